/*
 * Parses a JSON array of field descriptions into domain Field objects when the response status is
 * exactly 200.
 */
package br.com.mitario.data.net.okhttp.appinfo;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.FieldData;
import br.com.mitario.data.entity.converters.FieldDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Field;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BankDetailsResult extends AbstractEndpointResult
{
    public List<Field> fieldsList;

    @Override
    protected void parse(@Nullable String body) throws Exception
    {
        // Any other status, including other 2xx codes, leaves fieldsList null. Unlike
        // SchemaResult, the converted list keeps the server's order.
        if (getStatusCode() == 200)
        {
            List<FieldData> fieldsData = ParserUtil.fromJson(body, new TypeToken<List<FieldData>>() {}.getType());

            fieldsList = new FieldDataConverter().convert(fieldsData);
        }
    }
}
