/*
 * Free/busy states, each paired with a fixed integer code.
 */
package br.com.mitario.domain;

public enum Availability {
    FREE(0),
    BUSY(1);

    private final int mCode;

    Availability(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
