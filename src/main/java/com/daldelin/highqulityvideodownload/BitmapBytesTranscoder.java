/*
 * Converts a decoded Bitmap resource into JPEG bytes for Glide by compressing it at full quality
 * into an in-memory stream and wrapping the result in a new bytes resource.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(format, quality, byteArrayOutputStream);
        // The bitmap resource is released only after compress has written its data into the
        // stream; releasing it first would leave nothing valid to compress.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
