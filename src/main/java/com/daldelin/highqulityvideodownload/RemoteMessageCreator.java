/*
 * Rebuilds a RemoteMessage from a parcel by scanning its numbered fields for the bundle, and sizes
 * arrays for the Parcelable machinery.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads what RemoteMessage.writeToParcel writes: a size header, then numbered fields. */
public class RemoteMessageCreator implements Parcelable.Creator<RemoteMessage> {
    @Override
    public RemoteMessage createFromParcel(Parcel parcel) {
        // readInt runs before dataPosition, so the size is counted from just past the header: a
        // size of 40 read at position 0 gives end = 40 + 4 = 44.
        int end = parcel.readInt() + parcel.dataPosition();
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            // Field 2 holds the bundle; any other id jumps straight to end, which also skips every
            // field after it.
            if (parcel.readInt() == 2) {
                bundle = parcel.readBundle(getClass().getClassLoader());
            } else {
                parcel.setDataPosition(end);
            }
        }
        // If field 2 never appeared, the message is built with a null bundle.
        return new RemoteMessage(bundle);
    }

    @Override
    public RemoteMessage[] newArray(int size) {
        return new RemoteMessage[size];
    }
}
