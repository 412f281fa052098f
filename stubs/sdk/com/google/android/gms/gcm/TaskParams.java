// Stand-in for com.google.android.gms.gcm.TaskParams (Play services GCM Network Manager, not served):
// what a GcmTaskService gets when its task runs.
package com.google.android.gms.gcm;

public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
