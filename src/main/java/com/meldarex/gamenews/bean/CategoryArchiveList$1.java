package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through CategoryArchiveList.CREATOR, called for each
 * parcelled list.
 */
final class CategoryArchiveList$1 implements Parcelable.Creator<CategoryArchiveList> {
	@Override
	public final CategoryArchiveList createFromParcel(Parcel in) {
		return new CategoryArchiveList(in);
	}

	@Override
	public final CategoryArchiveList[] newArray(int size) {
		return new CategoryArchiveList[size];
	}
}
