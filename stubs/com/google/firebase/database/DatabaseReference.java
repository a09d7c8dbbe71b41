/*
 * Replacement for the Firebase Realtime Database client: a path into the JSON tree that the
 * "firebase.database.file" system property names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Reads the node now and delivers it on the main thread after this call returns. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        String file = System.getProperty("firebase.database.file");
        try {
            if (file == null) {
                throw new IOException("no database: set the system property firebase.database.file");
            }
            JsonElement node;
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                node = JsonParser.parseReader(reader);
            }
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | RuntimeException e) {
            final DatabaseError error = new DatabaseError("Cannot read the database: " + e.getMessage());
            delivery = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(delivery);
        return listener;
    }
}
