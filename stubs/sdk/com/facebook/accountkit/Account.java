// Stand-in for com.facebook.accountkit.Account (Account Kit, a sign-in service whose servers can't be
// had here): the account of a confirmed phone number.
package com.facebook.accountkit;

public class Account {

    private final PhoneNumber phoneNumber;

    public Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
