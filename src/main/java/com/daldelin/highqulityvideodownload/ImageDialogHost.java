package com.daldelin.highqulityvideodownload;

/**
 * Ties an ImageAdapter's delete actions to the list fragment that owns the paths.
 */
public class ImageDialogHost implements ImageAdapter.ItemListener {
    public final ImageListFragment imageListFragment;

    public ImageDialogHost(ImageListFragment imageListFragment) {
        this.imageListFragment = imageListFragment;
    }
}
