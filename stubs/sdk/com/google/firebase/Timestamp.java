// Stand-in for com.google.firebase.Timestamp (firebase-firestore, not served): a point in time with
// nanosecond precision, as the in-memory Firestore stand-in writes for FieldValue.serverTimestamp().
package com.google.firebase;

import java.util.Date;

public final class Timestamp implements Comparable<Timestamp> {

    private final long seconds;
    private final int nanoseconds;

    /**
     * The stub accepts any nanoseconds value, while the Firebase class throws
     * IllegalArgumentException for nanoseconds outside 0 to 999,999,999.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Date toDate() {
        return new Date(seconds * 1000 + nanoseconds / 1000000);
    }

    @Override
    public int compareTo(Timestamp other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds) : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && compareTo((Timestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
