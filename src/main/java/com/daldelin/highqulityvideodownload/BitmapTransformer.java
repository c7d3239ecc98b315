/*
 * Contract for turning a Glide bitmap resource into a BitmapDrawable resource, given the load
 * options.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface BitmapTransformer {
    Resource<BitmapDrawable> toBitmapDrawableResource(Resource<Bitmap> resource, Options options);
}
