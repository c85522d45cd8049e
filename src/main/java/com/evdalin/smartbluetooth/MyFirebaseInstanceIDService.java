package com.evdalin.smartbluetooth;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives Instance ID token refreshes. The new token is fetched and passed to
 * sendRegistrationToServer, which has an empty body, so the token only reaches the log line, which
 * leaves out its value.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String DEBUG = "DEBUGGING_MyFirebaseIID";

    /**
     * Called if InstanceID token is updated.
     * Note that this is also called when the InstanceID token is initially generated,
     * so this is where you retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token value stays out of the log. Only the fact that a refresh happened is recorded.
        Log.d(DEBUG, "Refreshed token received");

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Persist token to third-party servers. Currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // TODO: Implement this method to send token to your app server.
    }
}
