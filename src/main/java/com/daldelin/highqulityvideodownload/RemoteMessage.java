/*
 * SafeParcelable that carries one Bundle under field id 2, with id 1 reserved. writeToParcel opens
 * an object header, writes the bundle, then closes the header. CREATOR is the RemoteMessageCreator
 * named in the class annotation.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RemoteMessageCreator")
@SafeParcelable.Reserved({1})
public final class RemoteMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RemoteMessage> CREATOR = new RemoteMessageCreator();
    @SafeParcelable.Field(id = 2)
    public Bundle bundle;

    @SafeParcelable.Constructor
    public RemoteMessage(@SafeParcelable.Param(id = 2) Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position must be handed to finishObjectHeader so the object's size
        // can be filled in after the bundle is written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null bundle is skipped, rather than written as an explicit null
        // entry.
        SafeParcelWriter.writeBundle(parcel, 2, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
