/*
 * Creates and versions the local SQLite database joyme_client. It holds four tables:
 * share-reminder times keyed by URL hash, read times of picture articles keyed by URL, favourite
 * list entries, and the saved page JSON of each favourite. Every version change drops all four
 * tables and rebuilds them empty, so stored favourites and read state do not survive an upgrade.
 */
package com.meldarex.gamenews.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 * 
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private Context context;

    public DataBaseHelper(Context context) {
		// Raising the version 5 makes existing installs run onUpgrade, which erases every table.
		super(context, "joyme_client", null, 5);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//创建分享提醒表
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_share_toast (_id INTEGER PRIMARY KEY,url_hash INTEGER NOT NULL,time INTEGER)");
		//创建美图阅读状态表
		db.execSQL("CREATE TABLE IF NOT EXISTS pictoriall (url_ TEXT PRIMARY KEY,time_ INTEGER NOT NULL )");
		//创建美图收藏表
		db.execSQL("CREATE TABLE IF NOT EXISTS fav_list (_id INTEGER PRIMARY KEY,date INTEGER, desc TEXT, category TEXT, title TEXT, url TEXT, author TEXT, pic TEXT, category_color TEXT, menu_type INTEGER, d_type INTEGER, pic_w INTEGER, pic_h INTEGER, param TEXT, url_hash INTEGER, fav_time INTEGER)");
        //创建收藏页面数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS fav_page (_id INTEGER PRIMARY KEY,url_hash INTEGER,fav_time INTEGER,json TEXT NOT NULL)");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tb_share_toast");
		db.execSQL("DROP TABLE IF EXISTS pictoriall");
		db.execSQL("DROP TABLE IF EXISTS fav_list");
		db.execSQL("DROP TABLE IF EXISTS fav_page");
		// The drops leave no tables behind, and onCreate is only called by the framework for a new
		// database, so the schema must be rebuilt here.
		onCreate(db);
	}
}
