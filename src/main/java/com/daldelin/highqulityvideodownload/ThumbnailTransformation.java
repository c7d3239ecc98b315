/*
 * A Glide MultiTransformation holding exactly one bitmap transformation, passed in by the caller,
 * so each thumbnail goes through just that one step.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

/**
 * The transformation applied to saved video thumbnails.
 */
public class ThumbnailTransformation extends MultiTransformation<Bitmap> {

    public ThumbnailTransformation(Transformation<Bitmap> transformation) {
        super(transformation);
    }
}
