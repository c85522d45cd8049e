/*
 * Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth, a sign-in
 * service that can't be had here): the result type of FirebaseAuth.signInAnonymously(). The app
 * only checks whether the task succeeded and then asks FirebaseAuth for the current user, so the
 * result carries nothing of its own.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
