package com.melrirel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and upgrades the Stand.db schema; version 5 is the current one.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "Stand.db";
	private static int DB_VERSION = 5;
	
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
	 * Each check tests the old and new versions directly rather than walking through every step,
	 * so only the listed version pairs get their tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// user is created only when the target is exactly version 2; an upgrade straight to 3 or
		// later never creates it.
		if(newversion==2){
			db.execSQL("create table user  (name varchar(20))");
		}
		
		// bookversion is added only when upgrading from version 2; upgrades from 1, 3 or 4 skip
		// it.
		if(oldversion==2){
			if(newversion>=3){
				db.execSQL("create table bookversion  (name varchar(20))");	
			}
			
		}
		
		// Runs on every upgrade to version 4 or later, including 4 to 5 where these tables already
		// exist; the catch blocks absorb the resulting "table exists" error.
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

	}

}
