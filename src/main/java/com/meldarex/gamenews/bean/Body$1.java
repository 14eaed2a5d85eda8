package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through Body.CREATOR.
 */
final class Body$1 implements Parcelable.Creator<Body> {
    @Override
    public final Body createFromParcel(Parcel parcel) {
        return new Body(parcel);
    }

    @Override
    public final Body[] newArray(int size) {
        return new Body[size];
    }
}
