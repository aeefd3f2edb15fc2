// Small working replacement of the Firebase Realtime Database client: a location in the tree.
// setValue stores the value's public fields as JSON (null removes the node); a single-value
// listener gets the node's current value once, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        keys.add("");
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", keys.subList(1, keys.size())) + "/" + pathString);
    }

    public void setValue(Object value) {
        JsonElement json = new Gson().toJsonTree(value);
        JsonObject parent = database.root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(parent.get(key) instanceof JsonObject)) {
                parent.add(key, new JsonObject());
            }
            parent = parent.getAsJsonObject(key);
        }
        if (json.isJsonNull()) {
            parent.remove(keys.get(keys.size() - 1));
        } else {
            parent.add(keys.get(keys.size() - 1), json);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        JsonElement node = database.root;
        for (String key : keys) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node == null ? null : node.deepCopy();
    }
}
