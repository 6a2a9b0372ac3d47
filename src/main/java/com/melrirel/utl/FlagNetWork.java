/*
 * Builds and wires a slide-out left menu inside an Activity, and adds a network check, analytics
 * start/stop hooks and a bitmap decoder. The eight-argument leftmenu first stores id, token,
 * context, slide holder and font in fields. It then loads the logo, paints twenty divider views
 * and fills up to twenty fixed menu rows in list order. For each row, leftmenuclik picks a click
 * target from the entry's id string and url, then calls imageleft to draw the icon, which decodes
 * bundled drawables through the static readBitMap. The click listeners read the stored fields only
 * when tapped, so leftmenu must run on a layout containing these view ids before any row can be
 * used.
 */
package com.melrirel.utl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.impact.AboutsActivity;
import com.melrirel.impact.AccountSettingsActivity;
import com.melrirel.impact.BlogView;
import com.melrirel.impact.BookcontentActivity;
import com.melrirel.impact.BookcontentReadingActivity;
import com.melrirel.impact.ContactActivity;
import com.melrirel.impact.EventsActivity;
import com.melrirel.impact.FixtureActivity;
import com.melrirel.impact.GuideOneActivity;
import com.melrirel.impact.MainView;
import com.melrirel.impact.MainViewWindowsPhone;
import com.melrirel.impact.NewsView;
import com.melrirel.impact.NotificationsActivity;
import com.melrirel.impact.PartnersActivity;
import com.melrirel.impact.PodcastView;
import com.melrirel.impact.R;
import com.melrirel.impact.SocialActivity;
import com.melrirel.impact.StaffActivity;
import com.melrirel.impact.StaffResources;
import com.melrirel.impact.VideoViewYoutube;
import com.melrirel.impact.VideoViewYoutubeDemo;
import com.melrirel.impact.WebViewActivy;
import com.melrirel.impact.WebViewUrlActivy;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FlagNetWork extends Activity {

	/**
	 * Built with this activity when the object is constructed; leftmenu uses it only to show the
	 * logo from the first menu entry, passing along the caller's caching flag.
	 */
	public ImageLoader imageLoader= new ImageLoader(FlagNetWork.this);
	/**
	 * id, token, mContext and mSlideHolder are written by leftmenu and read later by every click
	 * listener, so a tap always uses the values from the most recent leftmenu call, not those at
	 * the time the listener was created.
	 */
	private int id;
	private String token;
	private Context mContext;
	private SlideHolder mSlideHolder;
	/**
	 * Scratch reference reused for each of the twenty divider views while their background color
	 * is set; it holds the last divider found.
	 */
	private View view;
	/**
	 * Replaced with a new instance by the seven-argument leftmenu and again on every tap of the
	 * Home row.
	 */
	ChurchSelectDao churchSelectDao;
	/**
	 * Stays null until leftmenu stores the caller's typeface; imageleft applies whatever is stored
	 * here to text-style icons.
	 */
	Typeface font=null;

	//网络状态
	public boolean isOpenNetwork() {  
		
                           // Returns true only when an active network exists and reports itself
                           // available; when getActiveNetworkInfo returns null the method returns
                           // false without touching the flag.
                           ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
	   		boolean isAvailable=false;
        if (conManager.getActiveNetworkInfo() != null) {
        	//通过isAvailable()方法来判断是否联网
		         isAvailable=conManager.getActiveNetworkInfo().isAvailable();  

        }
        return isAvailable;

	}
	/**google 统计 **/
	@Override
	public void onStart() {
	    // super.onStart runs first, then EasyTracker is told the activity started; together with
	    // the matching stop call in onStop, each visible period of the activity is reported once.
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * Mirror of onStart: the platform stop runs first, then EasyTracker records the end of the
	 * visible period started in onStart.
	 */
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * 加载本地图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores 2 bytes per pixel with no alpha instead of 4, so a 48x48 icon takes 4608
		// bytes rather than 9216. The purgeable and input-shareable flags let the decoder drop
		// pixel data under memory pressure and re-decode from the kept input; newer platform
		// releases ignore these two flags.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		// decodeStream returns null when the resource cannot be decoded, and that null is handed
		// back unchanged to the caller, which passes it straight to setImageBitmap.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed only after decoding; an IOException from close is swallowed because
		// the bitmap is already in memory by then.
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	/**
	 * 加载左侧栏的图标
	 * */
	public void imageleft( TextView textview, ImageView image, String icon  ){

		// A null icon returns without changing either view, so the text view and image view keep
		// whatever state the layout gave them.
		if(icon!=null){
			// Any string not containing ".png" is treated as markup: Html.fromHtml renders it into
			// the text view in white with the stored font, and the image view is removed from
			// layout so only the text shows.
			if (!icon.contains(".png")){
				textview.setText(Html.fromHtml(icon));
				textview.setTextColor(Color.WHITE);
				textview.setTypeface(font);
				// Turning off font padding removes the extra space above and below the glyph, so a
				// text icon sits at the same height as a bitmap icon would.
				textview.setIncludeFontPadding(false);
				image.setVisibility(View.GONE);
			}else{
				/**menu图标设置*/	
				textview.setVisibility(View.GONE);
				// Names containing ".png" are matched exactly and case-sensitively, one drawable
				// per name, and each match decodes a fresh bitmap through readBitMap. A name
				// containing ".png" that matches none of these, such as "ic_action_HOME.png",
				// hides the text view and leaves the image view as it was.
				if(icon.equals("ic_action_archive.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_archive);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_bible.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_bible);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_collections.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_collections);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_comment.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_comment);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_cross.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_cross);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_double_tick.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_double_tick);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_exit.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_exit);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_gallery.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_gallery);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_help.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_help);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_key.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_key);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_map.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_map);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_partners.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_partners);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_photo.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_photo);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_portrait.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_portrait);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_shared.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_shared);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_shopping_cart.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_shopping_cart);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_editor_insert_emoticon.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_editor_insert_emoticon);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_style.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_style);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_ticket.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_ticket);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_update.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_update);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_vibrate.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_vibrate);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_vote.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_vote);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_action_dashboard.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_action_dashboard);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_news.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_news);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_home.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_home);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_events.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_events);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_staff.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_staff);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_social.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_social);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_podcast.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_podcast);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_video.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_video);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_contact.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_contact);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_settings.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_settings);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_about.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_about);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_give.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_give);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_guideone.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_guideone);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_staffresources.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_staffresources);
					image.setImageBitmap(bitmap);
				}else if(icon.equals("ic_action_notifications.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_notifications);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_blog.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_blog);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_action_resources.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_action_resources);
					image.setImageBitmap(bitmap);		
				}else if(icon.equals("ic_insert_emoticon.png")){
					Bitmap bitmap = readBitMap(FlagNetWork.this, R.drawable.ic_insert_emoticon);
					image.setImageBitmap(bitmap);		
				} 
			}
		}
	}


	/**左侧栏配置 
	 * */
	public void leftmenu(final List<Leftmenu> leftmenu,int id,String token, SlideHolder mSlideHolder, 
			Context context,boolean flagecache,Typeface font){
		// Opens a new DAO on the caller's context, replacing the churchSelectDao field, and reads
		// the stored menu colors. It then hands everything to the eight-argument form, so callers
		// without a color model get the saved colors.
		churchSelectDao = new ChurchSelectDao(context);
		leftmenu(leftmenu,id,token, mSlideHolder, context,flagecache,font,churchSelectDao.querymeuncolor());
	}

	public void leftmenu(final List<Leftmenu> leftmenu,int id,String token, SlideHolder mSlideHolder, 
			Context context,boolean flagecache,Typeface font,MainViewModel querymeuncolor){
		// State is stored before any view work so that every listener attached further down,
		// including the logo's, reads these values when tapped.
		this.id=id;
		this.token=token;
		mContext=context;
		this.mSlideHolder=mSlideHolder;
		this.font=font;
/*******left menu********/
		
		final ImageView logoimg=(ImageView)findViewById(R.id.logo);
		// The logo URL comes only from the first entry, so the list must hold at least one element
		// or get(0) throws IndexOutOfBoundsException before any row is built.
		imageLoader.DisplayImage(leftmenu.get(0).getLogo(), logoimg,flagecache);
		// Tapping the logo closes the slide holder stored in the field at tap time, not the
		// parameter passed to this call.
		logoimg.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				FlagNetWork.this.mSlideHolder.close();	
			}
		});
		// The logo spinner is hidden right away instead of after the image arrives, so no progress
		// is shown while ImageLoader fetches the logo.
		final ProgressBar prologo=(ProgressBar)findViewById(R.id.prologo);
		prologo.setVisibility(View.GONE);


/**left head background color**/
		try{
			// All twenty dividers share one try block, so the first failure stops the rest and
			// leaves them at their default color. Failures include a null color model, a null
			// color string or a missing view. Color.parseColor accepts "#3366CC" and named colors
			// such as "blue", but throws IllegalArgumentException for "3366CC" without the hash.
			view=findViewById(R.id.view1);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view2);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view3);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view4);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view5);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view6);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view7);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view8);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view9);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view10);
			// getMenuspColor is read again for every divider; all twenty receive the same value
			// from the one color model.
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view11);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view12);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view13);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view14);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view15);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view16);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view17);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view18);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view19);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
			view=findViewById(R.id.view20);
			view.setBackgroundColor(Color.parseColor(querymeuncolor.getMenuspColor()));
		}
		catch(Exception e){
		}
/**left head background color end**/
		
		for(int i=0;i<leftmenu.size();i++){
			//get(0)
			if(i==0){
				// Position in the list, not the entry's id, selects which fixed row shows entry i,
				// so index 0 fills the home row whatever its id is. Indices from 20 upward are
				// looped over but match no branch, so at most twenty rows are filled.
				TextView mu=(TextView)findViewById(R.id.menuhome);
				mu.setText(leftmenu.get(i).getMenu());
				try{
					// The font color has its own try, so a bad or missing color leaves the default
					// text color while the row is still shown, colored and wired.
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));//set left font color
				}catch(Exception e){
				}
				ImageView image = (ImageView) findViewById(R.id.leftimghome);
				
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.lefthome);
				TextView text=(TextView)findViewById(R.id.lefttexthome);
				// Only rows reached by the loop are made visible here; with a list of 3 entries,
				// rows 0 to 2 are shown and the rest keep their layout visibility.
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					// A bad background color is swallowed here too, so the row keeps its layout
					// background but still gets its click target and icon.
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				// Passes this row's container, icon image and icon text views so leftmenuclik can
				// attach the listener and draw the icon for entry i.
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(1)
			if(i==1){
				// Index 1 repeats the steps of index 0 with its own view ids: label text, font
				// color, visibility, background color, then wiring.
				TextView mu=(TextView)findViewById(R.id.menudatesevent);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftdateevent);
				ImageView image = (ImageView) findViewById(R.id.leftimgdateevent);
				TextView text=(TextView)findViewById(R.id.lefttextdateevent);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(2)
			if(i==2){
				TextView mu=(TextView)findViewById(R.id.menustaff);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftstaff);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgstaff);
				TextView text=(TextView)findViewById(R.id.lefttextstaff);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(3)
			if(i==3){
				TextView mu=(TextView)findViewById(R.id.menusocialMedia);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftsocial);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgmedia);
				TextView text=(TextView)findViewById(R.id.lefttextmedia);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(4)
			if(i==4){
				TextView mu=(TextView)findViewById(R.id.notifications);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftnotif);
				
				// The views for index 4 use these ids exactly as named in the layout; the pattern
				// of steps is the same as for the other rows.
				ImageView image=(ImageView)findViewById(R.id.home_img_notifications);
				TextView text=(TextView)findViewById(R.id.home_text_notifications);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(5)
			if(i==5){
				TextView mu=(TextView)findViewById(R.id.menunews);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftnews);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgnews);
				TextView text=(TextView)findViewById(R.id.lefttextnews);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(6)
			if(i==6){
				TextView mu=(TextView)findViewById(R.id.menupodcast);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftpodcast);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgpodcast);
				TextView text=(TextView)findViewById(R.id.lefttextpodcast);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(7)
			if(i==7){
				TextView mu=(TextView)findViewById(R.id.menuvideoStream);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftvideo);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgvideo);
				TextView text=(TextView)findViewById(R.id.lefttextvideo);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(8)
			if(i==8){
				TextView mu=(TextView)findViewById(R.id.menublog);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftblog);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgblog);
				TextView text=(TextView)findViewById(R.id.lefttextblog);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(9)
			if(i==9){
				TextView mu=(TextView)findViewById(R.id.menucontacts);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftcontact);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgcontacts);
				TextView text=(TextView)findViewById(R.id.lefttextcontacts);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(10)
			if(i==10){
				TextView mu=(TextView)findViewById(R.id.menuaccountSetting);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftsetting);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgsetting);
				TextView text=(TextView)findViewById(R.id.lefttextsetting);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(11)
			if(i==11){
				TextView mu=(TextView)findViewById(R.id.menuguideone);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftguideOne);

				ImageView image=(ImageView)findViewById(R.id.leftimgguideone);
				TextView text=(TextView)findViewById(R.id.lefttextguideone);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(12)
			if(i==12){
				// For index 12 the label and container use these ids as they stand; the label and
				// the icon text view are separate views.
				TextView mu=(TextView)findViewById(R.id.leftstaffsour);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.relleftstaffsour);
				
				ImageView image=(ImageView)findViewById(R.id.leftimagstaffsour);
				TextView text=(TextView)findViewById(R.id.lefttextstaffsour);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(13)
			if(i==13){
				TextView mu=(TextView)findViewById(R.id.menuabout);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftabout);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgabout);
				TextView text=(TextView)findViewById(R.id.lefttextabout);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(14)
			if(i==14){
				TextView mu=(TextView)findViewById(R.id.menugive);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftgive);
				
				ImageView image=(ImageView)findViewById(R.id.leftimggive);
				TextView text=(TextView)findViewById(R.id.lefttextgive);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(15)
			if(i==15){
				TextView mu=(TextView)findViewById(R.id.menupartners);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.leftpartners);
				
				ImageView image=(ImageView)findViewById(R.id.leftimgpartners);
				TextView text=(TextView)findViewById(R.id.lefttextpartners);
				
				rel.setVisibility(View.VISIBLE);
					//set left bg color
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(16)
			if(i==16){
				// Indices 16 to 19 use numbered ids one higher than the index, for example entry
				// 16 fills menu17, left17, leftimg17 and lefttext17.
				TextView mu=(TextView)findViewById(R.id.menu17);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.left17);
				
				ImageView image=(ImageView)findViewById(R.id.leftimg17);
				TextView text=(TextView)findViewById(R.id.lefttext17);
				
				rel.setVisibility(View.VISIBLE);
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}	
			//get(17)
			if(i==17){
				TextView mu=(TextView)findViewById(R.id.menu18);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.left18);
				
				ImageView image=(ImageView)findViewById(R.id.leftimg18);
				TextView text=(TextView)findViewById(R.id.lefttext18);
				
				rel.setVisibility(View.VISIBLE);
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(18)
			if(i==18){
				TextView mu=(TextView)findViewById(R.id.menu19);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.left19);
				
				ImageView image=(ImageView)findViewById(R.id.leftimg19);
				TextView text=(TextView)findViewById(R.id.lefttext19);
				
				rel.setVisibility(View.VISIBLE);
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
			//get(19)
			if(i==19){
				// Last handled index; entry 19 fills the row numbered 20, and any later entries
				// produce no row.
				TextView mu=(TextView)findViewById(R.id.menu20);
				mu.setText(leftmenu.get(i).getMenu());
				
				//set left font color
				try{
					mu.setTextColor(Color.parseColor(querymeuncolor.getMenufontColor()));
				}catch(Exception e){
				}
				RelativeLayout rel=(RelativeLayout)findViewById(R.id.left20);
				
				ImageView image=(ImageView)findViewById(R.id.leftimg20);
				TextView text=(TextView)findViewById(R.id.lefttext20);
				
				rel.setVisibility(View.VISIBLE);
				try {
					rel.setBackgroundColor(Color.parseColor(querymeuncolor.getMenubgColor()));
				} catch (Exception e) {
				}
				leftmenuclik(leftmenu,i,rel,image,text);
			}
		}
	}
	/**
	 * Compares entry i's id against fixed, case-sensitive strings; each matching block replaces
	 * rel's listener. The url block runs last, so a url that is neither empty nor "null" overrides
	 * any id-based target. getId, getUrl and getIcon must be non-null, or equals throws
	 * NullPointerException. Every listener puts id and token in a bundle, adds
	 * FLAG_ACTIVITY_NEW_TASK, starts with request code 1 and then closes the slide holder.
	 */
	public void leftmenuclik( final List<Leftmenu> leftmenu,final int i,RelativeLayout rel,ImageView image,TextView text){
		if(leftmenu.get(i).getId().equals("Home")){
			// Home is the only target chosen from stored data at tap time rather than from the
			// menu entry itself.
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
						Intent iput=new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putString("token", token);
						iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
						// A new DAO is opened on the stored context each tap, and the theme comes
						// from the first row of queryMany, so an empty result throws on get(0).
						churchSelectDao = new ChurchSelectDao(mContext);
						/*****默认首页布局*****/
				int hometheme = churchSelectDao.queryMany().get(0).getHometheme();
				// Themes 1 and 2 open MainView and themes 3 and 4 open MainViewWindowsPhone, each
				// with the theme number as an extra. Any other value sets neither a class nor the
				// hometheme extra.
				if(hometheme==1){
					// putExtras copies the bundle, so it is attached after the theme is put.
					bundle.putInt("hometheme", 1);
					iput.setClass(mContext, MainView.class);
				}else if(hometheme==2){
					bundle.putInt("hometheme", 2);
					iput.setClass(mContext, MainView.class);
				}else if(hometheme==3){
					bundle.putInt("hometheme", 3);
					iput.setClass(mContext, MainViewWindowsPhone.class);
				}else if(hometheme==4){
					bundle.putInt("hometheme", 4);
					iput.setClass(mContext, MainViewWindowsPhone.class);					
				}
						iput.putExtras(bundle);
						startActivityForResult(iput,1);
						// The close sits in a try so that a null slide holder, if leftmenu was
						// given none, is ignored; the new activity has already been started by
						// then.
						try {
							mSlideHolder.close();  //点击进入 隐藏侧栏

						} catch (Exception e) {
						}
 			    }
			});
		}		
		if(leftmenu.get(i).getId().equals("Date")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Here the bundle is already complete before it is attached, unlike Home,
					// where the extras depend on the theme branch.
					iput.putExtras(bundle);
					iput.setClass(mContext, EventsActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		if(leftmenu.get(i).getId().equals("Staff")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, StaffActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}


		// The match is exact and lower-case, so an id of "Bible" would not select this target.
		if(leftmenu.get(i).getId().equals("bible")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, BookcontentActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		// Because equals is used, this id does not also trigger the "bible" block above, and
		// "bible" does not trigger this one.
		if(leftmenu.get(i).getId().equals("bibleReading")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, BookcontentReadingActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}

		if(leftmenu.get(i).getId().equals("Partners")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// A url that is non-null, non-empty and not the literal text "null" sends the
					// tap to WebViewUrlActivy with that url. For example a url of "null" opens
					// PartnersActivity instead.
					String urlstr=leftmenu.get(i).getUrl();
					if(urlstr!=null&&!urlstr.equals("")&&!urlstr.equals("null")){
						bundle.putString("url", urlstr);
						iput.setClass(mContext, WebViewUrlActivy.class);
					}else{
						iput.setClass(mContext, PartnersActivity.class);
					}
					iput.putExtras(bundle);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		if(leftmenu.get(i).getId().equals("Social")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, SocialActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//notification
		if(leftmenu.get(i).getId().equals("Notifications")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, NotificationsActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//News
		if(leftmenu.get(i).getId().equals("News")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, NewsView.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//fixture
		if(leftmenu.get(i).getId().equals("fixture")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, FixtureActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//podcast
		if(leftmenu.get(i).getId().equals("Podcast")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					// The entry's podcast value is passed as given; it may be null, and Bundle
					// stores null strings without complaint.
					bundle.putString("podcast", leftmenu.get(i).getPodcast());
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, PodcastView.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//Video
		if(leftmenu.get(i).getId().equals("Video")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					// The entry's video value is added under the key "videoid" so the video screen
					// knows what to play.
					bundle.putString("videoid", leftmenu.get(i).getVideo());
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, VideoViewYoutube.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}

		//Vimeo demo
		if(leftmenu.get(i).getId().equals("Vimeo")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Only id and token are sent; unlike the Video block, no value from the entry
					// is passed along.
					iput.putExtras(bundle);
					iput.setClass(mContext, VideoViewYoutubeDemo.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//Blog
		if(leftmenu.get(i).getId().equals("Blog")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, BlogView.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//Contacts
		if(leftmenu.get(i).getId().equals("Contacts")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, ContactActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//Settings
		if(leftmenu.get(i).getId().equals("Settings")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, AccountSettingsActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//About
		if(leftmenu.get(i).getId().equals("About")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, AboutsActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}
		//Give
		if(leftmenu.get(i).getId().equals("Give")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					// Unlike the url block, this target receives no url extra, only id and token.
					iput.setClass(mContext, WebViewActivy.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}

		//GuideOne
		if(leftmenu.get(i).getId().equals("GuideOne")){
			// equals keeps this block from firing for "GuideOneResources", which has its own block
			// below.
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, GuideOneActivity.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});
		}

		//GuideOneResources
		if(leftmenu.get(i).getId().equals("GuideOneResources")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, StaffResources.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏

					} catch (Exception e) {
					}
				}
			});						
		}

		
		//get url
		if(!leftmenu.get(i).getUrl().equals("")&&!leftmenu.get(i).getUrl().equals("null")){
			rel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent iput=new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					String urlstr=leftmenu.get(i).getUrl();
					// Only a url longer than four characters whose last four are exactly ".pdf" is
					// wrapped in the embedded document viewer. For example "files/notes.pdf" has
					// length 15, substring(11) is ".pdf", so it is wrapped. "NOTES.PDF" and a bare
					// ".pdf" are passed as they are. The pdf url is appended without encoding.
					if((urlstr.length()>4)&&urlstr.substring(urlstr.length()-4).equals(".pdf")){
						bundle.putString("url", "http://docs.google.com/gview?embedded=true&url="+urlstr);
					}else{
					bundle.putString("url", urlstr);						
					}
					iput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iput.putExtras(bundle);
					iput.setClass(mContext, WebViewUrlActivy.class);
					startActivityForResult(iput,1);
					try {
						mSlideHolder.close();  //点击进入 隐藏侧栏
	
					} catch (Exception e) {
					}
				}
			});						
		}
		// An icon of exactly "icon.png" skips imageleft, so that row keeps the icon set in the
		// layout; any other value, including text markup, is drawn by imageleft.
		if(!leftmenu.get(i).getIcon().equals("icon.png")){
			imageleft(text, image, leftmenu.get(i).getIcon());
		}
	}
}
