/*
 * Holds a head-image response: a message, an integer rs code and a list of HeadImageItem entries.
 * Gson maps the keys msg, rs and result, so the list arrives under result even though its
 * accessors are named for head image items. Parcelling keeps the order message, code, list in both
 * directions.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HeadImage implements Parcelable {
	
	private static final String FIELD_MSG = "msg";
	private static final String FIELD_RS = "rs";
	private static final String FIELD_RESULT = "result";
	
	@SerializedName(FIELD_MSG)
	private String mMsg;
	@SerializedName(FIELD_RS)
	private int mR;
	@SerializedName(FIELD_RESULT)
	private List<HeadImageItem> mHeadImageItems;
	
	public HeadImage() {
		
	}
	
	public void setMsg(String msg) {
		mMsg = msg;
	}
	
	public String getMsg() {
		return mMsg;
	}
	
	public void setR(int r) {
		mR = r;
	}
	
	public int getR() {
		return mR;
	}
	
	public void setHeadImageItems(List<HeadImageItem> results) {
		mHeadImageItems = results;
	}
	
	public List<HeadImageItem> getHeadImageItems() {
		return mHeadImageItems;
	}
	
	public static final Parcelable.Creator<HeadImage> CREATOR = new Parcelable.Creator<HeadImage>() {
	@Override
	public final HeadImage createFromParcel(Parcel in) {
		return new HeadImage(in);
	}

	@Override
	public final HeadImage[] newArray(int size) {
		return new HeadImage[size];
	}
	};

	/**
	 * Reads back in writeToParcel's order; the list is created empty first because readTypedList
	 * fills the given list using HeadImageItem.CREATOR.
	 */
	public HeadImage(Parcel in) {
		mMsg = in.readString();
		mR = in.readInt();
		mHeadImageItems = new ArrayList<HeadImageItem>();
		in.readTypedList(mHeadImageItems, HeadImageItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMsg);
		dest.writeInt(mR);
		dest.writeTypedList(mHeadImageItems);
	}
	
	@Override
	public String toString() {
		// Labels the list "results" to match the JSON key rather than the accessor names.
		StringBuilder sb = new StringBuilder();
		sb.append("msg = ").append(mMsg).append(", ");
		sb.append("R = ").append(mR).append(", ");
		sb.append("results = ").append(mHeadImageItems);
		return sb.toString();
	}
}
