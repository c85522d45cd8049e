/*
 * Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, a
 * server that can't be had here): the error a ValueEventListener's onCancelled gets. The in-process
 * database has no access rules, so it never cancels a listener itself; a test may build one (code,
 * message) and hand it to a listener. The app logs it and its toException().
 */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message + " (code " + code + ")";
    }
}
