/*
 * Describes one recommended game from a shake reply: its name, icon, a link per platform, two
 * reason texts and an int under the reta key. Gson fills it from JSON. ShakeGame parcels lists of
 * it through CREATOR, which calls the Parcel constructor. That constructor reads six strings and
 * then the int, in the same order writeToParcel writes them.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShakeGameInfo implements Parcelable {
	private static final String FIELD_GAME_NAME = "game_name";
	private static final String FIELD_ICON = "icon";
	private static final String FIELD_IOS_URL = "ios_url";
	private static final String FIELD_REC_REASON = "rec_reason";
	private static final String FIELD_ANDROID_URL = "android_url";
	private static final String FIELD_REC_REASON2 = "rec_reason2";
	private static final String FIELD_RETA = "reta";

	@SerializedName(FIELD_GAME_NAME)
	private String mGameName;
	@SerializedName(FIELD_ICON)
	private String mIcon;
	@SerializedName(FIELD_IOS_URL)
	private String mIosUrl;
	@SerializedName(FIELD_REC_REASON)
	private String mRecReason;
	@SerializedName(FIELD_ANDROID_URL)
	private String mAndroidUrl;
	@SerializedName(FIELD_REC_REASON2)
	private String mRecReason2;
	/**
	 * The JSON key reta maps to the field and accessors named retum, so anything that writes the
	 * JSON must use reta.
	 */
	@SerializedName(FIELD_RETA)
	private int mRetum;

	public void setGameName(String gameName) {
		this.mGameName = gameName;
	}

	public String getGameName() {
		return mGameName;
	}

	public void setIcon(String icon) {
		this.mIcon = icon;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIosUrl(String iosUrl) {
		this.mIosUrl = iosUrl;
	}

	public String getIosUrl() {
		return mIosUrl;
	}

	public void setRecReason(String recReason) {
		this.mRecReason = recReason;
	}

	public String getRecReason() {
		return mRecReason;
	}

	public void setAndroidUrl(String androidUrl) {
		this.mAndroidUrl = androidUrl;
	}

	public String getAndroidUrl() {
		return mAndroidUrl;
	}

	public void setRecReason2(String recReason2) {
		this.mRecReason2 = recReason2;
	}

	public String getRecReason2() {
		return mRecReason2;
	}

	public void setRetum(int retum) {
		this.mRetum = retum;
	}

	public int getRetum() {
		return mRetum;
	}

	/**
	 * ShakeGame's readTypedList uses this to build each element, and newArray is used when a typed
	 * array is read.
	 */
	public static final Parcelable.Creator<ShakeGameInfo> CREATOR = new Creator<ShakeGameInfo>() {

		@Override
		public ShakeGameInfo createFromParcel(Parcel source) {
			return new ShakeGameInfo(source);
		}

		@Override
		public ShakeGameInfo[] newArray(int size) {
			return new ShakeGameInfo[size];
		}
	};

	public ShakeGameInfo() {
	}

	/**
	 * The first six values are all strings, so reordering them here would not fail but would put
	 * values into the wrong fields.
	 */
	public ShakeGameInfo(Parcel source) {
		this.mGameName = source.readString();
		this.mIcon = source.readString();
		this.mIosUrl = source.readString();
		this.mRecReason = source.readString();
		this.mAndroidUrl = source.readString();
		this.mRecReason2 = source.readString();
		this.mRetum = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mGameName);
		dest.writeString(mIcon);
		dest.writeString(mIosUrl);
		dest.writeString(mRecReason);
		dest.writeString(mAndroidUrl);
		dest.writeString(mRecReason2);
		dest.writeInt(mRetum);
	}

	/**
	 * All seven fields appear here, so ShakeGame's toString shows complete entries.
	 */
	@Override
	public String toString() {
		return "gameName = " + mGameName + ", icon = " + mIcon + ", iosUrl = " + mIosUrl + ", recReason = " + mRecReason
				+ ", androidUrl = " + mAndroidUrl + ", recReason2 = " + mRecReason2 + ", retum = " + mRetum;
	}
}
