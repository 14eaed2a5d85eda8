/*
 * Carries the two strings bgcolor and picrgb, which PictorialItem reads from its param key. Gson
 * fills the fields, and the Parcelable methods copy them with bgcolor first and picrgb second.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Param implements Parcelable {
	private static final String FIELD_BGCOLOR = "bgcolor";
	private static final String FIELD_PICRGB = "picrgb";

	@SerializedName(FIELD_BGCOLOR)
	private String mBgcolor;
	@SerializedName(FIELD_PICRGB)
	private String mPicrgb;

	public void setBgcolor(String bgcolor) {
		this.mBgcolor = bgcolor;
	}

	public String getBgcolor() {
		return mBgcolor;
	}

	public void setPicrgb(String picrgb) {
		this.mPicrgb = picrgb;
	}

	public String getPicrgb() {
		return mPicrgb;
	}

	public static final Parcelable.Creator<Param> CREATOR = new Creator<Param>() {

		@Override
		public Param createFromParcel(Parcel source) {
			return new Param(source);
		}

		@Override
		public Param[] newArray(int size) {
			return new Param[size];
		}
	};

	public Param() {
	}

	/**
	 * Must read in the order writeToParcel writes. Both values are strings, so swapping these two
	 * lines would swap the values without any error.
	 */
	public Param(Parcel source) {
		this.mBgcolor = source.readString();
		this.mPicrgb = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBgcolor);
		dest.writeString(mPicrgb);
	}

	@Override
	public String toString() {
		return "bgcolor = " + mBgcolor + ", picrgb = " + mPicrgb;
	}

}
