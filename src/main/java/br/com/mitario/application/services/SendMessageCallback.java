/*
 * A publish callback for driver chat messages that shows a long toast for success or failure. It
 * posts the toast through the service's handler, so it is shown on the thread that created the
 * service, not on the callback's thread.
 */
package br.com.mitario.application.services;

import android.widget.Toast;

import br.com.mitario.R;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

class SendMessageCallback extends PNCallback<PNPublishResult> {

    final PubNubService service;

    SendMessageCallback(PubNubService service) {
        this.service = service;
    }

    @Override
    public void onResponse(PNPublishResult result, PNStatus status) {
        if (status.isError()) {
            service.mHandler.post(() -> {
                Toast.makeText(service.getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
            });
        } else {
            service.mHandler.post(() -> {
                Toast.makeText(service.getApplicationContext(), R.string.send_message_sucess, Toast.LENGTH_LONG).show();
            });
        }
    }
}
