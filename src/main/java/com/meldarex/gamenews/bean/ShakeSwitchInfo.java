/*
 * Holds a single string flag that Gson fills from the JSON key shake_open, and carries it between
 * Android components as a Parcelable. The parcel constructor reads exactly the one string that
 * writeToParcel writes, so any added field must be written and read in the same order in both.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShakeSwitchInfo implements Parcelable {

	private static final String FIELD_SHAKE_OPEN = "shake_open";

	@SerializedName(FIELD_SHAKE_OPEN)
	private String mShakeOpen;

	public ShakeSwitchInfo() {

	}

	public void setShakeOpen(String shakeOpen) {
		this.mShakeOpen = shakeOpen;
	}

	public String getShakeOpen() {
		return mShakeOpen;
	}

	public ShakeSwitchInfo(Parcel in) {
		this.mShakeOpen = in.readString();
	}

	public static final Parcelable.Creator<ShakeSwitchInfo> CREATOR = new Creator<ShakeSwitchInfo>() {

		@Override
		public ShakeSwitchInfo[] newArray(int size) {
			return new ShakeSwitchInfo[size];
		}

		@Override
		public ShakeSwitchInfo createFromParcel(Parcel source) {
			return new ShakeSwitchInfo(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mShakeOpen);
	}

	@Override
	public String toString() {
		// The text is for logging only; nothing here parses it back.
		return "shakeOpen = " + this.mShakeOpen;
	}

}
