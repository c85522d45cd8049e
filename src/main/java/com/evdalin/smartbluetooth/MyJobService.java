/*
 * Target service for jobs scheduled by MyFirebaseMessagingService. It only logs. Returning false
 * from onStartJob marks the work done, and false from onStopJob asks for no retry.
 */
package com.evdalin.smartbluetooth;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String DEBUG = "DEBUGGING_MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(DEBUG, "Performing long running task in scheduled job");
        // TODO: add long running task here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
