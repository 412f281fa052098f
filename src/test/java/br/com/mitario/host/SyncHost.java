package br.com.mitario.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.ServiceConnection;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import br.com.mitario.data.sync.payment.PaymentSyncService;

/**
 * The system's sync manager for the app's sync adapters, which Robolectric lacks (it only counts the
 * requests): a sync that the app requests for a syncable account of an adapter's type and the
 * adapter's authority runs that adapter, bound from its service (action android.content.SyncAdapter)
 * and run on the adapter's own thread; one sync at a time per account and authority, and a request
 * made while one runs starts another when it is done. As device time passes, a sync that ended with a
 * soft error (an I/O error) runs again after a backoff (30 s, doubling up to an hour), and each
 * periodic sync runs once per period.
 */
final class SyncHost {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** Requests already served, per account and authority. */
    private final Map<String, Integer> served = new HashMap<>();
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    /** Syncs to run again after a soft error, per account and authority: when, the wait, the extras. */
    private final Map<String, Object[]> retries = new ConcurrentHashMap<>();
    /** When each periodic sync (per account, authority and period) is next due. */
    private final Map<String, Long> due = new HashMap<>();

    /**
     * Ends the payment sync of an earlier app start, as the end of its process would: its sync thread is
     * interrupted until it is gone (it waits for each payment's handler in turn), the handlers' thread
     * quits, and the adapter that PaymentSyncService keeps for its process is dropped.
     */
    static void endEarlierSyncs() {
        try {
            Field kept = PaymentSyncService.class.getDeclaredField("sPaymentSyncAdapter");
            kept.setAccessible(true);
            kept.set(null, null);
            long until = System.currentTimeMillis() + 10_000;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && thread.getName().equals("PaymentSyncAdapter")) {
                    ((HandlerThread) thread).quit();
                }
                while (thread.getClass().getEnclosingClass() == AbstractThreadedSyncAdapter.class && thread.isAlive()) {
                    if (System.currentTimeMillis() > until) {
                        throw new IllegalStateException("the sync of an earlier app start does not end");
                    }
                    thread.interrupt();
                    thread.join(100);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the syncs requested since the last call, and those that device time has brought due; on the main thread. */
    void run(Context app) {
        long now = SystemClock.elapsedRealtime();
        Intent action = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        for (ResolveInfo resolved : app.getPackageManager().queryIntentServices(action, PackageManager.GET_META_DATA)) {
            ServiceInfo service = resolved.serviceInfo;
            String[] adapter = adapter(app, service);
            for (Account account : AccountManager.get(app).getAccountsByType(adapter[0])) {
                String authority = adapter[1], key = account + "/" + authority;
                if (running.contains(key) || ContentResolver.getIsSyncable(account, authority) <= 0) {
                    continue;
                }
                ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
                Object[] retry = retries.get(key);
                Bundle extras = null;
                if (status != null && status.syncRequests < served.getOrDefault(key, 0)) {
                    served.put(key, 0); // a cancelled sync set the count of requests back to 0
                }
                if (status != null && status.syncRequests > served.getOrDefault(key, 0)) {
                    served.put(key, status.syncRequests);
                    extras = status.syncExtras;
                } else if (retry != null && now >= (long) retry[0]) {
                    extras = (Bundle) retry[2];
                }
                for (PeriodicSync periodic : ContentResolver.getPeriodicSyncs(account, authority)) {
                    String id = key + "/" + periodic.period;
                    if (now >= due.computeIfAbsent(id, k -> now + periodic.period * 1000) && extras == null) {
                        due.put(id, now + periodic.period * 1000);
                        extras = periodic.extras;
                    }
                }
                if (extras != null) {
                    running.add(key);
                    start(app, service, account, authority, extras, key);
                }
            }
        }
    }

    private void start(Context app, ServiceInfo service, Account account, String authority, Bundle extras, String key) {
        ISyncContext syncContext = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                if (result.hasSoftError()) {
                    Object[] last = retries.get(key);
                    long wait = last == null ? 30_000 : Math.min(2 * (long) last[1], 3_600_000);
                    retries.put(key, new Object[] {SystemClock.elapsedRealtime() + wait, wait, extras});
                } else {
                    retries.remove(key);
                }
                running.remove(key);
            }
        };
        Intent bind = new Intent("android.content.SyncAdapter").setClassName(service.packageName, service.name);
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The adapter takes start calls from the system only.
                int caller = Binder.getCallingUid();
                ShadowBinder.setCallingUid(Process.SYSTEM_UID);
                try {
                    ISyncAdapter.Stub.asInterface(binder).startSync(syncContext, authority, account, extras);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    ShadowBinder.setCallingUid(caller);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** The account type and content authority of the adapter's sync-adapter XML. */
    private static String[] adapter(Context app, ServiceInfo service) {
        try (XmlResourceParser xml = service.loadXmlMetaData(app.getPackageManager(), "android.content.SyncAdapter")) {
            while (xml.next() != XmlPullParser.START_TAG) {
                // to the sync-adapter element
            }
            return new String[] {xml.getAttributeValue(ANDROID, "accountType"), xml.getAttributeValue(ANDROID, "contentAuthority")};
        } catch (Exception e) {
            throw new IllegalStateException("no sync-adapter XML for " + service.name, e);
        }
    }
}
