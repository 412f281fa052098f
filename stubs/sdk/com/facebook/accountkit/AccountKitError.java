// Stand-in for com.facebook.accountkit.AccountKitError (Account Kit, a sign-in service whose servers
// can't be had here): what went wrong, as a message.
package com.facebook.accountkit;

public class AccountKitError {

    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
