/*
 * Serves the account authenticator's binder to whatever binds to this service. The authenticator
 * is built once for each service instance, in onCreate. getAccount builds the fixed Account that
 * EasySync passes to AccountManager and ContentResolver. Accounts are equal when name and type
 * match, so each call gives a new but equal object.
 */
package br.com.mitario.data.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Registers the account type of the payment sync adapter (res/xml/authenticator.xml, the same type
 * as res/xml/syncadapter.xml). The account holds no credentials: it only exists so the sync
 * framework can run PaymentSyncAdapter, so every credential operation is unsupported.
 */
public class AuthenticatorService extends Service {

    /**
     * Changing either constant makes a different account, and an account added under the old
     * values would then no longer be the one that is synced.
     */
    private static final String ACCOUNT_TYPE = "br.com.mitario";
    private static final String ACCOUNT_NAME = "payment";

    private Authenticator mAuthenticator;

    /**
     * The single account the payment sync runs under.
     */
    public static Account getAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here and not in onBind, so every bind gets the binder of the same authenticator.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This binder passes the account framework's calls on to the Authenticator methods below.
        return mAuthenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                                 String authTokenType, String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {
            // Returns null instead of throwing; EasySync adds the account directly with
            // addAccountExplicitly, not through this method.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                         Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                                   String authTokenType, Bundle options) throws NetworkErrorException {
            // The account has no tokens, so asking for one throws, as do the other credential
            // calls below.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                        String authTokenType, Bundle options)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                                  String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
