/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, a server that can't
 * be had here): a small in-process replacement with the members this app calls.
 * - One tree of values by path ("versionCode", "a/b/c"), kept for the life of the process. Its
 *   starting content is the data file database.json beside this class (copied to the class path),
 *   standing for what this app's database holds: versionCode (42, the app's own), testMessage,
 *   whatIsNew / whatIsNewSK ('@' separates lines) and rewardAdsCount.
 * - Values are strings, numbers or a map of children; null (or an empty map) removes the value. A
 *   run or a test changes values with getReference(path).setValue(...).
 * - Value listeners are told on the main looper (posted through a Handler, as the real one calls
 *   back on the main thread): at once with the current value (null when absent), then after each
 *   setValue that changes the value at their path (a change above or below it counts), until
 *   removed. A single value event is told once.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final String DATA_FILE = "database.json";

    private static FirebaseDatabase instance;

    /** The whole tree; null when the database is empty. Guarded by this. */
    private Object root;

    private final List<Registration> registrations = new ArrayList<Registration>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(loadStartingTree());
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(path));
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(ref, listener);
        registration.lastValue = copy(valueAt(ref.path()));
        if (!single) {
            registrations.add(registration);
        }
        deliver(registration, registration.lastValue);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (Iterator<Registration> i = registrations.iterator(); i.hasNext(); ) {
            if (i.next().listener == listener) {
                i.remove();
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        Object stored = normalize(value);
        if (path.isEmpty()) {
            root = stored;
        } else {
            root = putAt(root, path, 0, stored);
        }
        for (Registration registration : registrations) {
            Object now = copy(valueAt(registration.ref.path()));
            if (!equal(now, registration.lastValue)) {
                registration.lastValue = now;
                deliver(registration, now);
            }
        }
    }

    /** Posts the value to the listener; value is a copy that nothing else changes. */
    private static void deliver(final Registration registration, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.listener.onDataChange(new DataSnapshot(registration.ref, value));
            }
        });
    }

    private Object valueAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Returns node with the value at path[index..] replaced; prunes maps left empty. */
    @SuppressWarnings("unchecked")
    private static Object putAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map;
        if (node instanceof Map) {
            map = (Map<String, Object>) node;
        } else {
            if (value == null) {
                return node;
            }
            map = new LinkedHashMap<String, Object>();
        }
        String key = path.get(index);
        Object child = putAt(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static List<String> parsePath(String path) {
        List<String> keys = new ArrayList<String>();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            keys.add(key);
        }
        return Collections.unmodifiableList(keys);
    }

    /** Turns a value handed to setValue into a stored one (fresh maps without empty children). */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Number) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        throw new DatabaseException("Values of type " + value.getClass().getName()
                + " can't be stored in this database");
    }

    /** A deep copy of a stored value, so listeners and snapshots never see later writes. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Object loadStartingTree() {
        InputStream in = FirebaseDatabase.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("The database's data file " + DATA_FILE
                    + " is not on the class path next to " + FirebaseDatabase.class.getName());
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return fromJson(new JSONObject(bytes.toString("UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the database's data file " + DATA_FILE, e);
        } catch (JSONException e) {
            throw new IllegalStateException("The database's data file " + DATA_FILE + " is not JSON", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    /** JSON to stored values: objects to maps. */
    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return normalize(map);
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return normalize(json);
    }

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        Object lastValue;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }
}
