package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

/** Stand-in for Play services' SafeParcelWriter: a size header, then each field as its id and value. */
public final class SafeParcelWriter {
    public static int beginObjectHeader(Parcel parcel) {
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle != null || writeNull) {
            // Writes the bare id; Play services writes one header packing the id with the field's
            // length.
            parcel.writeInt(id);
            parcel.writeBundle(bundle);
        }
    }

    public static void finishObjectHeader(Parcel parcel, int headerPosition) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPosition);
        parcel.writeInt(end - headerPosition - 4);
        parcel.setDataPosition(end);
    }
}
