/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging,
 * a push service that can't be had here; the versions served no longer fit this app): the service
 * the app extends to get push messages, handed to onMessageReceived(RemoteMessage).
 *
 * How a message is delivered: start the service with an Intent whose action is ACTION_MESSAGE
 * ("com.google.firebase.MESSAGING_EVENT", the action the manifest's intent filter names), carrying
 *   EXTRA_FROM ("from"): the sender, a String;
 *   EXTRA_DATA ("data"): the data payload, a Bundle of String values (absent: no data);
 *   EXTRA_NOTIFICATION_BODY ("notification_body"): the notification's body, a String (absent: no
 *   notification payload).
 * onStartCommand builds the RemoteMessage and calls onMessageReceived right there, on the thread
 * that starts the service (the main thread), then stops itself. For example, with Robolectric:
 *   Bundle data = new Bundle(); data.putString("key", "value");
 *   Intent i = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
 *           .putExtra(FirebaseMessagingService.EXTRA_FROM, "sender")
 *           .putExtra(FirebaseMessagingService.EXTRA_DATA, data)
 *           .putExtra(FirebaseMessagingService.EXTRA_NOTIFICATION_BODY, "Hello");
 *   Robolectric.buildService(MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
 * Intents with another action (or none) deliver nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    /**
     * Called for each message received.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            onMessageReceived(toMessage(intent));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static RemoteMessage toMessage(Intent intent) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        Bundle extras = intent.getBundleExtra(EXTRA_DATA);
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        return new RemoteMessage(intent.getStringExtra(EXTRA_FROM), data,
                intent.getStringExtra(EXTRA_NOTIFICATION_BODY));
    }
}
