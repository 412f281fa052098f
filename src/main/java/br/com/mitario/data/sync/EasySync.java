/*
 * Registers the account from AuthenticatorService and, only when it is newly added, sets up
 * syncing for the "br.com.mitario.payment" authority: periodic, syncable and automatic. The other
 * two methods request an expedited manual sync or cancel syncing for that same account and
 * authority.
 */
package br.com.mitario.data.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

public class EasySync {
    @Inject
    public EasySync() {
    }

    /**
     * 60 * 60 * 2 = 7200 seconds, so a periodic sync runs about every two hours.
     */
    private static final long SYNC_INTERVAL_SECONDS = 60 * 60 * 2;

    public void addAccountAndSetSyncable(final Context context) {
        final Account newAccount = AuthenticatorService.getAccount();

        final AccountManager accountManager = AccountManager.get(context);

        // addAccountExplicitly returns false when the account already exists or cannot be added,
        // so the sync settings are applied only on first registration.
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            ContentResolver.addPeriodicSync(newAccount, "br.com.mitario.payment", Bundle.EMPTY, SYNC_INTERVAL_SECONDS);
            ContentResolver.setIsSyncable(newAccount, "br.com.mitario.payment", 1);
            ContentResolver.setSyncAutomatically(newAccount, "br.com.mitario.payment", true);
        }
    }

    public void requestManualSync() {
        final Account account = AuthenticatorService.getAccount();

        final Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, "br.com.mitario.payment", settingsBundle);
    }

    public void cancelSync() {
        final Account account = AuthenticatorService.getAccount();
        ContentResolver.cancelSync(account, "br.com.mitario.payment");
    }
}
