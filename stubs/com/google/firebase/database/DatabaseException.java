/*
 * Stand-in for Firebase Realtime Database's DatabaseException (com.google.firebase:firebase-database,
 * a server that can't be had here): what DatabaseError.toException() gives, and what the stand-in
 * throws for a value it can't store or a read it can't convert.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
