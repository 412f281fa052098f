// Stand-in for com.facebook.accountkit.ui.LoginType (Account Kit, a sign-in service whose servers can't
// be had here): how the user logs in; the stand-in checks a phone number.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
