/*
 * Holds a response made of a message, an integer rs code and a list of AdVertiseInfo entries. Gson
 * fills the fields from the JSON keys msg, rs and result, and the Parcelable half lets the whole
 * response, list included, be passed between Android components. The Parcel constructor and
 * writeToParcel must agree on order: message, code, then the list.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdVertise implements Parcelable {
	private static final String FIELD_MSG = "msg";
	private static final String FIELD_RS = "rs";
	private static final String FIELD_RESULT = "result";
	
	@SerializedName(FIELD_MSG)
	private String mMsg;
	@SerializedName(FIELD_RS)
	private int mR;
	@SerializedName(FIELD_RESULT)
	private List<AdVertiseInfo> mAdVertiseInfos;
	
	public AdVertise() {
		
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
	
	public void setResults(List<AdVertiseInfo> results) {
		mAdVertiseInfos = results;
	}
	
	public List<AdVertiseInfo> getResults() {
		return mAdVertiseInfos;
	}
	
	public static final Parcelable.Creator<AdVertise> CREATOR = new Parcelable.Creator<AdVertise>() {
	@Override
	public final AdVertise createFromParcel(Parcel in) {
		return new AdVertise(in);
	}

	@Override
	public final AdVertise[] newArray(int size) {
		return new AdVertise[size];
	}
	};

	/**
	 * Rebuilds from a Parcel in the order writeToParcel used; the list is created first because
	 * readTypedList fills an existing list, using AdVertiseInfo.CREATOR for each element.
	 */
	public AdVertise(Parcel in) {
		mMsg = in.readString();
		mR = in.readInt();
		mAdVertiseInfos = new ArrayList<AdVertiseInfo>();
		in.readTypedList(mAdVertiseInfos, AdVertiseInfo.CREATOR);
	}

	@Override
	public int describeContents() {
		// 0 says the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMsg);
		dest.writeInt(mR);
		dest.writeTypedList(mAdVertiseInfos);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("msg = ").append(mMsg).append(", ");
		sb.append("R = ").append(mR).append(", ");
		sb.append("results = ").append(mAdVertiseInfos);
		return sb.toString();
	}
}
