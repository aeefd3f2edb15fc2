// Small working replacement of the Firebase Realtime Database client: an error that a listener
// can be told of.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
