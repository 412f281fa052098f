/*
 * Gives the system the binder of one PaymentSyncAdapter shared by the whole process. The adapter
 * is created on the first onCreate under a static lock and returned from every onBind.
 */
package br.com.mitario.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.mitario.utils.DebugUtils;

public class PaymentSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static PaymentSyncAdapter sPaymentSyncAdapter = null;

    @Override
    public void onCreate() {
        DebugUtils.logMessage("[PaymentSyncService] onCreate");
        synchronized (sSyncAdapterLock) {
            if (sPaymentSyncAdapter == null) {
                sPaymentSyncAdapter = new PaymentSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugUtils.logMessage("[PaymentSyncService] onBind");
        // onCreate has already run before onBind, so the adapter exists here.
        return sPaymentSyncAdapter.getSyncAdapterBinder();
    }
}
