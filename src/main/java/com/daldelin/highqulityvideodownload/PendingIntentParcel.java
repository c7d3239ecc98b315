/*
 * Carries an IntentSender together with an Intent and two int flag fields through a Parcel, so all
 * four can travel inside a Bundle or an Intent extra. writeToParcel and the Parcel constructor
 * mirror each other, and CREATOR calls that constructor when the platform unparcels an instance.
 */
package com.daldelin.highqulityvideodownload;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class PendingIntentParcel implements Parcelable {
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new Parcelable.Creator<PendingIntentParcel>() {
        @Override
        public final PendingIntentParcel createFromParcel(Parcel parcel) {
            return new PendingIntentParcel(parcel);
        }

        @Override
        public final PendingIntentParcel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads an
            // array of these objects.
            return new PendingIntentParcel[size];
        }
    };
    public final Intent intent;
    /**
     * flagMask and flagValues pass through unchanged; nothing here checks that they agree with
     * each other.
     */
    public final int flagMask;
    public final IntentSender sender;
    public final int flagValues;

    public PendingIntentParcel(IntentSender intentSender, Intent intent, int flagMask, int flagValues) {
        this.sender = intentSender;
        this.intent = intent;
        this.flagMask = flagMask;
        this.flagValues = flagValues;
    }

    @Override
    public final int describeContents() {
        // Zero declares that the written data contains no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order is sender, intent, flagMask, flagValues. The Parcel constructor reads in
        // exactly this order, so changing one side without the other misreads every field.
        parcel.writeParcelable(this.sender, flags);
        parcel.writeParcelable(this.intent, flags);
        parcel.writeInt(this.flagMask);
        parcel.writeInt(this.flagValues);
    }


    public PendingIntentParcel(Parcel parcel) {
        // Each readParcelable call uses the class loader of its expected framework type, and a
        // null that was written for sender or intent reads back as null.
        this.sender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
        this.intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
        this.flagMask = parcel.readInt();
        this.flagValues = parcel.readInt();
    }

}
