/*
 * Stand-in for the Firebase JobDispatcher library (Google Play's job scheduler, not served here):
 * a scheduled job is handed straight to its JobService through startService, whose onStartJob runs.
 */
package com.firebase.jobdispatcher;

public class JobParameters {

    JobParameters() {
    }
}
