/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, a sign-in service that
 * can't be had here): the members this app calls.
 * - signInAnonymously() always succeeds: the "service" answers on the main looper (a later turn,
 *   like a network answer), makes an anonymous user with a new random id the first time (a second
 *   sign-in keeps the user already signed in), completes the returned Task with success and tells
 *   every auth state listener.
 * - getCurrentUser() is null until that sign-in, then the anonymous user. The user lives as long as
 *   this process (the real one would also remember it on disk across restarts).
 * - addAuthStateListener() calls the new listener once with the current state, posted on the main
 *   looper, and again after each sign-in, until removeAuthStateListener().
 * Task and TaskCompletionSource come from the real com.google.android.gms:play-services-tasks.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /**
     * Told of the sign-in state: once when added, then on each change.
     */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<AuthStateListener>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<AuthResult>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean newUser;
                synchronized (FirebaseAuth.this) {
                    newUser = currentUser == null;
                    if (newUser) {
                        currentUser = new FirebaseUser(newUid());
                    }
                }
                source.setResult(new AuthResult() {
                });
                if (newUser) {
                    // Already on the main looper: tell the listeners now.
                    for (AuthStateListener listener : listeners) {
                        listener.onAuthStateChanged(FirebaseAuth.this);
                    }
                }
            }
        });
        return source.getTask();
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * A 28-character id, the length of the service's user ids.
     */
    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
