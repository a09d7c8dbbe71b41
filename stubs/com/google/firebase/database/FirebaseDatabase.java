/*
 * Replacement for the Firebase Realtime Database client, which no registry serves here. It reads
 * the database's JSON tree from the file named by the system property "firebase.database.file".
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
