/*
 * Turns a schema response into one ordered list of form fields. FieldDataConverter converts both
 * field groups, each group is sorted on its own, and the two are then joined.
 */
package br.com.mitario.data.net.okhttp.appinfo;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.SchemaData;
import br.com.mitario.data.entity.converters.FieldDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchemaResult extends AbstractEndpointResult {
    public List<Field> fieldsList;

    @Override
    protected void parse(@Nullable String body) throws Exception {
        // Only status 200 fills fieldsList; any other status leaves it null.
        if (getStatusCode() == 200) {
            SchemaData data = ParserUtil.fromJson(body, SchemaData.class);
            FieldDataConverter fieldDataConverter = new FieldDataConverter();

            // Each group is sorted separately by Field's natural ordering, so every global field
            // precedes every local field even when a local one would sort earlier.
            List<Field> globalFields = fieldDataConverter.convert(data.getSchemaFields().getGlobalFields());
            Collections.sort(globalFields);

            List<Field> localFields = fieldDataConverter.convert(data.getSchemaFields().getLocalFields());
            Collections.sort(localFields);

            fieldsList = new ArrayList<>();
            fieldsList.addAll(globalFields);
            fieldsList.addAll(localFields);
        }
    }
}
