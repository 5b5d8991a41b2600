/*
 * Stand-in for the Firebase Realtime Database client, which no public registry serves. It keeps
 * the whole database in this process as one Gson tree addressed by slash-separated paths.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JsonObject root = new JsonObject();
    boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** While offline, every read is cancelled with a disconnection error. */
    public void goOffline() {
        online = false;
    }

    public void goOnline() {
        online = true;
    }

    synchronized JsonElement read(String[] path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
            if (node == null) return null;
        }
        return node.deepCopy();
    }

    synchronized void write(String[] path, JsonElement value) {
        JsonObject node = root;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement next = node.get(path[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(path[i], next);
            }
            node = next.getAsJsonObject();
        }
        if (value == null || value.isJsonNull()) node.remove(path[path.length - 1]);
        else node.add(path[path.length - 1], value);
    }
}
