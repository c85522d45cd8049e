/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, a
 * server that can't be had here): the value at a path when a listener was told, with the members
 * this app calls. getValue reads a String as String and a number as Integer, as the real one does;
 * a String read as a number or a number read as a String throws DatabaseException; an absent value
 * reads as null.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class && value instanceof String) {
            return (T) value;
        }
        if (type == Integer.class && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getSimpleName());
    }
}
