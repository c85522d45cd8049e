/*
 * Receives Firebase Cloud Messaging messages and handles each part of a message separately. A
 * non-empty data payload schedules a background job that runs MyJobService through
 * FirebaseJobDispatcher. A notification payload is shown as a local notification that opens
 * SplashScreen when tapped. The sender id is compared with the admin constant only to pick a log
 * line, and both branches then process the message the same way. Posting creates the channel on
 * Android O and later, and every message reuses notification id 0, so a new notification replaces
 * one still showing.
 */
package com.evdalin.smartbluetooth;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String DEBUG = "DEBUGGING_FIREBASE";

    /**
     * PRIORITY_HIGH governs presentation only below Android O; from O on, the channel's importance
     * set below (IMPORTANCE_DEFAULT) decides it instead.
     */
    private static final int NOTIFICATION_PRIORITY = NotificationCompat.PRIORITY_HIGH;

    /**
     * Used by setTimeoutAfter, so on Android O and later a posted notification is removed 2000 ms
     * after it appears unless the user dismisses it first.
     */
    private static final int NOTIFICATION_TIMEOUT = 2000; // milliseconds

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check sender id
        if (remoteMessage.getFrom().equals(admin)) {
            // The sender check changes only the log text; messages from any sender go on through
            // the payload checks below.
            Log.d(DEBUG, "Received message from Admin");
        } else {
            Log.d(DEBUG, "Received message from someone else!!!: " + remoteMessage.getFrom());
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(DEBUG, "Message data payload: " + remoteMessage.getData());
            // Any non-empty data map starts one job, whatever its keys are; the payload itself is
            // not handed to the job.
            scheduleJob();
        } else {
            Log.v(DEBUG, "Didn't receive any Key/Values.");
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(DEBUG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the body text is passed on; the notification's own title is dropped and
            // replaced by the app name in sendNotification.
            sendNotification(remoteMessage.getNotification().getBody());
        } else {
            Log.v(DEBUG, "Didn't receive any Message text.");
        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // GooglePlayDriver schedules through Google Play services on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // Only the target service and a fixed tag are set, so trigger, constraints and retry
        // behaviour are the builder's defaults.
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(DEBUG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Log.v(DEBUG, "Sending Notification now! " + NOTIFICATION_TIMEOUT + "ms Starting now");

        Intent intent = new Intent(this, SplashScreen.class);
        // CLEAR_TOP closes any activities above an existing SplashScreen instead of stacking a new
        // one on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire once; request code 0 is the same for every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // This one string resource is both the channel id here and the channel's visible name when
        // the channel is created below.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.icon_default)
                        .setPriority(NOTIFICATION_PRIORITY)
                        .setTimeoutAfter(NOTIFICATION_TIMEOUT)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        // The pattern {1000, 1000} waits 1000 ms and then vibrates for 1000 ms. On Android O and
        // later, the channel's settings decide sound and vibration instead.
        notificationBuilder.setVibrate(new long[]{1000, 1000});
        notificationBuilder.setSound(defaultSoundUri);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so this runs on
            // every notification without resetting user changes to the channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0 means each message replaces the previous notification rather than adding
        // another one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Compared with RemoteMessage.getFrom() in onMessageReceived; only the log line depends on
     * whether they match.
     */
    private static final String admin = "YOUR_FCM_SENDER_ID";

}
