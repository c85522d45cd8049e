/*
 * Feeds Firebase messaging and token-refresh intents to the app's services the way the system
 * would. Each intent is routed through the manifest's intent filter and started via
 * onStartCommand. Its effects are then read from Robolectric's started services, notification
 * manager and logs. A data payload must lead to MyJobService starting and running with no
 * notification. A notification body must post one notification that opens SplashScreen, and a
 * message with neither must do nothing.
 */
package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

/** J18 (push message: data schedules and runs MyJobService, notification opens SplashScreen) and J19 (token refresh). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The test application, whose package manager, started-service list and notification manager
     * every helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the intent to the service the manifest's intent filter names for its action. */
    private void deliver(Class<? extends Service> service, Intent intent) {
        // Resolving the bare action inside this package shows that the manifest declares the
        // intent filter, not only that the class exists.
        ResolveInfo info = app.getPackageManager()
                .resolveService(new Intent(intent.getAction()).setPackage(app.getPackageName()), 0);
        assertNotNull(intent.getAction(), info);
        assertEquals(service.getName(), info.serviceInfo.name);
        // setClassName makes the intent explicit for the resolved service; startCommand(0, 1)
        // passes no flags and start id 1, so the intent reaches onStartCommand as a system start
        // would.
        Robolectric.buildService(service, intent.setClassName(app, info.serviceInfo.name)).create().startCommand(0, 1);
    }

    /**
     * Builds a message intent with the sender extra always, and the data bundle and notification
     * body only when they are given.
     */
    private void push(Bundle data, String body) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra(FirebaseMessagingService.EXTRA_FROM, "sender");
        if (data != null) intent.putExtra(FirebaseMessagingService.EXTRA_DATA, data);
        if (body != null) intent.putExtra(FirebaseMessagingService.EXTRA_NOTIFICATION_BODY, body);
        deliver(MyFirebaseMessagingService.class, intent);
    }

    private static Bundle data() {
        Bundle data = new Bundle();
        data.putString("cmd", "update");
        return data;
    }

    /** Runs the job the dispatcher handed to startService, if any; true when MyJobService's onStartJob ran. */
    private boolean runStartedJob() {
        // No started service means nothing scheduled the job, so the method returns false without
        // building MyJobService.
        Intent job = shadowOf(app).getNextStartedService();
        if (job == null) return false;
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        return !ShadowLog.getLogsForTag("DEBUGGING_MyJobService").isEmpty();
    }

    /**
     * The notifications the shadowed NotificationManager recorded as posted during this test.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataPayloadSchedulesAndRunsJob() {
        push(data(), null);
        assertTrue(runStartedJob());
        // A data-only message must not also post a notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void notificationPayloadPostsNotificationOpeningSplashScreen() {
        push(null, "New firmware out");

        // The notification path must not schedule the job.
        assertNull(shadowOf(app).getNextStartedService());
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The channel must be the resource's default channel id and must exist in the manager,
        // which Android 8 and later need before a notification on it shows.
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("Smart Bluetooth", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New firmware out", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow exposes the PendingIntent's saved intent, which shows that tapping the
        // notification starts SplashScreen.
        ShadowPendingIntent open = shadowOf(n.contentIntent);
        assertTrue(open.isActivityIntent());
        assertEquals(SplashScreen.class.getName(), open.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithNeitherDoesNothing() {
        // An empty data bundle with no body must lead to neither a job nor a notification.
        push(new Bundle(), null);
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void tokenRefreshReachesOnTokenRefresh() {
        // Goes through deliver too, so the manifest must route the token-refresh action to
        // MyFirebaseInstanceIDService.
        deliver(MyFirebaseInstanceIDService.class, new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH));

        // The token is fetched and handed to sendRegistrationToServer (empty body); the log line leaves its value out.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DEBUGGING_MyFirebaseIID");
        assertEquals(1, logs.size());
        assertEquals("Refreshed token received", logs.get(0).msg);
    }
}
