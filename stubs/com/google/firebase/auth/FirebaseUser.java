/*
 * Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, a sign-in
 * service that can't be had here): the anonymous user that the FirebaseAuth stand-in signs in. The
 * app only null-checks it and writes it to the log, so it holds its user id and prints it.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", anonymous}";
    }
}
