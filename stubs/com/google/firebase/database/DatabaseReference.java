/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database,
 * a server that can't be had here): a path in the in-process tree of FirebaseDatabase, with the
 * members this app calls: value listeners (lasting or single, and removing them) and setValue.
 */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Delivers the current value (null when absent) and then every later change, on the main
     * looper.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    /**
     * Stops telling the listener of changes.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    /**
     * Delivers the current value once, on the main looper.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    /**
     * Stores the value at this path (null removes it) and tells the listeners whose value changed.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    List<String> path() {
        return path;
    }
}
