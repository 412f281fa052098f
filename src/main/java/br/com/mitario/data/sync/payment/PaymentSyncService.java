/*
 * Hosts the payment sync adapter for the Android sync framework. onCreate builds a single
 * PaymentSyncAdapter under a static lock and keeps it for every instance of this service in the
 * process. onBind returns that adapter's binder, so it relies on onCreate having run first.
 */
package br.com.mitario.data.sync.payment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.mitario.core.data.logger.Logger;

public class PaymentSyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static PaymentSyncAdapter sPaymentSyncAdapter = null;

    @Override
    public void onCreate() {
        Logger.logMessage("[PaymentSyncService] onCreate");
        synchronized (sSyncAdapterLock) {
            if (sPaymentSyncAdapter == null) {
                sPaymentSyncAdapter = new PaymentSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logMessage("[PaymentSyncService] onBind");
        return sPaymentSyncAdapter.getSyncAdapterBinder();
    }
}
