package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through AdVertiseInfo.CREATOR.
 */
final class AdVertiseInfo$1 implements Parcelable.Creator<AdVertiseInfo> {
	@Override
	public final AdVertiseInfo createFromParcel(Parcel in) {
		return new AdVertiseInfo(in);
	}

	@Override
	public final AdVertiseInfo[] newArray(int size) {
		return new AdVertiseInfo[size];
	}
}
