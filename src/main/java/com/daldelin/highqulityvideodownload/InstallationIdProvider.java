package com.daldelin.highqulityvideodownload;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Provides the installation id and installation token.
 */
public interface InstallationIdProvider {

    Task<String> getId();

    /**
     * Passing true asks for a new token instead of a cached one.
     */
    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
