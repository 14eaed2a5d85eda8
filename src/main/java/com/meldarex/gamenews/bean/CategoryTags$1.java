package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that Android finds through CategoryTags.CREATOR.
 */
final class CategoryTags$1 implements Parcelable.Creator<CategoryTags> {
	@Override
	public final CategoryTags createFromParcel(Parcel in) {
		return new CategoryTags(in);
	}

	@Override
	public final CategoryTags[] newArray(int size) {
		return new CategoryTags[size];
	}
}
