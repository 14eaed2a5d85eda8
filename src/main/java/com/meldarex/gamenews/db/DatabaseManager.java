/*
 * Singleton access to the shared database for read state, share reminders and favourites.
 * getInstance opens the database through DataBaseHelper and builds a new instance when the static
 * handle is null or closed, so callers should fetch the instance before each use rather than keep
 * it across close(). Every write and query first checks that the handle is open and does nothing
 * when it is not. A favourite spans two tables joined by url_hash: fav_list holds the list fields
 * and fav_page holds the page JSON. insertFav and deleteFav write both.
 */
package com.meldarex.gamenews.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldarex.gamenews.bean.Param;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DatabaseManager {

	private static DatabaseManager instance=null;
	
	private DataBaseHelper dbHelper;
	/**
	 * Static so that getInstance can test whether the handle is still open before touching the
	 * instance.
	 */
	private static SQLiteDatabase database;
	
	/**
	 * With a null context no helper is made and database keeps whatever handle it held before.
	 */
	private DatabaseManager(Context context){
		if(context != null){
			dbHelper = new DataBaseHelper(context);
		}
		if(dbHelper != null){
			// The first open runs DataBaseHelper's onCreate or onUpgrade. The handle is normally
			// writable, which the insert, update and delete methods depend on.
			database = dbHelper.getReadableDatabase();
		}
	}
	
	public static DatabaseManager getInstance(Context context){
		if(instance == null){
			synchronized (DatabaseManager.class) {
				if(instance == null){
					instance = new DatabaseManager(context);
				}
			}
		}
        //数据库未打开或已关闭时重新创建实例
		if(database == null || !database.isOpen()){
			// This covers a handle closed without going through close(), replacing the instance
			// with one built on a new helper.
			instance = null;
			instance = new DatabaseManager(context);
		}
		
		return instance;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		// This closes the handle and then the helper, and clears the singleton so the next
		// getInstance opens the database again.
		if(database != null && database.isOpen()){
			database.close();
		}
		if(dbHelper != null){
			dbHelper.close();
		}
		if (instance != null) {
			instance = null;
		}
	}
	
	/**
	 * 设置文章的阅读状态
	 * @param url
	 */
	public void setReadState(String url) {
		// Read state is stored under the URL returned by UrlUtils, not the raw URL. isRead applies
		// the same conversion to its argument.
		String murl = UrlUtils.getMarticleUrl(url);
		if(StringUtils.isEmpty(murl)) return;
		
		if(database != null && database.isOpen()){
			boolean isRead = isRead(murl);
			// The row is updated instead of inserted because url_ is the primary key, so a second
			// insert for the same URL would fail.
			if(isRead){
				database.execSQL("UPDATE   pictoriall set time_ = ?  WHERE url_ = ? ", new Object[]{System.currentTimeMillis(),murl});
			}else{
				database.execSQL("INSERT INTO pictoriall(url_, time_) VALUES(?, ?)",new Object[]{murl,System.currentTimeMillis()});
			}
		}
	}
	
	/**
	 * 记录分享提醒状态
	 * @param urlhash
	 */
	public void setShareState(int urlhash) {
		
		if(database != null && database.isOpen()){
			boolean isShare = isShareToast(urlhash);
			// url_hash has no unique constraint, so checking first keeps one row per hash and only
			// refreshes its time.
			if(isShare){
				database.execSQL("UPDATE tb_share_toast set time = ?  WHERE url_hash = ? ", new Object[]{System.currentTimeMillis(),urlhash});
			}else{
				database.execSQL("INSERT INTO tb_share_toast(url_hash, time) VALUES(?, ?)",new Object[]{urlhash,System.currentTimeMillis()});
			}
		}
	}

    /**
     * 新增收藏
     */
    public void insertFav(int url_hash, PictorialItem object, String param, String dataStr) {
        // A null item is ignored. dataStr must not be null, because fav_page.json is NOT NULL and
        // the second insert would throw after fav_list has already been written.
        if(object == null) return;

        if(database != null && database.isOpen()){
            if(isFav(url_hash)){//收藏过重新设置收藏时间
                database.execSQL("UPDATE fav_list set fav_time=? WHERE url_hash=?", new Object[]{System.currentTimeMillis(),url_hash});
                database.execSQL("UPDATE fav_page set fav_time=? WHERE url_hash=?", new Object[]{System.currentTimeMillis(),url_hash});
            }else{
                // d_type is always stored as 2, whatever the item holds. Both tables get the same
                // url_hash, which the later updates and deletes match on.
                database.execSQL("INSERT INTO fav_list(date, desc, category, title, url, author, pic, category_color, menu_type, d_type, pic_w, pic_h, param, url_hash, fav_time) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",new Object[]{object.getDate(),object.getDesc(),object.getCategory(),object.getTitle(),object.getUrl(),object.getAuthor(),object.getPic(),object.getCategoryColor(),object.getMenuType(),2,object.getPicW(),object.getPicH(),param,url_hash,System.currentTimeMillis()});
                database.execSQL("INSERT INTO fav_page(url_hash, fav_time, json) VALUES(?, ?, ?)",new Object[]{url_hash,System.currentTimeMillis(),dataStr});
            }
        }
    }

    public boolean isFav(int url_hash) {
        Cursor c = null;
        boolean isFav = false;
        try {
            // An unavailable database reads as not saved. The finally block still runs with c
            // null, which closeCursor accepts.
            if(database == null || !database.isOpen()) return isFav;

            c = database.rawQuery("SELECT url_hash FROM fav_list WHERE url_hash = ? ", new String[]{String.valueOf(url_hash)});
            // moveToNext is true only when at least one row matched, so this works as an existence
            // test.
            isFav = c.moveToNext();
        } finally {
            closeCursor(c);
        }
        return isFav;
    }

	public boolean isRead(String url) {
		Cursor c = null;
		String murl = UrlUtils.getMarticleUrl(url);
		// An empty converted URL counts as unread, without a query.
		if(StringUtils.isEmpty(murl)) return false;
		boolean isRead = false;
		try {
			if(database == null || !database.isOpen()) return isRead;
			
			c = database.rawQuery("SELECT * FROM   pictoriall  WHERE url_ = ? ",new String[]{murl});
			isRead = c.moveToNext();
		} finally {
			closeCursor(c);
		}
		return isRead;
	}
	
	public boolean isShareToast(int urlhash) {
		Cursor c = null;
		boolean isShare = false;
		try {
			if(database == null || !database.isOpen()) return isShare;
			
			c = database.rawQuery("SELECT url_hash FROM tb_share_toast WHERE url_hash = ? ",new String[]{String.valueOf(urlhash)});
			isShare = c.moveToNext();
		} finally {
			closeCursor(c);
		}
		return isShare;
	}

    /**
     * 根据收藏时间查询收藏
     */
    public ArrayList<PictorialItem> queryFavList(int start, int limit) {
        // This stays null when the database is unavailable, so callers get null rather than an
        // empty list and must check for it.
        ArrayList<PictorialItem> list = null;
        Cursor c = null;

        if (database != null && database.isOpen()) {
            list = new ArrayList<PictorialItem>();

            try {
                // SQLite reads LIMIT a,b as offset then count. For example, start 20 and limit 10
                // return the 21st to 30th favourites, newest fav_time first.
                c = database.rawQuery("select * from fav_list order by fav_time desc limit ?,?", new String[]{String.valueOf(start), String.valueOf(limit)});
                PictorialItem favItem;
                while (c != null && c.moveToNext()) {
                    favItem = new PictorialItem();
                    favItem.setDate(c.getLong(c.getColumnIndex("date")));
                    favItem.setDesc(c.getString(c.getColumnIndex("desc")));
                    favItem.setCategory(c.getString(c.getColumnIndex("category")));
                    favItem.setTitle(c.getString(c.getColumnIndex("title")));
                    favItem.setUrl(c.getString(c.getColumnIndex("url")));
                    favItem.setAuthor(c.getString(c.getColumnIndex("author")));
                    favItem.setPic(c.getString(c.getColumnIndex("pic")));
                    favItem.setCategoryColor(c.getString(c.getColumnIndex("category_color")));
                    favItem.setMenuType(c.getInt(c.getColumnIndex("menu_type")));
                    favItem.setDType(c.getInt(c.getColumnIndex("d_type")));
                    favItem.setPicW(c.getInt(c.getColumnIndex("pic_w")));
                    favItem.setPicH(c.getInt(c.getColumnIndex("pic_h")));

                    String strParam = c.getString(c.getColumnIndex("param"));
                    Gson gson = new Gson();
                    // The param column holds a Param as JSON text. Gson gives null for a null
                    // column, so the item's param can be null.
                    Param param = gson.fromJson(strParam, Param.class);
                    favItem.setParam(param);

                    list.add(favItem);
                }
            } finally {
                closeCursor(c);
            }
        }

        return list;
    }

    /**
     * 删除收藏
     */
    public void deleteFav(int url_hash) {
        if(database != null && database.isOpen()){
            // The same hash is removed from both tables, mirroring the two inserts in insertFav.
            database.execSQL("DELETE FROM fav_list WHERE url_hash=?", new Object[]{url_hash});
            database.execSQL("DELETE FROM fav_page WHERE url_hash=?", new Object[]{url_hash});
        }
    }

	/**
	 * 关闭Cursor
	 * 
	 * @param c
	 */
	private static void closeCursor(Cursor c) {
		// Accepts null so finally blocks can call it when the query never ran.
		if (c != null)
			c.close();
	}
}
