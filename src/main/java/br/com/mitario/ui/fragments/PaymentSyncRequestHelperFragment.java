/*
 * Headless, retained helper fragment that repeatedly asks EasySync for a manual sync while its
 * host is started and tells the host after each request. A host attaches it through one of the
 * attach overloads, whose generic bounds require the host to implement
 * OnPaymentSyncRequestListener. The helper is found by tag or added to the parent's child manager
 * or the activity's support manager. onCreate sets up the sync account. onStart starts a
 * single-thread scheduler and onStop shuts it down, so polling runs only between those two calls.
 */
package br.com.mitario.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.mitario.data.sync.EasySync;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaymentSyncRequestHelperFragment extends Fragment {

    /**
     * Lookup tag that lets repeated attach calls on the same FragmentManager reuse the existing
     * helper.
     */
    private static final String FRAGMENT_TAG = PaymentSyncRequestHelperFragment.class.getCanonicalName();

    public interface OnPaymentSyncRequestListener {
        void onPaymentSyncRequest();
    }

    private ScheduledExecutorService mScheduledExecutorService;

    public static <ParentFragment extends Fragment & OnPaymentSyncRequestListener> PaymentSyncRequestHelperFragment attach(ParentFragment parentFragment) {
        return attach(parentFragment.getChildFragmentManager());
    }

    public static <ParentActivity extends FragmentActivity & OnPaymentSyncRequestListener> PaymentSyncRequestHelperFragment attach(ParentActivity parentActivity) {
        return attach(parentActivity.getSupportFragmentManager());
    }

    /**
     * commit only schedules the add, so the new instance is returned before it is attached to any
     * host.
     */
    private static PaymentSyncRequestHelperFragment attach(final FragmentManager fragmentManager) {
        PaymentSyncRequestHelperFragment paymentSyncRequestHelperFragment = (PaymentSyncRequestHelperFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (paymentSyncRequestHelperFragment == null) {
            paymentSyncRequestHelperFragment = new PaymentSyncRequestHelperFragment();
            fragmentManager.beginTransaction().add(paymentSyncRequestHelperFragment, FRAGMENT_TAG).commit();
        }
        return paymentSyncRequestHelperFragment;
    }

    /**
     * The parent fragment wins over the activity; if neither implements the listener, this throws
     * IllegalStateException.
     */
    private OnPaymentSyncRequestListener getParent() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnPaymentSyncRequestListener) {
            return (OnPaymentSyncRequestListener) parentFragment;
        }
        final FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof OnPaymentSyncRequestListener) {
            return (OnPaymentSyncRequestListener) parentActivity;
        }
        throw new IllegalStateException();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance survives configuration changes, so onCreate and its account setup do
        // not run again on rotation.
        setRetainInstance(true);

        final EasySync easySync = new EasySync();
        easySync.addAccountAndSetSyncable(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Initial delay 0, then 5 s after each run ends; a run taking 1 s starts the next one 6 s
        // after the previous start. The task runs on the executor's worker thread, so the listener
        // is called off the main thread. If a run throws, for example when getParent finds no
        // listener, the executor stops all later runs.
        mScheduledExecutorService.scheduleWithFixedDelay(() -> {
            final EasySync easySync = new EasySync();
            easySync.requestManualSync();
            getParent().onPaymentSyncRequest();
        }, 0, 5, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();

        // shutdownNow interrupts a run in progress and stops further runs; the next onStart
        // creates a fresh executor.
        mScheduledExecutorService.shutdownNow();
        mScheduledExecutorService = null;
    }

}
