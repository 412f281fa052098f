/*
 * Reports push campaign status to the driver API by posting to a path ending in the push id and
 * either "received" or "read". Both public methods route through one private helper.
 */
package br.com.mitario.data.net.okhttp.push;

import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;

public class PushEndpoint extends AbstractDriverAPIEndpoint {

    private static final String PUSH_RECEIVED = "received";
    private static final String PUSH_READ = "read";

    public void sendPushReceivedStatus(String pushId) {
        sendPushMessageStatus(pushId, PUSH_RECEIVED);
    }

    public void sendPushReadStatus(String pushId) {
        sendPushMessageStatus(pushId, PUSH_READ);
    }

    private void sendPushMessageStatus(String pushId, String type) {
        // With an empty id the path would lack its id segment, so the call returns without sending
        // anything.
        if(StringUtils.isEmpty(pushId)){
            return;
        }

        // No result object or callback is passed, so callers get no report of the outcome.
        prepare("/push-campaign-status/" + pushId + "/" + type)
                .post();
    }
}
