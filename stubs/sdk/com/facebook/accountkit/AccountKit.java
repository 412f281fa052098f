// Stand-in for com.facebook.accountkit.AccountKit (Account Kit, a sign-in service whose servers can't be
// had here): the current account is the phone number last confirmed on the stand-in's AccountKitActivity,
// kept in memory for the process until logOut.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    private static volatile Account currentAccount;

    private AccountKit() {
    }

    /** Hands the current account to the callback on the main thread, or an error when none is logged in. */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account = currentAccount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onError(new AccountKitError("no account logged in"));
                } else {
                    callback.onSuccess(account);
                }
            }
        });
    }

    /** Called by AccountKitActivity when the user confirms a number. */
    public static void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    public static void logOut() {
        currentAccount = null;
    }
}
