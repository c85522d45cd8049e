/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, a
 * server that can't be had here): the value at a path when a listener was told, with the members
 * this app calls. getValue(Class) converts as the real one does for plain types: numbers are kept
 * as Long (whole) or Double, and read as Integer / Long / Double (an Integer out of 32-bit range, or
 * a String read as a number or a number read as a String, throws DatabaseException); an absent
 * value reads as null.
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
        if (type == Object.class) {
            return (T) FirebaseDatabase.copy(value);
        }
        if (type == String.class) {
            if (value instanceof String) {
                return (T) value;
            }
        } else if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Boolean) {
                return (T) value;
            }
        } else if (type == Integer.class || type == int.class) {
            if (value instanceof Number) {
                double d = ((Number) value).doubleValue();
                if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + value);
                }
                return (T) Integer.valueOf(((Number) value).intValue());
            }
        } else if (type == Long.class || type == long.class) {
            if (value instanceof Number) {
                return (T) Long.valueOf(((Number) value).longValue());
            }
        } else if (type == Double.class || type == double.class) {
            if (value instanceof Number) {
                return (T) Double.valueOf(((Number) value).doubleValue());
            }
        } else {
            throw new DatabaseException("Class " + type.getName() + " is not read by this database");
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getSimpleName());
    }
}
