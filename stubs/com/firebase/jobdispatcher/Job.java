/*
 * Stand-in for the Firebase JobDispatcher library (Google Play's job scheduler, not served here):
 * a scheduled job is handed straight to its JobService through startService, whose onStartJob runs.
 */
package com.firebase.jobdispatcher;

public class Job {

    final Class<? extends JobService> service;

    private Job(Builder builder) {
        service = builder.service;
    }

    public static class Builder {
        private Class<? extends JobService> service;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        // The tag names the job for Google Play's scheduler; nothing here reads it.
        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
