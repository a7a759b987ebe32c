// Plain stand-in for FirebaseAuth, a sign-in service that is not rebuilt here: the app only takes its instance.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Always returns the same instance with no FirebaseApp set up, whereas the real getInstance
     * throws IllegalStateException when the default app is not initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
