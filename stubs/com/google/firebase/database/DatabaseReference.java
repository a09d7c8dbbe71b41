/*
 * Replacement for the Firebase Realtime Database client: a path into the JSON tree that the
 * "firebase.database.file" system property names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    /** Each listener that is attached and not removed, with the path it listens to. */
    private static final Map<ValueEventListener, String> LISTENERS = new LinkedHashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the node now and delivers it on the main thread after this call returns, then again
     * after each setValue on this node, a parent or a child, until the listener is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.put(listener, path);
        deliver(listener);
        return listener;
    }

    /** The listener gets nothing more, not even a delivery that is already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    /** Writes value, mapped to JSON with Gson, as this node of the file and tells the listeners. */
    public void setValue(Object value) {
        try {
            JsonElement root = read();
            JsonObject parent = root.getAsJsonObject();
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                if (!parent.has(keys[i]) || !parent.get(keys[i]).isJsonObject()) {
                    parent.add(keys[i], new JsonObject());
                }
                parent = parent.getAsJsonObject(keys[i]);
            }
            parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
            Files.writeString(file(), root.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(LISTENERS.entrySet())) {
            String other = entry.getValue();
            if (other.equals(path) || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                new DatabaseReference(other).deliver(entry.getKey());
            }
        }
    }

    private static Path file() throws IOException {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            throw new IOException("no database: set the system property firebase.database.file");
        }
        return Paths.get(file);
    }

    private static JsonElement read() throws IOException {
        try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private void deliver(final ValueEventListener listener) {
        Runnable delivery;
        try {
            JsonElement node = read();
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
        final Runnable attached = delivery;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LISTENERS.containsKey(listener)) {
                attached.run();
            }
        });
    }
}
