/*
 * Holds one entry of an AdVertise result list with ten fields, five strings and five ints, among
 * them the name, description, rurl and the ios5pic and ios4pic values. Gson maps each field from
 * the JSON key held in its FIELD_ constant, and Parcelable copies all ten fields between Android
 * components. The Parcel constructor and writeToParcel list the fields in one shared order, so any
 * added field must go to the same place in both.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdVertiseInfo implements Parcelable {
	
	/**
	 * JSON key names used by the SerializedName annotations below; renaming a Java field does not
	 * change the key Gson reads.
	 */
	private static final String FIELD_IOS5PIC = "ios5pic";
	private static final String FIELD_VIEWTIME = "viewtime";
	private static final String FIELD_REDIRECTTYPE = "redirecttype";
	private static final String FIELD_ADVERTISEID = "advertiseid";
	private static final String FIELD_INDEX = "index";
	private static final String FIELD_RURL = "rurl";
	private static final String FIELD_NAME = "name";
	private static final String FIELD_IOS4PIC = "ios4pic";
	private static final String FIELD_PUBLISH_ID = "publishId";
	private static final String FIELD_DESCRIPTION = "description";
	
	@SerializedName(FIELD_IOS5PIC)
	private String mIos5pic;
	@SerializedName(FIELD_VIEWTIME)
	private int mViewtime;
	@SerializedName(FIELD_REDIRECTTYPE)
	private int mRedirecttype;
	@SerializedName(FIELD_ADVERTISEID)
	private int mAdvertiseid;
	@SerializedName(FIELD_INDEX)
	private int mIndex;
	@SerializedName(FIELD_RURL)
	private String mRurl;
	@SerializedName(FIELD_NAME)
	private String mName;
	@SerializedName(FIELD_IOS4PIC)
	private String mIos4pic;
	@SerializedName(FIELD_PUBLISH_ID)
	private int mPublishId;
	@SerializedName(FIELD_DESCRIPTION)
	private String mDescription;
	
	/**
	 * Leaves every int at 0 and every string null until the setters or Gson fill them.
	 */
	public AdVertiseInfo() {
		
	}

	public void setIos5pic(String ios5pic) {
		mIos5pic = ios5pic;
	}
	
	public String getIos5pic() {
		return mIos5pic;
	}
	
	public void setViewtime(int viewtime) {
		mViewtime = viewtime;
	}
	
	public int getViewtime() {
		return mViewtime;
	}
	
	public void setRedirecttype(int redirecttype) {
		mRedirecttype = redirecttype;
	}
	
	public int getRedirecttype() {
		return mRedirecttype;
	}
	
	public void setAdvertiseid(int advertiseid) {
		mAdvertiseid = advertiseid;
	}
	
	public int getAdvertiseid() {
		return mAdvertiseid;
	}
	
	public void setIndex(int index) {
		mIndex = index;
	}
	
	public int getIndex() {
		return mIndex;
	}
	
	public void setRurl(String rurl) {
		mRurl = rurl;
	}
	
	public String getRurl() {
		return mRurl;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setIos4pic(String ios4pic) {
		mIos4pic = ios4pic;
	}
	
	public String getIos4pic() {
		return mIos4pic;
	}
	
	public void setPublishId(int publishId) {
		mPublishId = publishId;
	}
	
	public int getPublishId() {
		return mPublishId;
	}
	
	public void setDescription(String description) {
		mDescription = description;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	/**
	 * Required by the Parcelable contract; AdVertise passes it to readTypedList to rebuild each
	 * list element.
	 */
	public static final Parcelable.Creator<AdVertiseInfo> CREATOR = new Parcelable.Creator<AdVertiseInfo>() {
	@Override
	public final AdVertiseInfo createFromParcel(Parcel in) {
		return new AdVertiseInfo(in);
	}

	@Override
	public final AdVertiseInfo[] newArray(int size) {
		return new AdVertiseInfo[size];
	}
	};

	/**
	 * Order here is string, int, int, int, int, string, string, string, int, string, matching
	 * writeToParcel; a mismatch would put values into the wrong fields.
	 */
	public AdVertiseInfo(Parcel in) {
		mIos5pic = in.readString();
		mViewtime = in.readInt();
		mRedirecttype = in.readInt();
		mAdvertiseid = in.readInt();
		mIndex = in.readInt();
		mRurl = in.readString();
		mName = in.readString();
		mIos4pic = in.readString();
		mPublishId = in.readInt();
		mDescription = in.readString();
	}

	/**
	 * 0: no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all ten fields in the order the Parcel constructor reads them back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mIos5pic);
		dest.writeInt(mViewtime);
		dest.writeInt(mRedirecttype);
		dest.writeInt(mAdvertiseid);
		dest.writeInt(mIndex);
		dest.writeString(mRurl);
		dest.writeString(mName);
		dest.writeString(mIos4pic);
		dest.writeInt(mPublishId);
		dest.writeString(mDescription);
	}
	
	/**
	 * Joins every field as name = value pairs split by commas; a freshly constructed object prints
	 * ints as 0 and strings as null, e.g. "ios5pic = null, viewtime = 0, ...".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ios5pic = ").append(mIos5pic).append(", ");
		sb.append("viewtime = ").append(mViewtime).append(", ");
		sb.append("redirecttype = ").append(mRedirecttype).append(", ");
		sb.append("advertiseid = ").append(mAdvertiseid).append(", ");
		sb.append("index = ").append(mIndex).append(", ");
		sb.append("rurl = ").append(mRurl).append(", ");
		sb.append("name = ").append(mName).append(", ");
		sb.append("ios4pic = ").append(mIos4pic).append(", ");
		sb.append("publishId = ").append(mPublishId).append(", ");
		sb.append("description = ").append(mDescription);
		return sb.toString();
	}
}
