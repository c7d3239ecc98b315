package com.google.firebase.installations;

/** Stand-in for Firebase's InstallationTokenResult. */
public abstract class InstallationTokenResult {
}
