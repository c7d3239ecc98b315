package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's base exception. */
public class OooO0o extends Exception {
    public OooO0o(String message) {
        super(message);
    }
}
