package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through AdVertise.CREATOR.
 */
final class AdVertise$1 implements Parcelable.Creator<AdVertise> {
	@Override
	public final AdVertise createFromParcel(Parcel in) {
		return new AdVertise(in);
	}

	@Override
	public final AdVertise[] newArray(int size) {
		return new AdVertise[size];
	}
}
