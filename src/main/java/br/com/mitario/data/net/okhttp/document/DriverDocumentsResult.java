/*
 * Parses the driver's uploaded documents into a map keyed by document type when the status is
 * exactly 200, and picks out the driver's profile picture along the way.
 */
package br.com.mitario.data.net.okhttp.document;

import android.support.annotation.Nullable;

import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Document;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDocumentsResult extends AbstractEndpointResult {
    public Map<String, Document> documents = new HashMap<>();

    public Document profilePicture;

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (getStatusCode() == 200) {
            JSONArray jsonArray = new JSONArray(body);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                Document document = new Document(json.getString("id"),
                        json.getString("documentId"),
                        json.getString("name"),
                        json.getString("link"),
                        json.getBoolean("mandatory"));

                // An empty expiration date leaves the document without one. A non-empty value must
                // match the inherited getDateFormat() pattern, otherwise DateFormat.parse throws a
                // ParseException out of parse.
                String expirationDateStr = json.getString("expirationDate");
                if (!StringUtils.isEmpty(expirationDateStr))
                    document.setExpirationDate(getDateFormat().parse(expirationDateStr));

                // If several entries are driver pictures, the last one in the array becomes
                // profilePicture. It stays null when there are none.
                if (document.isDriverPicture()) {
                    profilePicture = document;
                }

                // Entries with duplicate types overwrite each other, so the map holds the last
                // entry for each type.
                documents.put(document.getType(), document);
            }
        }
    }
}
