// Stand-in for com.zopim.android.sdk.api.ZopimChat (Zopim chat SDK, not served): keeps the visitor
// and the tracked events in memory (and in logcat) for the stand-in chat screen.
package com.zopim.android.sdk.api;

import android.util.Log;

import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

public class ZopimChat {

    private static final String TAG = "ZopimChat";

    private static VisitorInfo visitorInfo;
    private static final List<String> events = new ArrayList<>();

    public static synchronized void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
        Log.i(TAG, "Visitor: " + info.getName() + " <" + info.getEmail() + "> " + info.getPhoneNumber());
    }

    public static synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static synchronized void trackEvent(String event) {
        events.add(event);
        Log.i(TAG, "Event: " + event);
    }

    public static synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public static class SessionConfig {

        private String department;

        public SessionConfig department(String department) {
            this.department = department;
            return this;
        }

        public String getDepartment() {
            return department;
        }
    }
}
