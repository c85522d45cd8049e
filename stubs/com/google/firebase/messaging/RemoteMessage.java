/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging, a
 * push service that can't be had here): a received push message with the members the app calls:
 * the sender (getFrom), the data payload (getData, never null, empty when there is none) and the
 * notification payload's body (getNotification, null when the message has no notification).
 * FirebaseMessagingService builds one from the Intent that delivers it; a test may also build one
 * with the constructor and hand it to onMessageReceived itself.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * @param from             the sender
     * @param data             the data payload; null for none
     * @param notificationBody the notification payload's body; null for a message with no
     *                         notification payload
     */
    public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, String>(data));
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification payload of a message.
     */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
