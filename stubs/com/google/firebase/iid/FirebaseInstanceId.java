/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, a push service that can't be
 * had here; the versions served no longer fit this app): getInstance().getToken(), the token that
 * names this install to the push service. The token is made here, a random UUID, and kept in the
 * app's SharedPreferences ("com.google.firebase.iid.stand_in", key "token"), so later calls give the
 * same value until a token refresh (see FirebaseInstanceIdService) issues a new one. The preferences
 * are reached through the context of FirebaseInstanceIdService, which hands it over when it is
 * created; before that getToken() returns null, as the real one does while it has no token yet.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private Context context;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return null;
        }
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = newToken(prefs);
        }
        return token;
    }

    synchronized void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Replaces the token of this install; the next getToken() gives the new one. */
    synchronized void issueNewToken() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            newToken(prefs);
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String newToken(SharedPreferences prefs) {
        String token = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_TOKEN, token).apply();
        return token;
    }
}
