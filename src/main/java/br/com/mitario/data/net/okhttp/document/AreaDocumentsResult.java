/*
 * Builds the set of documents an area requires from a JSON array, keyed by document type, when the
 * status is exactly 200.
 */
package br.com.mitario.data.net.okhttp.document;

import android.support.annotation.Nullable;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Document;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaDocumentsResult extends AbstractEndpointResult {
    public Map<String, Document> documents = new HashMap<>();

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (getStatusCode() == 200) {
            JSONArray jsonArray = new JSONArray(body);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                // Area entries carry no instance id, link or uploaded data, so those positions are
                // null. Only the type, the name, the mandatory flag and whether the expiration
                // date is editable come from the response. A missing key makes getString or
                // getBoolean throw JSONException, which parse passes on.
                Document document = new Document(null,
                        json.getString("id_document"),
                        json.getString("document_name"),
                        null,
                        json.getBoolean("mandatory"), null, null,
                        json.getBoolean("expiration_date_editable"));

                // Entries that share a type overwrite earlier ones, so the last one in the array
                // wins.
                documents.put(document.getType(), document);
            }
        }
    }
}
