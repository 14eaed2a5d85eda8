/*
 * Holds one page of PictorialItem entries with an rs code and a flag telling whether another page
 * exists. Gson fills it from the keys hasnextpage, rs and list; the Parcel constructor and
 * writeToParcel carry the flag, the code and the list in that order.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryArchiveList implements Parcelable {
	
	private static final String FIELD_HASNEXTPAGE = "hasnextpage";
	private static final String FIELD_RS = "rs";
	private static final String FIELD_LIST = "list";
	
	@SerializedName(FIELD_HASNEXTPAGE)
	private boolean mHasnextpage;
	@SerializedName(FIELD_RS)
	private int mR;
	@SerializedName(FIELD_LIST)
	private List<PictorialItem> mLists;
	
	public CategoryArchiveList() {
		
	}
	
	public void setHasnextpage(boolean hasnextpage) {
		mHasnextpage = hasnextpage;
	}
	
	public boolean isHasnextpage() {
		return mHasnextpage;
	}
	
	public void setR(int r) {
		mR = r;
	}
	
	public int getR() {
		return mR;
	}
	
	public void setLists(List<PictorialItem> lists) {
		mLists = lists;
	}
	
	public List<PictorialItem> getLists() {
		return mLists;
	}
	
	public static final Parcelable.Creator<CategoryArchiveList> CREATOR = new Parcelable.Creator<CategoryArchiveList>() {
	@Override
	public final CategoryArchiveList createFromParcel(Parcel in) {
		return new CategoryArchiveList(in);
	}

	@Override
	public final CategoryArchiveList[] newArray(int size) {
		return new CategoryArchiveList[size];
	}
	};

	public CategoryArchiveList(Parcel in) {
		// The flag is stored as an int; only 1 reads as true, so a written 0 or any other value
		// comes back false.
		mHasnextpage = in.readInt() == 1;
		mR = in.readInt();
		// readTypedList fills an existing list, so a new one is made first; PictorialItem.CREATOR
		// rebuilds each element.
		mLists = new ArrayList<PictorialItem>();
		in.readTypedList(mLists, PictorialItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// true becomes 1 and false 0, the pair the constructor expects.
		dest.writeInt(mHasnextpage ? 1 : 0);
		dest.writeInt(mR);
		dest.writeTypedList(mLists);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("hasnextpage = ").append(mHasnextpage).append(", ");
		sb.append("R = ").append(mR).append(", ");
		sb.append("lists = ").append(mLists);
		return sb.toString();
	}
}
