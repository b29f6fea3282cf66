/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
 * server cannot be had (README, "Stand-ins"). It reads the database from a JSON file shaped like
 * the real database's JSON export: the system property lovepoems.database names it, and
 * stubs/firebase/love-poems.json is the default.
 */
package com.google.firebase.database;

/** Why a read failed. */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
