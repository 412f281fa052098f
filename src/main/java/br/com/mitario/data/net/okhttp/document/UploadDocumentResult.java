/*
 * Reads the upload response, taking the stored image URL and the new document id from its message
 * object.
 */
package br.com.mitario.data.net.okhttp.document;

import android.support.annotation.Nullable;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Document;

import org.json.JSONObject;

public class UploadDocumentResult extends AbstractEndpointResult {
    public Document document;

    @Override
    protected void parse(@Nullable String body) throws Exception {
        // Only 201 Created fills document; any other status leaves it null. A missing message,
        // s3Url or id key throws JSONException.
        if (getStatusCode() == 201) {
            JSONObject json = new JSONObject(body);
            JSONObject messageJson = json.getJSONObject("message");

            document = new Document();
            document.setImageUrl(messageJson.getString("s3Url"));
            document.setId(messageJson.getString("id"));
        }
    }
}
