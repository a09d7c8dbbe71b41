/*
 * Replacement for the Firebase Realtime Database client: one node of the JSON tree.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The child nodes in key order; none for a node with no data. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : new TreeMap<>(node.getAsJsonObject().asMap()).entrySet()) {
                children.add(new DataSnapshot(e.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            for (JsonElement e : (JsonArray) node) {
                if (!e.isJsonNull()) {
                    children.add(new DataSnapshot(e));
                }
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : GSON.fromJson(node, valueType);
    }
}
