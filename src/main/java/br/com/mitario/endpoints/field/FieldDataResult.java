/*
 * Turns a JSON array of strings into select options whose label and value are the same string,
 * preceded by one blank option. For example ["Red","Blue"] gives three entries: blank, Red, Blue.
 */
package br.com.mitario.endpoints.field;

import android.support.annotation.Nullable;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.models.FieldComponentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FieldDataResult extends AbstractEndpointResult{
    public List<FieldComponentData> listData = new ArrayList<FieldComponentData>();
    @Override
    protected void parse(@Nullable String response) throws Exception {
        // No status check happens first, so a body that is not a JSON array throws here.
        JSONArray jsonArray = new JSONArray(response);
        FieldComponentData emptyFirstValue = new FieldComponentData();
        emptyFirstValue.label = "";
        emptyFirstValue.value = "";
        listData.add(emptyFirstValue);
        for(int i=0; i<jsonArray.length();i++){
            FieldComponentData data = new FieldComponentData();
            data.label = jsonArray.getString(i);
            data.value = jsonArray.getString(i);
            listData.add(data);
        }
    }

}
