// Stand-in for Firebase (not available here): FirebaseException.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
