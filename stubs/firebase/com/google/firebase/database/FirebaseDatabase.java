/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
 * server cannot be had (README, "Stand-ins"). It reads the database from a JSON file shaped like
 * the real database's JSON export: the system property lovepoems.database names it, and
 * stubs/firebase/love-poems.json is the default.
 */
package com.google.firebase.database;

import java.util.HashSet;
import java.util.Set;

/** The one database of the app: the JSON file named by {@link #FILE_PROPERTY}. */
public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "lovepoems.database";

    private static FirebaseDatabase instance;

    /** Listeners added and not yet removed. */
    final Set<ValueEventListener> listeners = new HashSet<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the node at a slash-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    String file() {
        return System.getProperty(FILE_PROPERTY, "stubs/firebase/love-poems.json");
    }
}
