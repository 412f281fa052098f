/*
 * Bound service that takes integer requests through a Messenger, turns request 1 into mode 1 and
 * request 2 into mode 0 on a RilController, and sends the controller's integer result back to the
 * requester. The controller is created in onCreate, which Android runs before onBind hands out the
 * binder.
 */
package ch.dorlevan.nxdroid.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import ch.dorlevan.nxdroid.core.util.ril.RilController;

public class NxRilService extends Service
{
    /**
     * Stays null until onCreate; the request handler dereferences it for every mode request.
     */
    private RilController rilController = null;

    /** Handler of incoming messages from clients. */
    final class RilRequestHandler extends Handler {
        @Override
        public final void handleMessage(Message req)
        {
            int result;

            // Any other request code goes to the base Handler and gets no reply.
            switch ( req.what ) {
                case 1 :
                    result = rilController.setMode( 1 );
                    break;
                case 2 :
                    result = rilController.setMode( 0 );
                    break;
                default:
                    super.handleMessage(req);
                    return;
            }

            try {
                // The result travels in the reply's what field, so the request must carry a
                // replyTo Messenger. A RemoteException means the requesting process has gone, so
                // the reply is dropped.
                req.replyTo.send(Message.obtain(null, result));
            } catch (RemoteException e) {
                // client is dead
            }
        }
    }

    /**
     * Target we publish for clients to send messages to RilRequestHandler.
     */
    final Messenger messenger = new Messenger(new RilRequestHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        Log.d("NxDroid", "NxService onCreate");
        rilController = new RilController();
    }

    @Override
    public void onDestroy() {
        Log.d("NxDroid", "NxService onDestroy");
    }
}
