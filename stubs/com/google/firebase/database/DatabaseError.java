/*
 * Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, a
 * server that can't be had here): the error a ValueEventListener's onCancelled gets. The in-process
 * database has no access rules, so it never cancels a listener and nothing builds one; the app's
 * handlers log it and its toException().
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error");
    }
}
