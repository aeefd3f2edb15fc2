// Small working replacement of the Firebase Realtime Database client: one in-memory JSON tree for
// the process, addressed by "/"-separated paths. Nothing is sent anywhere.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Holds the whole tree under the key "", so that the top is a node like any other. */
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
