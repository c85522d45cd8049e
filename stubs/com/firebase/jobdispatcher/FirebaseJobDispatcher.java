/*
 * Stand-in for the Firebase JobDispatcher library (Google Play's job scheduler, not served here):
 * a scheduled job is handed straight to its JobService through startService, whose onStartJob runs.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.schedule(job);
    }
}
