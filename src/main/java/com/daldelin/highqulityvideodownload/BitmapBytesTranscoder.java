package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ValueConverter<Bitmap, byte[]> {
    /**
     * Always JPEG at full quality; JPEG keeps no alpha channel.
     */
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> convert(Resource<Bitmap> resource, DecodeOptions DecodeOptions) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(format, quality, byteArrayOutputStream);
        // Recycled only after compress has written the bytes; callers must not use the resource
        // afterwards.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
