// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth, not served).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        // The errorCode argument is dropped here, unlike firebase-auth, which keeps it for
        // getErrorCode().
        super(detailMessage);
    }
}
