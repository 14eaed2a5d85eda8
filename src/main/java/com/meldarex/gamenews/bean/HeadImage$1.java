package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through HeadImage.CREATOR.
 */
final class HeadImage$1 implements Parcelable.Creator<HeadImage> {
	@Override
	public final HeadImage createFromParcel(Parcel in) {
		return new HeadImage(in);
	}

	@Override
	public final HeadImage[] newArray(int size) {
		return new HeadImage[size];
	}
}
