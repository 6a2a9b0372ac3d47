/*
 * Wraps one writable SQLite connection, opened in the constructor through DBOpenHelper, in add,
 * update, delete and query methods over the app's settings and cache tables. Most setters keep a
 * table at one row by deleting every row and then inserting. The matching getter walks all rows
 * and keeps the last one, so an empty table yields the getter's default: an empty string, zero or
 * a fresh model. Tables such as ArkClient, push, savedata, menutitle and leftmenu can hold many
 * rows. Only adds groups its statements in a transaction; every other statement runs on its own.
 */
package com.melrirel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChurchSelectDao {
	private DBOpenHelper helper;
	/**
	 * Opened once in the constructor and shared by every method; nothing in this class closes it.
	 */
	private SQLiteDatabase db;
	public ChurchSelectDao(Context context){
		helper =new DBOpenHelper(context);
		db =helper.getWritableDatabase();
	}
	/**
	 * font is stored in the first menucolor column, named fount. Delete and insert run separately,
	 * so if the insert fails the table is left empty.
	 */
	public void addmeuncolor(String font,String bg,String sp) {
		  db.execSQL("delete from menucolor");
			db.execSQL("insert into menucolor values(?,?,?)",new Object[]{font,bg,sp});	
	}
	public MainViewModel querymeuncolor() {
		Cursor cursor = db.rawQuery("select * from menucolor", null);
		MainViewModel m=new MainViewModel();
		// Each row overwrites the previous values, so the last row wins; on an empty table the
		// model comes back with no menu colors set.
		while(cursor.moveToNext()){
			 m.setMenufontColor(cursor.getString(cursor.getColumnIndex("fount")));
			m.setMenubgColor(cursor.getString(cursor.getColumnIndex("bg")));
			m.setMenuspColor(cursor.getString(cursor.getColumnIndex("sp")));
		}
		cursor.close();
		return m;
	}
	/**
	 * Adds the client beside any already stored, with all ten ArkClient columns as addone stores
	 * them.
	 */
	public void add(ArkClientModel item){
		db.execSQL("insert into ArkClient values(?,?,?,?,?,?,?,?,?,?)",new Object[]{item.getId(),item.getName(), item.getToken(),item.getCity(),item.getCountry(),item.getHomepage(),item.getMenuItemsId(),item.getLogo(),item.getHometheme(),item.getTimezone()});	
	}
	public void addonecolor(String nbgColor,String ntxColor,String tbgColor,String ttxColor) {
		db.execSQL("delete from color");
		db.execSQL("insert into color values(?,?,?,?)",new Object[]{nbgColor,ntxColor,tbgColor,ttxColor});	
}
	public MainViewModel queryColor(){
		Cursor cursor = db.rawQuery("select * from color", null);
		MainViewModel m=new MainViewModel();
		while(cursor.moveToNext()){
					// Each column is read in its own try: getColumnIndex gives -1 for a missing
					// column and getString then throws, so only that one field stays unset while
					// the rest are still read.
					try {
						m.setNbgColor(cursor.getString(cursor.getColumnIndex("nbgcolor")));
					} catch (Exception e) {
					}
					try {
						m.setNtxColor(cursor.getString(cursor.getColumnIndex("ntxcolor")));	
					} catch (Exception e) {
					}
				
					try {

						m.setTbgColor(cursor.getString(cursor.getColumnIndex("tbgcolor")));
					} catch (Exception e) {
					}
				
					try {
						m.setTtxColor(cursor.getString(cursor.getColumnIndex("ttxcolor")));
					} catch (Exception e) {
					}
					
				
				
			}
		cursor.close();
			return m;
	}
	
	
	public void addmeuntitle(String name,String title){
		db.execSQL("insert into menutitle values(?,?)",new Object[]{name,title});	
	}
	public void updatemeuntitle(String name,String title){
		// Only the rows of this menu name get the new title.
		db.execSQL("update menutitle set title=? where name=?",new Object[]{title,name});	
	}
	public String querymeuntitle(String menuname){
		String title="";
		// String.valueOf turns a null menu name into the text "null", which then matches only a
		// row stored under that name.
		Cursor cursor = db.rawQuery("select * from menutitle where name=?", new String[]{String.valueOf(menuname)});
		while(cursor.moveToNext()){
			// Index 1 is the title column, since menutitle is (name, title); with several rows for
			// one name, the last one read is returned.
			title=cursor.getString(1);
		}
		cursor.close();
		return title;
	}
	
	public void addonebookversion(String name) {
		db.execSQL("delete from bookversion");
		db.execSQL("insert into bookversion values(?)",new Object[]{name});	
}
	
	public String querybookversion() {
		// Any error, such as the bookversion table being absent, ends in the empty string below.
		try {
			String version="";
			Cursor cursor = db.rawQuery("select * from bookversion", null);
			while(cursor.moveToNext()){
				version=cursor.getString(cursor.getColumnIndex("name"));
			}
			cursor.close();
			return version;
		} catch (Exception e) {
		}
		return "";
		
	}
	
	public void addreljson(String url,String reljson){
		
		// Passing null for _id lets autoincrement assign it; older rows for the same url are kept,
		// and queryreljson returns the last one read.
		db.execSQL("insert into savedata values(null,?,?)",new Object[]{url,reljson});	
	}
	public void addpush(Map<String,Integer> map){
		Iterator<String> iter = map.keySet().iterator();
		// The push table is emptied before the loop. A map entry with a null value fails when
		// unboxed to int, and by then the old rows are already gone.
		deletepush();
	    while (iter.hasNext()) { 
	    String key = iter.next(); 
	    int val = map.get(key); 
	    // Logs each name and count pair at error level, for example "news+3".
	    Log.e("add", key+"+"+val);
	    db.execSQL("insert into push values(?,?)",new Object[]{key,val});
	    } 
	}
	
	public void addone(ArkClientModel item) {
		// Unlike add, this replaces every stored client with this one.
		db.execSQL("delete from ArkClient");
	db.execSQL("insert into ArkClient values(?,?,?,?,?,?,?,?,?,?)",
			new Object[]{item.getId(),item.getName(), item.getToken(),item.getCity(),item.getCountry(),
					item.getHomepage(),item.getMenuItemsId(),item.getLogo(),item.getHometheme(),item.getTimezone()});	
}
public void addoneuser(String name) {
	db.execSQL("delete from user");
db.execSQL("insert into user values(?)",new Object[]{name});	
}

public void deluser() {
	db.execSQL("delete from user");	
}

public void addcache(int cacheValue) {
	db.execSQL("delete from cache");
db.execSQL("insert into cache values(?)",new Object[]{cacheValue});	

}

public void delmeuntitle() {
	db.execSQL("delete from menutitle");
	
}

public void addflagemainfirst(int flag) {
	db.execSQL("delete from flagemainfirst");
db.execSQL("insert into flagemainfirst values(?)",new Object[]{flag});	

}


public void addoneleftmenu(List<Leftmenu> list) {
	db.execSQL("delete from leftmenu");
	// An empty list just leaves leftmenu empty.
	for(int i=0;i<list.size();i++){
db.execSQL("insert into leftmenu values(?,?)",new Object[]{list.get(i).getMenu(),list.get(i).getIcon()});	
	}
}

public void addoneurl(String url) {
	db.execSQL("delete from urltab");
db.execSQL("insert into urltab values(?)",new Object[]{url});	
}

public void addfirsturl() {
	// No delete runs first, so this url is added beside any stored one, and queryurl returns
	// whichever row it reads last.
	db.execSQL("insert into urltab values(?)",new Object[]{"https://dashboard.example/api/app"});
}



public void adds(List<ArkClientModel> arkClientlist) {
	
	// If any insert throws, the exception is only printed and setTransactionSuccessful is skipped,
	// so endTransaction rolls back the whole batch. The caller is not told.
	db.beginTransaction();
	try{
		for(ArkClientModel arkClient:arkClientlist){
			// All ten ArkClient columns, in the order onCreate defines them.
			db.execSQL("insert into ArkClient values(?,?,?,?,?,?,?,?,?,?)",new Object[]{arkClient.getId(),arkClient.getName(), arkClient.getToken(),arkClient.getCity(),arkClient.getCountry(),arkClient.getHomepage(),arkClient.getMenuItemsId(),arkClient.getLogo(),arkClient.getHometheme(),arkClient.getTimezone()});	
		}
		db.setTransactionSuccessful();
	}catch (Exception e) {
       e.printStackTrace();
	}finally{
		db.endTransaction();
	}
}

/**
 * Only name, token, city, country, homepage and menuitemsid change; logo, hometheme and timezone
 * keep their stored values.
 */
public void update(ArkClientModel arkClient) {
	// The row is found by the client's id.
	db.execSQL("update ArkClient set name=?,token=?,city=?,country=?,homepage=?,menuitemsid=? where id=?",new Object[]{arkClient.getName(), arkClient.getToken(),arkClient.getCity(),arkClient.getCountry(),arkClient.getHomepage(),arkClient.getMenuItemsId(),arkClient.getId()});
}

public void delete(int id) {
	// ArkClient has no key on id, so every row with this id is removed.
	db.execSQL("delete from ArkClient where id=?",new Object[]{id});
}

public void deletepush() {
	// Empties the push table; deletPush below empties the separate parse table.
	db.execSQL("delete from push ");
}
public void deletPush() {
	db.execSQL("DELETE  FROM parse");
}
public void resetPush(){
	deletPush();
	// Leaves parse with exactly one row, _id 1, so queryPush then returns these two literal
	// strings.
	db.execSQL("INSERT INTO parse VALUES (1, 'YOUR_PARSE_APPLICATION_ID', 'YOUR_PARSE_CLIENT_KEY')");
}

public void updataPush() {
	// Same reset as resetPush, with different literal values.
	deletPush();
	db.execSQL("INSERT INTO parse VALUES (1, 'aaaaaaaa', 'bbbbbbbbb')");
}

public List<String> queryPush(){
	List<String> list=new ArrayList<String>();
	Cursor cursor = db.rawQuery("select * from parse", null);
while(cursor.moveToNext()){
	// Columns 1 and 2 are parse1 and parse2, so the list holds two strings per row in row order;
	// one row gives a list of size 2.
	String parse1=cursor.getString(1);
	list.add(parse1);
	String parse2=cursor.getString(2);
	list.add(parse2);
}
cursor.close();
	return list;
	
}

public Map<String,Integer> queryPushitems(){
	Map<String,Integer> map=new HashMap<String, Integer>();
	Cursor cursor = db.rawQuery("select * from push", null);
		while(cursor.moveToNext()){
		String name = cursor.getString(cursor.getColumnIndex("name"));
		int items = cursor.getInt(cursor.getColumnIndex("items"));
			// If two rows share a name, the later row's count overwrites the earlier one.
			map.put(name, items);
	}
		cursor.close();
			return map;	
}

public void deletereljson() {
	db.execSQL("delete from savedata");
	
}



public String queryreljson(String url){
String reljson="";
Cursor cursor = db.rawQuery("select * from savedata where url=?", new String[]{url});
	while(cursor.moveToNext()){
		reljson=cursor.getString(cursor.getColumnIndex("reljson"));
}
	cursor.close();
		return reljson;	
}
public String queryuser(){
	String name="";
	// Any error while querying falls through to return name, which is still empty unless a row was
	// read first.
	try {
		Cursor cursor = db.rawQuery("select * from user", null);
		while(cursor.moveToNext()){
			name=cursor.getString(cursor.getColumnIndex("name"));
	}
		cursor.close();
			return name;	
	} catch (Exception e) {
	}

	return name;
}

public int querycache(){
	int cacheValue=0;
		Cursor cursor = db.rawQuery("select * from cache ", null);
		while(cursor.moveToNext()){
			// Stays 0 when the cache table has no row.
			cacheValue=cursor.getInt(cursor.getColumnIndex("cachevalue"));
	}
		cursor.close();
			return cacheValue;	
}
public int queryflagemainfirst(){
	int flag=0;
		Cursor cursor = db.rawQuery("select * from flagemainfirst ", null);
		while(cursor.moveToNext()){
			flag=cursor.getInt(cursor.getColumnIndex("flagemainfirst"));
	}
		cursor.close();
			return flag;	
}

public String queryurl(){
	String url="";
	Cursor cursor = db.rawQuery("select * from urltab", null);
		while(cursor.moveToNext()){
			url=cursor.getString(cursor.getColumnIndex("url"));
	}
		cursor.close();
			return url;	
}
public String querytimezone(){
	String timezone="";
	// When add or adds has stored several clients, this returns the timezone of the last row read.
	Cursor cursor = db.rawQuery("select * from ArkClient", null);
		while(cursor.moveToNext()){
			 timezone=cursor.getString(cursor.getColumnIndex("timezone"));
	}
		cursor.close();
			return timezone;
}



public ArkClientModel queryArkClient(){
	ArkClientModel arkClientModel = new ArkClientModel();
		Cursor cursor = db.rawQuery("select * from ArkClient", null);
		// Only token, hometheme, name and id are copied, and they come from the last row; city,
		// logo, timezone and the rest keep the model's defaults.
		while(cursor.moveToNext()){
			arkClientModel.setToken(cursor.getString(cursor.getColumnIndex("token")));
			arkClientModel.setHometheme(cursor.getInt(cursor.getColumnIndex("hometheme")));
			arkClientModel.setName(cursor.getString(cursor.getColumnIndex("name")));
			arkClientModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
	}
		cursor.close();
			return arkClientModel;
}

public List<ArkClientModel> queryMany(){
	List<ArkClientModel> list=new ArrayList<ArkClientModel>();
	ArkClientModel arkClient=null;
	Cursor cursor = db.rawQuery("select * from ArkClient", null);
		while(cursor.moveToNext()){
			 // A new model is built for each row with all ten columns, so an empty table gives an
			 // empty list.
			 arkClient = new ArkClientModel();
			int id =cursor.getInt(cursor.getColumnIndex("id"));
			arkClient.setId(id);
			String name=cursor.getString(cursor.getColumnIndex("name"));
			arkClient.setName(name);
			String token=cursor.getString(cursor.getColumnIndex("token"));
			arkClient.setToken(token);
			String city=cursor.getString(cursor.getColumnIndex("city"));
			arkClient.setCity(city);
			String logo =cursor.getString(cursor.getColumnIndex("logo"));
			arkClient.setLogo(logo);
			String country=cursor.getString(cursor.getColumnIndex("country"));
			arkClient.setCountry(country);
			String homepage=cursor.getString(cursor.getColumnIndex("homepage"));
			arkClient.setHomepage(homepage);
			int menuitemsid=cursor.getInt(cursor.getColumnIndex("menuitemsid"));
			arkClient.setMenuItemsId(menuitemsid);
			int theme =cursor.getInt(cursor.getColumnIndex("hometheme"));
			arkClient.setHometheme(theme);
			String timezone=cursor.getString(cursor.getColumnIndex("timezone"));
			arkClient.setTimezone(timezone);
			list.add(arkClient);
	}
		cursor.close();
			return list;
}


}
