package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for Play services' SafeParcelable and its annotations. */
public interface SafeParcelable extends Parcelable {
    @interface Class {
        String creator();
    }

    @interface Reserved {
        int[] value();
    }

    @interface Field {
        int id();
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}
