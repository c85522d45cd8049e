/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService (com.google.firebase:firebase-iid, a
 * push service that can't be had here; the versions served no longer have this class): the service
 * the app extends to hear of token refreshes, through onTokenRefresh().
 *
 * How a token refresh is delivered: start the service with an Intent whose action is
 * ACTION_TOKEN_REFRESH ("com.google.firebase.INSTANCE_ID_EVENT", the action the manifest's intent
 * filter names). onStartCommand issues a new token for this install (FirebaseInstanceId.getToken()
 * gives it from then on) and calls onTokenRefresh() right there, on the thread that starts the
 * service (the main thread), then stops itself. For example, with Robolectric:
 *   Robolectric.buildService(MyFirebaseInstanceIDService.class,
 *           new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1);
 * Intents with another action (or none) do nothing. Creating the service also hands its context to
 * FirebaseInstanceId, which keeps the token in the app's SharedPreferences.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * Called when the token of this install was (re)issued.
     */
    public void onTokenRefresh() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.getInstance().attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOKEN_REFRESH.equals(intent.getAction())) {
            FirebaseInstanceId.getInstance().issueNewToken();
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
