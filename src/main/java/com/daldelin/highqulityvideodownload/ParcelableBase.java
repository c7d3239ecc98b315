/*
 * Base for Parcelable items that carry selected and checked flags.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    public boolean selected;
    public boolean checked;

    public ParcelableBase() {
    }

    public ParcelableBase(Parcel parcel) {
        // Two ints are read in this order, selected then checked, each counting as true only when
        // it is 1. Whatever writes the parcel must use the same order.
        selected = parcel.readInt() == 1;
        checked = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
