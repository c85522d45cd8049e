/*
 * Stand-in for Firebase App (com.google.firebase:firebase-common, not served here): the one member
 * this app calls, initializeApp(Context). The real call sets up the default Firebase app from the
 * project's google-services settings; here there is no Firebase project to reach, and the other
 * Firebase stand-ins (auth, database, iid, messaging) need no setup, so the call makes the default
 * app once and hands back that same app on later calls.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Sets up the default app the first time; later calls return that same app.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
