/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
 * server cannot be had (README, "Stand-ins"). It reads the database from a JSON file shaped like
 * the real database's JSON export: the system property lovepoems.database names it, and
 * stubs/firebase/love-poems.json is the default.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A path in the database. */
public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** There is no server to sync with: the file is the local copy, so this does nothing. */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Registers the listener, reads the file now and posts the node at this path to the listener
     * on the main thread, unless it has been removed by then; a path that is absent gives a
     * snapshot with no value. A file that cannot be read or parsed goes to onCancelled.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.listeners.add(listener);
        String file = database.file();
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            String key = null;
            for (String part : path.split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                key = part;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(key, node);
            post(listener, () -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Cannot read " + file + ": " + e.getMessage());
            post(listener, () -> listener.onCancelled(error));
        }
        return listener;
    }

    /** Runs the call on the main thread if the listener is still registered by then. */
    private static void post(ValueEventListener listener, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FirebaseDatabase.getInstance().listeners.contains(listener)) {
                call.run();
            }
        });
    }

    /** The listener is told nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listeners.remove(listener);
    }
}
