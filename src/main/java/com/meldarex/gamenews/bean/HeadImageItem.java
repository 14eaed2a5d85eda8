/*
 * Holds one menu or banner entry as a plain bean. Gson fills its private fields from the JSON keys
 * named by the FIELD_ constants. The Parcelable methods let an instance be passed between Android
 * components, for example in Intent extras. writeToParcel and the Parcel constructor move all
 * eleven fields in one fixed order and store each boolean as an int, and CREATOR calls that
 * constructor. Any field that is added or reordered must be changed the same way in both methods.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HeadImageItem implements Parcelable {

	private static final String FIELD_MENU_DESC = "menuDesc";
	private static final String FIELD_MENU_TYPE = "menuType";
	private static final String FIELD_HOT = "hot";
	private static final String FIELD_URL = "url";
	private static final String FIELD_PIC_URL = "picUrl";
	private static final String FIELD_NEW = "new";
	private static final String FIELD_MENU_NAME = "menuName";
	private static final String FIELD_MENU_ID = "menuId";
	/**
	 * Unlike the camelCase keys around it, this JSON key uses an underscore, so the constant must
	 * follow the JSON spelling and not the field name.
	 */
	private static final String FIELD_DISPLAY_ORDER = "display_order";
	private static final String FIELD_AUTHOR = "author";
	private static final String FIELD_PUBLISH_TIME = "publishTime";

	@SerializedName(FIELD_MENU_DESC)
	private String mMenuDesc;
	@SerializedName(FIELD_MENU_TYPE)
	private int mMenuType;
	@SerializedName(FIELD_HOT)
	private boolean mHot;
	@SerializedName(FIELD_URL)
	private String mUrl;
	@SerializedName(FIELD_PIC_URL)
	private String mPicUrl;
	@SerializedName(FIELD_NEW)
	private boolean mNew;
	@SerializedName(FIELD_MENU_NAME)
	private String mMenuName;
	@SerializedName(FIELD_MENU_ID)
	private int mMenuId;
	@SerializedName(FIELD_DISPLAY_ORDER)
	private int mDisplayOrder;
	@SerializedName(FIELD_AUTHOR)
	private String mAuthor;
	/**
	 * Stored as a long with no unit conversion, exactly as Gson reads it and as it is parcelled.
	 */
	@SerializedName(FIELD_PUBLISH_TIME)
	private long mPublishTime;

	public void setMenuDesc(String menuDesc) {
		this.mMenuDesc = menuDesc;
	}

	public String getMenuDesc() {
		return mMenuDesc;
	}

	public void setMenuType(int menuType) {
		this.mMenuType = menuType;
	}

	public int getMenuType() {
		return mMenuType;
	}

	public void setHot(boolean hot) {
		this.mHot = hot;
	}

	public boolean isHot() {
		return mHot;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setPicUrl(String picUrl) {
		this.mPicUrl = picUrl;
	}

	public String getPicUrl() {
		return mPicUrl;
	}

	public void setNew(boolean _new) {
		this.mNew = _new;
	}

	public boolean isNew() {
		return mNew;
	}

	public void setMenuName(String menuName) {
		this.mMenuName = menuName;
	}

	public String getMenuName() {
		return mMenuName;
	}

	public void setMenuId(int menuId) {
		this.mMenuId = menuId;
	}

	public int getMenuId() {
		return mMenuId;
	}

	public void setDisplayOrder(int displayOrder) {
		this.mDisplayOrder = displayOrder;
	}

	public int getDisplayOrder() {
		return mDisplayOrder;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setPublishTime(long publishTime) {
		this.mPublishTime = publishTime;
	}

	public long getPublishTime() {
		return mPublishTime;
	}

	/**
	 * Android looks this static field up by name to rebuild instances, and newArray lets typed
	 * arrays of items be read back from a Parcel.
	 */
	public static final Parcelable.Creator<HeadImageItem> CREATOR = new Creator<HeadImageItem>() {

		@Override
		public HeadImageItem createFromParcel(Parcel source) {
			return new HeadImageItem(source);
		}

		@Override
		public HeadImageItem[] newArray(int size) {
			return new HeadImageItem[size];
		}
	};

	/**
	 * Gson and callers use this empty constructor, and every field stays null, 0 or false until it
	 * is set.
	 */
	public HeadImageItem() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A mismatch in order or type shifts every
	 * later read and fills the fields with wrong values. A boolean comes back true only when the
	 * stored int is 1.
	 */
	public HeadImageItem(Parcel source) {
		this.mMenuDesc = source.readString();
		this.mMenuType = source.readInt();
		this.mHot = source.readInt() == 1;
		this.mUrl = source.readString();
		this.mPicUrl = source.readString();
		this.mNew = source.readInt() == 1;
		this.mMenuName = source.readString();
		this.mMenuId = source.readInt();
		this.mDisplayOrder = source.readInt();
		this.mAuthor = source.readString();
		this.mPublishTime = source.readLong();

	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMenuDesc);
		dest.writeInt(mMenuType);
		// Booleans are written as 1 for true and 0 for false, and the Parcel constructor decodes
		// them with == 1.
		dest.writeInt(mHot ? 1 : 0);
		dest.writeString(mUrl);
		dest.writeString(mPicUrl);
		dest.writeInt(mNew ? 1 : 0);
		dest.writeString(mMenuName);
		dest.writeInt(mMenuId);
		dest.writeInt(mDisplayOrder);
		dest.writeString(mAuthor);
		dest.writeLong(mPublishTime);
	}

	/**
	 * Meant for logging, and the author and publish time are left out of the text.
	 */
	@Override
	public String toString() {
		return "menuDesc = " + mMenuDesc + ", menuType = " + mMenuType + ", hot = " + mHot + ", url = " + mUrl
				+ ", picUrl = " + mPicUrl + ", new = " + mNew + ", menuName = " + mMenuName + ", menuId = " + mMenuId
				+ ", displayOrder = " + mDisplayOrder;
	}
}
