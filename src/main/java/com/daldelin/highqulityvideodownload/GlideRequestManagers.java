package com.daldelin.highqulityvideodownload;

import com.bumptech.glide.RequestManager;

import java.util.Set;

/**
 * Interface for classes that provide a set of
 * {@link com.bumptech.glide.RequestManager} objects.
 */
public interface GlideRequestManagers {

    /**
     * Returns a set of {@link com.bumptech.glide.RequestManager} objects.
     */
    Set<RequestManager> getRequestManagers();
}
