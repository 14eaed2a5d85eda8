/*
 * Describes one pictorial entry parsed by Gson from JSON: its image and size, link, title, dates,
 * category and an optional nested Param. The Parcel constructor and writeToParcel mirror each
 * other field by field. Param is written as a nested Parcelable and the read flag as 1 or 0.
 * CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PictorialItem implements Parcelable {

	// 栏目图片
	private static final String FIELD_PIC = "pic";
	// 图片ID
	private static final String FIELD_AID = "aid";
	// 菜单类型
	private static final String FIELD_MENU_TYPE = "menu_type";
	// 图片标题
	private static final String FIELD_TITLE = "title";
	// 详细页样式
	private static final String FIELD_D_TYPE = "d_type";
	// 点击跳转的链接地址
	private static final String FIELD_URL = "url";
	// 描述
	private static final String FIELD_DESC = "desc";
	// 附加参数
	private static final String FIELD_PARAM = "param";
	// 时间戳
	private static final String FIELD_DATE = "date";
	// 作者
	private static final String FIELD_AUTHOR = "author";
	// 图片显示时间
	private static final String FIELD_DISPLAY_DATE = "display_date";
	// 图片宽度
	private static final String FIELD_PIC_W = "pic_w";
	// 图片高度
	private static final String FIELD_PIC_H = "pic_h";
	private static final String FIELD_ORDER = "order";

	// 图片内容模块
	private static final String FIELD_CATEGORY = "category";
	/**
	 * Kept as a raw string next to the category and not parsed here.
	 */
	private static final String FIELD_CATEGORY_COLOR = "category_color";

	// 是否已經讀取過
	private static final String FIELD_READ = "read";

	@SerializedName(FIELD_PIC)
	private String mPic;
	@SerializedName(FIELD_AID)
	private int mAid;
	@SerializedName(FIELD_MENU_TYPE)
	private int mMenuType;
	@SerializedName(FIELD_TITLE)
	private String mTitle;
	@SerializedName(FIELD_D_TYPE)
	private int mDType;
	@SerializedName(FIELD_URL)
	private String mUrl;
	@SerializedName(FIELD_DESC)
	private String mDesc;
	@SerializedName(FIELD_PARAM)
	private Param mParam;
	/**
	 * A boxed Long, so a date that is absent from the JSON stays null after Gson parsing and does
	 * not become 0.
	 */
	@SerializedName(FIELD_DATE)
	private Long mDate;
	@SerializedName(FIELD_AUTHOR)
	private String mAuthor;
	@SerializedName(FIELD_DISPLAY_DATE)
	private String mDisplay_date;
	@SerializedName(FIELD_PIC_W)
	private int mPicW;
	@SerializedName(FIELD_PIC_H)
	private int mPicH;
	@SerializedName(FIELD_ORDER)
	private long mOrder;

	@SerializedName(FIELD_CATEGORY)
	private String mCategory;
	@SerializedName(FIELD_CATEGORY_COLOR)
	private String mCategoryColor;
	/**
	 * Filled from the read key when Gson parses. Otherwise it stays false until setRead changes
	 * it.
	 */
	@SerializedName(FIELD_READ)
	private boolean isRead;

	public void setPic(String pic) {
		this.mPic = pic;
	}

	public String getPic() {
		return mPic;
	}

	public void setAid(int aid) {
		this.mAid = aid;
	}

	public int getAid() {
		return mAid;
	}

	public void setMenuType(int menuType) {
		this.mMenuType = menuType;
	}

	public int getMenuType() {
		return mMenuType;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setDType(int dType) {
		this.mDType = dType;
	}

	public int getDType() {
		return mDType;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setParam(Param param) {
		this.mParam = param;
	}

	public Param getParam() {
		return mParam;
	}

	/**
	 * Accepts null, and writeToParcel then writes 0 in its place.
	 */
	public void setDate(Long date) {
		this.mDate = date;
	}

	public Long getDate() {
		return mDate;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setDisplay_date(String display_date) {
		this.mDisplay_date = display_date;
	}

	public String getDisplay_date() {
		return mDisplay_date;
	}

	public void setPicW(int picW) {
		this.mPicW = picW;
	}

	public int getPicW() {
		return mPicW;
	}

	public void setPicH(int picH) {
		this.mPicH = picH;
	}

	public int getPicH() {
		return mPicH;
	}

	public void setOrder(long order) {
		this.mOrder = order;
	}

	public long getOrder() {
		return mOrder;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategoryColor(String categoryColor) {
		this.mCategoryColor = categoryColor;
	}

	public String getCategoryColor() {
		return mCategoryColor;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isRead() {
		return isRead;
	}

	/**
	 * Android finds this field by name to rebuild items, and newArray supplies typed arrays for
	 * list reads.
	 */
	public static final Parcelable.Creator<PictorialItem> CREATOR = new Creator<PictorialItem>() {

		@Override
		public PictorialItem createFromParcel(Parcel source) {
			return new PictorialItem(source);
		}

		@Override
		public PictorialItem[] newArray(int size) {
			return new PictorialItem[size];
		}
	};

	public PictorialItem() {
	}

	/**
	 * Reads in the exact order writeToParcel writes. The nested Param needs Param's class loader
	 * so readParcelable can locate its CREATOR. A param that was null when written comes back as
	 * null.
	 */
	public PictorialItem(Parcel source) {
		this.mPic = source.readString();
		this.mAid = source.readInt();
		this.mMenuType = source.readInt();
		this.mTitle = source.readString();
		this.mDType = source.readInt();
		this.mUrl = source.readString();
		this.mDesc = source.readString();
		this.mParam = source.readParcelable(Param.class.getClassLoader());
		// readLong is auto-boxed into the Long field, so a date that was null before parcelling
		// comes back as 0 and not as null.
		this.mDate = source.readLong();
		this.mAuthor = source.readString();
		this.mDisplay_date = source.readString();
		this.mPicW = source.readInt();
		this.mPicH = source.readInt();
		this.mOrder = source.readLong();
		this.mCategory = source.readString();
		this.mCategoryColor = source.readString();
		this.isRead = source.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPic);
		dest.writeInt(mAid);
		dest.writeInt(mMenuType);
		dest.writeString(mTitle);
		dest.writeInt(mDType);
		dest.writeString(mUrl);
		dest.writeString(mDesc);
		// Writes the Param class name and then its fields so the reader can rebuild it. The flags
		// are passed through unchanged.
		dest.writeParcelable(mParam, flags);
		// a missing date is written as 0
		dest.writeLong(mDate != null ? mDate : 0L);
		dest.writeString(mAuthor);
		dest.writeString(mDisplay_date);
		dest.writeInt(mPicW);
		dest.writeInt(mPicH);
		dest.writeLong(mOrder);
		dest.writeString(mCategory);
		dest.writeString(mCategoryColor);
		dest.writeInt(isRead ? 1 : 0);
	}

	/**
	 * Meant for logging. The display date, order, category, category colour and read flag are not
	 * included.
	 */
	@Override
	public String toString() {
		return "pic = " + mPic + ", aid = " + mAid + ", menuType = " + mMenuType + ", title = " + mTitle + ", dType = "
				+ mDType + ", url = " + mUrl + ", desc = " + mDesc + ", param = " + mParam
				+ ", date = " + mDate +
				", author = " + mAuthor + ", picW = " + mPicW + ", picH = " + mPicH;
	}
}
