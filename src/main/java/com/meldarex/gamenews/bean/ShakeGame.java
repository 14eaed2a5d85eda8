/*
 * Wraps one shake reply: a message, the rs status code and the list of ShakeGameInfo entries under
 * the result key. When parcelled, the list goes out through writeTypedList and is rebuilt through
 * ShakeGameInfo.CREATOR. ShakeGameInfo's own read and write order must therefore stay matched for
 * this class to round-trip.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShakeGame implements Parcelable {
	private static final String FIELD_MSG = "msg";
	private static final String FIELD_RS = "rs";
	private static final String FIELD_RESULT = "result";

	@SerializedName(FIELD_MSG)
	private String mMsg;
	@SerializedName(FIELD_RS)
	private int mR;
	@SerializedName(FIELD_RESULT)
	private List<ShakeGameInfo> mShakeGameInfos;

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setR(int r) {
		this.mR = r;
	}

	public int getR() {
		return mR;
	}

	public void setResults(List<ShakeGameInfo> results) {
		this.mShakeGameInfos = results;
	}

	public List<ShakeGameInfo> getResults() {
		return mShakeGameInfos;
	}

	public static final Parcelable.Creator<ShakeGame> CREATOR = new Creator<ShakeGame>() {

		@Override
		public ShakeGame createFromParcel(Parcel source) {
			return new ShakeGame(source);
		}

		@Override
		public ShakeGame[] newArray(int size) {
			return new ShakeGame[size];
		}
	};

	public ShakeGame() {
	}

	/**
	 * The list must exist before readTypedList fills it. A list that was null when written comes
	 * back empty and not null.
	 */
	public ShakeGame(Parcel source) {
		this.mMsg = source.readString();
		this.mR = source.readInt();
		this.mShakeGameInfos = new ArrayList<ShakeGameInfo>();
		source.readTypedList(mShakeGameInfos, ShakeGameInfo.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMsg);
		dest.writeInt(mR);
		dest.writeTypedList(mShakeGameInfos);
	}

	/**
	 * Each entry in the results list is printed through ShakeGameInfo.toString.
	 */
	@Override
	public String toString() {
		return "msg = " + mMsg + ", R = " + mR + ", results = " + mShakeGameInfos;
	}
}
