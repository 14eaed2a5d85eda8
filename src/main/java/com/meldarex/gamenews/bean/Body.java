/*
 * Holds one block of content together with optional picture, link and game download data. Five int
 * fields and seventeen string fields are carried through getters and setters with no checks, so
 * unset ints read 0 and unset strings null. As a Parcelable it is rebuilt by the Parcel
 * constructor, which must read the fields in exactly the order writeToParcel writes them: the five
 * ints first, then the strings.
 */
package com.meldarex.gamenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Body implements Parcelable {
	
	/**
	 * Kind of block as an int; no values are defined or checked in this class.
	 */
	private int type;
	
	/**
	 * Width and height stay 0 when not supplied, so callers cannot tell a missing size from a zero
	 * one.
	 */
	private int width;
	
	private int height;
	
	/**
	 * An int, separate from the androidSize string below; both are kept and parcelled
	 * independently.
	 */
	private int size;

    /**
     * Int companion to the picalt string; this class does not interpret it.
     */
    private int picalttype;

	private String pictype; //图片类型

	private String content; //内容
	
	private String picurl; //图片地址
	
	private String linkurl; //链接地址
	
	private String picalt; //图片说明

	private String durl;

    private String link; // 箭头链接

    private String extLink; // 箭头链接新闻等

    /**
     * Kept as text, so any unit or format the source supplies passes through unchanged.
     */
    private String androidSize; // 安卓客户端大小

    private String gameName; // 游戏名称

    private String gameIcon; // 游戏Icon

    private String androidUrl; // 下载地址

    private String ipadUrl; // ipad下载地址

    private String iphoneUrl; // iphone下载地址

    private String wikiUrl; // 资料站地址

    private String cmsUrl; // cms地址

    /**
     * Also a string, so a rating is not parsed or range-checked here.
     */
    private String rate; // 游戏评分

    public String getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(String androidSize) {
        this.androidSize = androidSize;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIpadUrl() {
        return ipadUrl;
    }

    public void setIpadUrl(String ipadUrl) {
        this.ipadUrl = ipadUrl;
    }

    public String getIphoneUrl() {
        return iphoneUrl;
    }

    public void setIphoneUrl(String iphoneUrl) {
        this.iphoneUrl = iphoneUrl;
    }

    public String getWikiUrl() {
        return wikiUrl;
    }

    public void setWikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }

    public String getPicalt() {
        return picalt;
    }

    public void setPicalt(String picalt) {
        this.picalt = picalt;
    }

    public int getPicalttype() {
        return picalttype;
    }

    public void setPicalttype(int picalttype) {
        this.picalttype = picalttype;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExtLink() {
		return extLink;
	}

	public void setExtLink(String extLink) {
		this.extLink = extLink;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getDurl() {
		return durl;
	}

	public void setDurl(String durl) {
		this.durl = durl;
	}

	/**
	 * No-argument constructor for building an empty block to fill through the setters.
	 */
	public Body() {
	}

    /**
     * Reads type, width, height, size and picalttype as ints, then the seventeen strings from
     * pictype to rate; changing this order without changing writeToParcel shifts every later value
     * into the wrong field.
     */
    public Body(Parcel in) {
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
        size = in.readInt();
        picalttype = in.readInt();
        pictype = in.readString();
        content = in.readString();
        picurl = in.readString();
        linkurl = in.readString();
        picalt = in.readString();
        durl = in.readString();
        link = in.readString();
        extLink = in.readString();
        androidSize = in.readString();
        gameName = in.readString();
        gameIcon = in.readString();
        androidUrl = in.readString();
        ipadUrl = in.readString();
        iphoneUrl = in.readString();
        wikiUrl = in.readString();
        cmsUrl = in.readString();
        rate = in.readString();
    }

    /**
     * Required by the Parcelable contract to recreate Body objects and typed arrays of them.
     */
    public static final Creator<Body> CREATOR = new Parcelable.Creator<Body>() {
    @Override
    public final Body createFromParcel(Parcel parcel) {
        return new Body(parcel);
    }

    @Override
    public final Body[] newArray(int size) {
        return new Body[size];
    }
	};

    /**
     * 0: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go first, then strings; a new field must be added at the same position here and in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(size);
        dest.writeInt(picalttype);
        // From here on the seventeen strings; writeString accepts null, so unset strings
        // round-trip as null.
        dest.writeString(pictype);
        dest.writeString(content);
        dest.writeString(picurl);
        dest.writeString(linkurl);
        dest.writeString(picalt);
        dest.writeString(durl);
        dest.writeString(link);
        dest.writeString(extLink);
        dest.writeString(androidSize);
        dest.writeString(gameName);
        dest.writeString(gameIcon);
        dest.writeString(androidUrl);
        dest.writeString(ipadUrl);
        dest.writeString(iphoneUrl);
        dest.writeString(wikiUrl);
        dest.writeString(cmsUrl);
        dest.writeString(rate);
    }
}
