/*
 * Stand-in for the Firebase JobDispatcher library (Google Play's job scheduler, not served here):
 * a scheduled job is handed straight to its JobService through startService, whose onStartJob runs.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        context.startService(new Intent(ACTION_EXECUTE).setClass(context, job.service));
    }
}
