/*
 * Holds two string lists, game_list and info_text, which Gson parses and which can be passed
 * either as a Parcelable or through Java serialization. Parcelling writes the game list before the
 * info texts, and the constructor reads them back in that order.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShakeDescInfo implements Parcelable, Serializable {
	private static final String FIELD_GAME_LIST = "game_list";
	private static final String FIELD_INFO_TEXT = "info_text";

	@SerializedName(FIELD_GAME_LIST)
	private List<String> mGameLists;
	@SerializedName(FIELD_INFO_TEXT)
	private List<String> mInfoTexts;

	public void setGameLists(List<String> gameLists) {
		this.mGameLists = gameLists;
	}

	public List<String> getGameLists() {
		return mGameLists;
	}

	public void setInfoTexts(List<String> infoTexts) {
		this.mInfoTexts = infoTexts;
	}

	public List<String> getInfoTexts() {
		return mInfoTexts;
	}

	public static final Parcelable.Creator<ShakeDescInfo> CREATOR = new Creator<ShakeDescInfo>() {

		@Override
		public ShakeDescInfo createFromParcel(Parcel source) {
			return new ShakeDescInfo(source);
		}

		@Override
		public ShakeDescInfo[] newArray(int size) {
			return new ShakeDescInfo[size];
		}
	};

	public ShakeDescInfo() {
	}

	/**
	 * readArrayList returns a raw ArrayList whatever list type was written, which is why the
	 * unchecked warning is suppressed. String's class loader is enough because the elements are
	 * plain strings. A list that was null when written by writeList reads back as null.
	 */
	@SuppressWarnings("unchecked")
	public ShakeDescInfo(Parcel source) {
		this.mGameLists = source.readArrayList(String.class.getClassLoader());
		this.mInfoTexts = source.readArrayList(String.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(mGameLists);
		dest.writeList(mInfoTexts);
	}

	@Override
	public String toString() {
		return "gameLists = " + mGameLists + ", infoTexts = " + mInfoTexts;
	}

}
