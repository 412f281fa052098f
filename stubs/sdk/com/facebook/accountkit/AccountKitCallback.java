// Stand-in for com.facebook.accountkit.AccountKitCallback (Account Kit, a sign-in service whose servers
// can't be had here): the outcome of an asynchronous call.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
