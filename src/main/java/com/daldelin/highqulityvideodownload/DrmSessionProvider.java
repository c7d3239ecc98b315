/*
 * Supplies a DRM session manager to a media source factory. The constructor stores a fixed manager
 * and a factory selector, and get hands back that manager for any media item.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

public final class DrmSessionProvider implements DrmSessionManagerProvider {
    public final int factoryType;

    public final DrmSessionManager drmSessionManager;

    /**
     * The value of factoryType selects the factory: 0 progressive, 1 DASH, 2 HLS, and anything else
     * SmoothStreaming.
     */
    public DrmSessionProvider(DrmSessionManager drmSessionManager, int factoryType) {
        this.factoryType = factoryType;
        this.drmSessionManager = drmSessionManager;
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManagerProvider
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Dispatches on the media source factory this provider was created for
        switch (this.factoryType) {
            // Every case, default included, returns the manager given to the constructor, and the
            // media item is not read; e.g. factoryType 7 falls to default and still yields
            // drmSessionManager.
            case 0:
                return this.drmSessionManager;
            case 1:
                return this.drmSessionManager;
            case 2:
                return this.drmSessionManager;
            default:
                return this.drmSessionManager;
        }
    }
}
