/*
 * Holds campaign messages for the driver. The list starts empty and is replaced only on status
 * 200.
 */
package br.com.mitario.data.net.okhttp.driver;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.PushMessage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageResult extends AbstractEndpointResult {

    public List<PushMessage> messages = new ArrayList<>();

    @Override
    protected void parse(@Nullable String responseBody) throws Exception {
        if (getStatusCode() == 200) {
            // The anonymous TypeToken subclass keeps the generic List<PushMessage> type that
            // erasure would otherwise drop, so Gson builds PushMessage elements.
            messages = ParserUtil.fromJson(responseBody, new TypeToken<List<PushMessage>>() {}.getType());
        }
    }
}
