/*
 * Holds one menu category read from JSON by Gson through the serialized field names, and passed
 * between components as a Parcelable.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A left-menu category. type 1 opens the category's list, type 4 opens url. The colour is hex,
 * with or without "#".
 */
public class Category implements Parcelable {
	private static final String FIELD_ID = "id";
	private static final String FIELD_NAME = "name";
	private static final String FIELD_COLOR = "color";
	private static final String FIELD_TYPE = "type";
	private static final String FIELD_URL = "url";

	@SerializedName(FIELD_ID)
	private long mId;
	@SerializedName(FIELD_NAME)
	private String mName;
	/**
	 * The "" default holds when the JSON has no color key, because the public no-arg constructor
	 * runs before Gson fills the fields.
	 */
	@SerializedName(FIELD_COLOR)
	private String mColor = "";
	@SerializedName(FIELD_TYPE)
	private int mType;
	@SerializedName(FIELD_URL)
	private String mUrl;

	public Category() {
	}

	/**
	 * Reads in the exact order writeToParcel writes: long, string, string, int, string; changing
	 * one side alone shifts every later value.
	 */
	public Category(Parcel in) {
		mId = in.readLong();
		mName = in.readString();
		mColor = in.readString();
		mType = in.readInt();
		mUrl = in.readString();
	}

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getColor() {
		// A null colour, from a JSON null or from a parcel, reads as "".
		return mColor == null ? "" : mColor;
	}

	public void setColor(String color) {
		mColor = color;
	}

	public int getType() {
		return mType;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Parcelable needs this static creator to rebuild Category objects and arrays from a parcel.
	 */
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeString(mName);
		dest.writeString(mColor);
		dest.writeInt(mType);
		dest.writeString(mUrl);
	}
}
