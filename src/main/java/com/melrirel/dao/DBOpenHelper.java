package com.melrirel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and upgrades the Stand.db schema; version 6 is the current one.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "Stand.db";
	private static int DB_VERSION = 6;
	
	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	
	}

	/**
	 * A fresh install creates every table in one pass, including color, menucolor, bookversion,
	 * user and leftmenu.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table ArkClient (id Integer,name varchar(20),token Integer,city varchar(20)," +
				"country varchar(20),homepage varchar(20),menuitemsid Integer,logo varchar(50),hometheme Integer,timezone varchar(20))");
		db.execSQL("create table parse (_id Integer  primary key autoincrement,parse1 varchar(120),parse2 varchar(120))");
		db.execSQL("create table savedata (_id Integer primary key autoincrement,url varchar(100),reljson text)");
		db.execSQL("create table urltab (url varchar(100))");
		db.execSQL("create table cache  (cachevalue Integer)");
		db.execSQL("create table flagemainfirst  (flagemainfirst Integer)");
		db.execSQL("create table push  (name varchar(100),items Integer)");
		db.execSQL("create table menutitle  (name varchar(20),title varchar(20))");
		db.execSQL("create table bookversion  (name varchar(20))");
		db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
		db.execSQL("create table menucolor  (fount varchar(20),bg varchar(20),sp varchar(20))");
		db.execSQL("create table user  (name varchar(20))");
		db.execSQL("create table leftmenu  (menu varchar(20),icon varchar(20))");
		
		
	}

	/**
	 * Every upgrade creates each table its target version has, whatever the old version: earlier
	 * upgrades and fresh installs left out user, bookversion or leftmenu, so an install of any
	 * version may lack them. A table that already exists is left as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// user came with version 2.
		if(newversion>=2){
			try {
				db.execSQL("create table user  (name varchar(20))");
			} catch (Exception e) {
			}
		}
		
		// bookversion came with version 3.
		if(newversion>=3){
			try {
				db.execSQL("create table bookversion  (name varchar(20))");	
			} catch (Exception e) {
			}
		}
		
		// Runs on every upgrade to version 4 or later, including from 4 or 5 where these tables
		// already exist; the catch blocks absorb the resulting "table exists" error.
		if(newversion>=4){
			// tables may already exist; creation errors are ignored
			try {
				db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
			} catch (Exception e) {
			}
			
			try {
				db.execSQL("create table menucolor  (fount varchar(20),bg varchar(20),sp varchar(20))");
			} catch (Exception e) {
			}
			
			}
		
		// leftmenu came with version 6, which also gives a version 5 install the user table its
		// fresh install left out.
		if(newversion>=6){
			try {
				db.execSQL("create table leftmenu  (menu varchar(20),icon varchar(20))");
			} catch (Exception e) {
			}
		}

	}

}
