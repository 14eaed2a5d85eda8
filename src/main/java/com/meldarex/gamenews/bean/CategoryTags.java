/*
 * Wraps a list of Category entries and an integer rs code, filled by Gson from the keys categories
 * and rs. Parcelling writes the code before the list, the reverse of field declaration order, and
 * the Parcel constructor reads them in that same order.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryTags implements Parcelable {
	private static final String FIELD_CATEGORIES = "categories";
	private static final String FIELD_RS = "rs";
	
	@SerializedName(FIELD_CATEGORIES)
	private List<Category> mCategories;
	@SerializedName(FIELD_RS)
	private int mR;
	
	public CategoryTags() {
		
	}
	
	public void setR(int r) {
		mR = r;
	}
	
	public int getR() {
		return mR;
	}
	
	public void setCategories(List<Category> categories) {
		mCategories = categories;
	}
	
	public List<Category> getCategories() {
		return mCategories;
	}
	
	public static final Parcelable.Creator<CategoryTags> CREATOR = new Parcelable.Creator<CategoryTags>() {
	@Override
	public final CategoryTags createFromParcel(Parcel in) {
		return new CategoryTags(in);
	}

	@Override
	public final CategoryTags[] newArray(int size) {
		return new CategoryTags[size];
	}
	};

	public CategoryTags(Parcel in) {
		mR = in.readInt();
		// A fresh list is needed because readTypedList adds into the list it is given, using
		// Category.CREATOR.
		mCategories = new ArrayList<Category>();
		in.readTypedList(mCategories, Category.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mR);
		dest.writeTypedList(mCategories);
	}
	
	@Override
	public String toString() {
		// Prints e.g. "R = 1, categories = []" for code 1 and an empty list.
		return "R = " + mR + ", " + "categories = " + mCategories;
	}
}
