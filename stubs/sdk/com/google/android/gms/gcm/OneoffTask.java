// Stand-in for com.google.android.gms.gcm.OneoffTask (Play services GCM Network Manager, not served):
// a task that runs once, somewhere inside its execution window (seconds from scheduling).
package com.google.android.gms.gcm;

public class OneoffTask {

    final Class<? extends GcmTaskService> service;
    final String tag;
    final long windowStart;
    final long windowEnd;
    /**
     * In this stub, GcmNetworkManager only writes persisted into its log line, unlike the library,
     * where a persisted task is scheduled again after a reboot.
     */
    final boolean persisted;

    private OneoffTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        windowStart = builder.windowStart;
        windowEnd = builder.windowEnd;
        persisted = builder.persisted;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> service;
        private String tag;
        private long windowStart = -1;
        private long windowEnd = -1;
        private boolean persisted;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            this.windowEnd = windowEndDelaySeconds;
            return this;
        }

        public Builder setPersisted(boolean isPersisted) {
            this.persisted = isPersisted;
            return this;
        }

        public OneoffTask build() {
            if (service == null) throw new IllegalArgumentException("Must provide a service");
            if (tag == null) throw new IllegalArgumentException("Must provide a tag");
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must provide a valid execution window");
            }
            return new OneoffTask(this);
        }
    }
}
