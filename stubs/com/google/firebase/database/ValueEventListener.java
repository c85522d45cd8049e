/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database,
 * a server that can't be had here): told of the value at a path, see FirebaseDatabase.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
