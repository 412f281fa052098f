/*
 * Turns a JSON array of strings into field options. The first option is always a pair of empty
 * strings. Each array element becomes an option whose two values are that same string. The status
 * code is not checked.
 */
package br.com.mitario.data.net.okhttp.field;

import android.support.annotation.Nullable;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.FieldComponentData;

import java.util.ArrayList;

import org.json.JSONArray;

public class FieldDataResult extends AbstractEndpointResult {

    public ArrayList<FieldComponentData> listData = new ArrayList<>();

    @Override
    protected void parse(@Nullable String responseBody) throws Exception {

        final JSONArray arrayResponse = new JSONArray(responseBody);
        // For ["Red","Blue"] the list becomes ("",""), ("Red","Red"), ("Blue","Blue"). The leading
        // empty entry keeps index 0 free of any real value.
        final FieldComponentData initial = new FieldComponentData("", "");
        listData.add(initial);

        for (int i = 0; i < arrayResponse.length(); i++) {
            final FieldComponentData component = new FieldComponentData(arrayResponse.getString(i), arrayResponse.getString(i));
            listData.add(component);
        }
    }
}
