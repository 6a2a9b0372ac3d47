/*
 * Shows one staff resource screen: a header image and a bundled HTML page are picked by the "item"
 * extra, and the title comes from the "title" extra. The slide menu is built in two steps: a
 * worker thread fetches the client settings over HTTP, and a main-thread Handler parses them and
 * passes the list to leftmenu. The company id and token from the starting intent are shared state:
 * they go into that settings request and into every onClick_ handler. Each onClick_ handler starts
 * another screen with those two values, then closes the slide menu.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * leftmenu is not declared here, so it comes from FlagNetWork or a class above it; the handler
 * below calls it to fill mSlideHolder with menu entries.
 */
public class StaffResourcesDetailWeb extends FlagNetWork {
	private HttpRequest httpRequest;
	private Typeface typefacelight;
	private Typeface typefaceregular;
	private WebView webView;
	private TextView staffresourcestitle;
	private String title;
	/**
	 * Company id read from the extras; getInt gives 0 when the key is absent, and that 0 is then
	 * sent in the settings URL and in every navigation bundle.
	 */
	private int id;
	private String token;
	private String itemsid;
	 /**
	  * Stays null when the package named by R.string.page is not found, because the exception is
	  * swallowed; leftmenu then receives null.
	  */
	 private Context packageContext =null;
	 private ScrollView scollview;
	 private ImageView imageView;
	 private int screenHeight; 
		private int screenWidth;
		private ImageView imglogo;
		Handler handlerleft=null;
		private SlideHolder mSlideHolder;
		/**
		 * Replaced as a whole by the parsed settings each time handlerleft receives a message; the
		 * initial empty list only stands until then.
		 */
		List<Leftmenu> listmenu=new ArrayList<Leftmenu>();
		    @Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE); 
				setContentView(R.layout.activity_staff_resources_detail_web);
				
				httpRequest=new HttpRequest(StaffResourcesDetailWeb.this);
				typefacelight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
				typefaceregular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
				try {
					packageContext = this.createPackageContext(getString(R.string.page),Context.CONTEXT_INCLUDE_CODE);
				} catch (PackageManager.NameNotFoundException e1) {
				}
				// The starting intent must carry extras; getExtras returns null otherwise, and the
				// getString call that follows would throw. Missing string keys give null and
				// missing int keys give 0.
				Bundle bundle=this.getIntent().getExtras();
				itemsid=bundle.getString("itemsid");
				token=bundle.getString("token");
				title=bundle.getString("title");
				int item=bundle.getInt("item");
				id=bundle.getInt("id");
				httpRequest=new HttpRequest(StaffResourcesDetailWeb.this);
				webView=(WebView)findViewById(R.id.webView1);
				// JavaScript is enabled for whichever bundled HTML page is loaded below.
				webView.getSettings().setJavaScriptEnabled(true);
				staffresourcestitle=(TextView)findViewById(R.id.staffresourcestitle);
		    	staffresourcestitle.setTypeface(typefaceregular);
		    	staffresourcestitle.setText(title);
		    	
		    	mSlideHolder=(SlideHolder)findViewById(R.id.slideHolder);
		    	scollview=(ScrollView)findViewById(R.id.scollview1);
		    	imageView=(ImageView)findViewById(R.id.newsDetailimage);
		    	
		    	// Default image, kept when item is outside 1 to 8. For example, a missing "item"
		    	// extra gives 0, so this image shows and the WebView loads nothing.
		    	Bitmap bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.guideonephone);
		    	
		    	if(item==1){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.bck);
		    		webView.loadUrl("file:///android_asset/bck.html");
		    	}else if(item==2){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.oguyf);
		    		webView.loadUrl("file:///android_asset/baoguy.html");
		    	}else if(item==3){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.mts);
		    		webView.loadUrl("file:///android_asset/mts.html");
		    	}else if(item==4){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.pfale);
		    		webView.loadUrl("file:///android_asset/pfale.html");
		    	}else if(item==5){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.prtil);
		    		webView.loadUrl("file:///android_asset/prtic.html");
		    	}else if(item==6){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.sasp);
		    		webView.loadUrl("file:///android_asset/sasp.html");
		    	}else if(item==7){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.vs);
		    		webView.loadUrl("file:///android_asset/vs.html");
		    	}else if(item==8){
		    		bitmap =readBitMap(StaffResourcesDetailWeb.this, R.drawable.yms);
		    		webView.loadUrl("file:///android_asset/yms.html");
		    	}
		    	imageView.setImageBitmap(bitmap);
		    	imglogo=(ImageView)findViewById(R.id.logo);
				// While the content is being dragged, keep the slide menu from intercepting the touch
				scollview.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						 // A drag inside the scroll view turns off SlideHolder interception, so
						 // the vertical scroll is not taken as a menu swipe. Down, up and every
						 // other action turn it back on, so after the finger lifts the menu can
						 // again open by swipe. setAllowInterceptTouch is called on the class, not
						 // on mSlideHolder.
						 if (event.getAction()==MotionEvent.ACTION_MOVE)
					          {
					            
					              SlideHolder.setAllowInterceptTouch(false);
					          }
							else
							{
						         SlideHolder.setAllowInterceptTouch(true);
							}
					     // Returning false leaves the event unconsumed, so the ScrollView still
					     // scrolls normally.
					     return false;
					}
				});
				// Runs on a worker thread because doGet blocks. The URL is the base URL held by
				// ChurchSelectDao plus /ArkClients/Settings, with the token as API-KEY and the id
				// as COMPANY_ID. The raw response travels to the main thread under the key "json".
				final Runnable runnableleft = new Runnable() {
					@Override
					public void run() {

						// A new DAO is built inside the thread rather than shared with the main
						// thread.
						ChurchSelectDao churchSelectDao=new ChurchSelectDao(StaffResourcesDetailWeb.this);
						String json = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("json", json);
						msg.setData(data);
						handlerleft.sendMessage(msg);
					}
				};
				// Created in onCreate on the main thread, so handleMessage runs there and leftmenu
				// can touch views. If parsing or building the menu throws (for example on a null
				// or malformed response), the error is only logged and the menu stays unbuilt.
				handlerleft = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						String json = msg.getData().getString("json");
						try {
							listmenu=httpRequest.analyticJsonByleftmenu(json);

							// The FontAwesome typeface is loaded from assets again on every
							// message and passed to leftmenu along with the parsed list, id, token
							// and menu holder.
							leftmenu(listmenu,id,token,mSlideHolder,packageContext,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
						} catch (Exception e) {
							Log.e("eee", e.toString());
						}
					}
				};

				// Started only after handlerleft is assigned; starting it earlier could let run()
				// reach sendMessage while handlerleft is still null.
				new Thread(runnableleft).start();
		       
			}
		    
		   
		    /**
		     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1080x1920 image
		     * takes about 4 MB instead of about 8 MB, at the cost of alpha and some colour depth.
		     * The stream opened here is closed once decoded.
		     */
		    public static Bitmap readBitMap(Context context, int resId){
		    	BitmapFactory.Options opt = new BitmapFactory.Options();
		    	// inPurgeable and inInputShareable are deprecated platform options; the RGB_565
		    	// config is what sets the memory size described above.
		    	opt.inPreferredConfig = Bitmap.Config.RGB_565; 
		    	opt.inPurgeable = true;
		    	opt.inInputShareable = true;
		    	InputStream is = context.getResources().openRawResource(resId);
		    	// decodeStream returns null when the resource cannot be decoded, and
		    	// setImageBitmap(null) then leaves the view empty. A failing close is ignored
		    	// because the bitmap has already been decoded.
		    	Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		    	try {
		    		is.close();
		    	} catch (IOException e) {
		    	}
		    	return bitmap;
		    }
		   
		    /**
		     * Pattern shared by the navigation handlers: new bundle with id and token, start the
		     * target with request code 1, then close the menu. Any exception from close is
		     * swallowed, so it cannot undo the navigation already started.
		     */
		    public void onClick_Home(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,MainView.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Give(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,WebViewActivy.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Staff(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,StaffActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Blog(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,BlogView.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_News(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,NewsView.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    /**
		     * Closes the menu both before and after starting NewsActitity, each time inside its
		     * own swallowed try.
		     */
		    public void onClick_NewsA(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,NewsActitity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Social(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,SocialActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Notifications(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,NotificationsActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    /**
		     * Uses plain startActivity, so no result is asked for, unlike the handlers that pass
		     * request code 1.
		     */
		    public void onClick_Contact(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,ContactActivity.class);
				startActivity(intent);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_About(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,AboutsActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Video(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,VideoViewYoutube.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Podcast(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,PodcastView.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Events(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,EventsActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    /**
		     * Goes back to the StaffResources list with plain startActivity; this screen stays on
		     * the back stack.
		     */
		    public void onClick_StaffResources(View v){
		    	Bundle bundle=new Bundle();
				Intent intent=new Intent();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,StaffResources.class);
				startActivity(intent);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    public void onClick_Guideone(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,GuideOneActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
		    /**
		     * Opens ChurchSelect with the current id and token, using plain startActivity.
		     */
		    public void onClick_gotoChurchSelects(View v){
		    	Bundle bundle=new Bundle();
				Intent intent=new Intent();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,ChurchSelect.class);
				startActivity(intent);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}
		      }
		    /**
		     * Opens AccountSettingsActivity with request code 1, following the same pattern as
		     * Home.
		     */
		    public void onClick_Setting(View v){
		    	Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(StaffResourcesDetailWeb.this,AccountSettingsActivity.class);
				startActivityForResult(intent, 1);
				try{
					mSlideHolder.close();
				}catch(Exception e){
					
				}	
		    }
}
