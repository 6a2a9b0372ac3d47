/*
 * Shows a list of videos read from a JSON feed whose URL comes in the launching intent, beside a
 * slide-out menu built from the client's settings. onCreate sets up the views and scroll handling,
 * then starts two worker threads. One fetches the settings JSON and posts it to handlerleft, which
 * builds the menu on the main thread. The other runs doInBackgroundss, which fills menuItems
 * directly and then signals handler to hide the progress bar and attach the adapter. The onClick_
 * methods open other screens, each passing on the same id and token extras.
 */
package com.melrirel.impact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.parse.ParseAnalytics;
import com.cybera.data.RSSFeed;
import com.cybera.sax.RSSHandler;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.VideoModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.VideoListYoutubeAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewYoutube extends FlagNetWork{
	
	public final String tag="RSSReader"; 
	private RSSFeed feed = null; 
	Context c= null;
	
	String YOUTUBE_USERNAME="";
	private  String YOUTUBE_API = "";
	/**
	 * Supplies the base URL that the settings request in onCreate is built on.
	 */
	private ChurchSelectDao churchSelectDao;
	/**
	 * id and token are read from the intent extras in onCreate and forwarded unchanged to the
	 * settings request, the menu builder and every screen opened from here.
	 */
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ImageView imglogo ;
	
	ProgressBar videoProgressBar;
	/**
	 * Assigned in onCreate before the settings thread starts; the worker reads this field when it
	 * sends, so the assignment has to come first.
	 */
	Handler handlerleft = null;
	// Map keys for video list items
	static final String KEY_TITLE = "title";
	static final String KEY_ID = "id";
	static final String KEY_THUMBNAIL = "thumbnail";
	/**
	 * Holds the "Posted ..." text built from publishedAt, not a length of time.
	 */
	static final String KEY_DURATION = "duration";
	
	ListView itemlist;
	Handler handler;
	HttpRequest httpRequest;
	/**
	 * Shared between threads: the feed worker appends rows here, and the main-thread handler
	 * appends more and passes the same list to the adapter.
	 */
	ArrayList<HashMap<String, String>> menuItems;
	RSSHandler rssHandler;
	List<VideoModel> list;
	private String videoid;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if this call
		// comes after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_view);
	    httpRequest = new HttpRequest(VideoViewYoutube.this);
	    videoProgressBar=(ProgressBar) findViewById(R.id.videolistprogressbar);
	    imglogo=(ImageView)findViewById(R.id.logo);
		// The cast holds only if the app's Application object is a ParseApplication; any other
		// class throws ClassCastException here.
		final ParseApplication appState = ((ParseApplication) getApplicationContext());
    	String logo = appState.getLogo();
    	ImageLoader imageLoader = new ImageLoader(VideoViewYoutube.this);
		try{
    	// Spaces in the logo URL are sent as %20. A null logo or any loader error is swallowed,
    	// and the logo view stays as the layout left it.
    	imageLoader.DisplayImage(logo.replace(" ","%20"), imglogo);			
		}catch(Exception e){}
		
		
	    itemlist = (ListView) findViewById(R.id.itemlist);
	    churchSelectDao = new ChurchSelectDao(VideoViewYoutube.this);
	    
		// Turns SlideHolder's touch interception off while the list is dragged or flung and back
		// on once it is idle; other scroll states change nothing.
		itemlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
											SlideHolder.setAllowInterceptTouch(true);
										   	System.out.println("\u0363\u05b9...");
		                                    break;
		            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //1
		            							SlideHolder.setAllowInterceptTouch(false);
		            							break;
		            							
		            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //2
        										SlideHolder.setAllowInterceptTouch(false);
        										break;
		            
		            default:
		            				break;
                                   
				}
			}
			public void onScroll(AbsListView view, int firstItem, int count, int total) {
			}
		});

	   
	    menuItems = new ArrayList<HashMap<String, String>>();
	    try {
  			// CONTEXT_INCLUDE_CODE loads the package with the platform's security check. If it is
  			// not found, c stays null and that null is passed on to leftmenu and the list adapter.
  			c = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
  		} catch (PackageManager.NameNotFoundException e) {
  			e.printStackTrace();
  		}
	    
	    
	    // The launching intent must carry extras with "id" and "token". "videoid" may be absent;
	    // it is then treated as an empty URL later, and the list is left empty.
	    Bundle b=this.getIntent().getExtras();
	    mSlideHolder = (SlideHolder)findViewById(R.id.slideHolder);
	    id=b.getInt("id");
		token=b.getString("token");
	    videoid = b.getString("videoid");
	    
	    // Sends one analytics event for each creation of this screen, tagged with the client id
	    // and a fixed page name.
	    Map<String, String> dimensions = new HashMap<String, String>();
    	dimensions.put("Client", String.valueOf(id));    
    	dimensions.put("Page","Video View");
    	ParseAnalytics.trackEvent("Stats", dimensions);
	    
	    Runnable runnableleft = new Runnable() {
			public void run() {
				// The response body travels to the main thread as a string under the Bundle key
				// "json", because views may only be touched there.
				String json=httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("json",json);
				msg.setData(bundle);
				handlerleft.sendMessage(msg);
			}
		};
		// A Handler made without a Looper binds to the creating thread's looper, here the main
		// one, so handleMessage may build views.
		handlerleft=new Handler(){

			public void handleMessage(Message msg){
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				
				try{
						// Any failure while parsing the settings or building the menu is only
						// logged, so the screen still opens without a menu.
						List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
						// The menu icons use the Font Awesome font loaded from the app's assets.
						leftmenu(listmenu,id,token,mSlideHolder,c,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));	
				}catch(Exception e){
					Log.e("eee",e.toString());
				}	
			}
		};
		new Thread(runnableleft).start();
	    

	    handler = new Handler() {	
			@Override
			public void handleMessage(Message msg) {
				// The worker always sends an empty string under "jsons", so the rows on screen
				// come mainly from what doInBackgroundss already put into menuItems.
				String json = msg.getData().getString("jsons");
				List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();	
				
				try{
					listData = httpRequest.analyticJsonByvideo(json);
				}
				catch(Exception e){
				
				}
				// Covers a parser that returns null; a thrown exception has already left listData
				// as the empty list set above.
				if ( listData == null ) {
					listData = new ArrayList<HashMap<String, String>>();		
				}
				
				menuItems.addAll(listData);
				// Hidden on every reply, whether or not the feed gave any rows.
				videoProgressBar.setVisibility(View.GONE);
				// The adapter gets the package context c, which may be null, and the screen width
				// in pixels; setSelection(0) shows the list from its first row.
				itemlist.setAdapter(new VideoListYoutubeAdapter(c,getWindowManager().getDefaultDisplay().getWidth(),menuItems));
				itemlist.setSelection(0);

			}
		};
	    
	    Runnable runnable = new Runnable() {
			public void run() {
				
				doInBackgroundss();
			}
		};
		// Started only after handler is assigned, since the worker sends to it when it finishes.
		new Thread(runnable).start();
	}
	
	/*
	 * Convert second to Time
	 */
	
	String secondToTime(int second){
		DecimalFormat df = new DecimalFormat("#.####");
		String Hours ;
		String Minutes ;
		String Seconds ;
		
		int duration = second ;
		   // The int division truncates before the value is widened to double, so each part is
		   // whole and the "#.####" format prints no decimals.
		   double hours=duration/3600;
		   double minutes=(duration%3600)/60;
		   double seconds=duration%60;
		   // A value from 1 to 9 gets a leading zero, 0 becomes "00", and larger values are
		   // printed as they are.
		   if ( hours < 10 && hours > 0 ) Hours ="0"+ df.format(hours) ; 
		   else if (hours == 0) Hours = "00" ;
		   else Hours = df.format(hours);
		   if ( minutes < 10  && minutes > 0) Minutes = "0"+ df.format(minutes) ;  
		   else if (minutes == 0.0) Minutes = "00" ;
		   else Minutes = df.format(minutes);
		   if ( seconds < 10 && seconds > 0) Seconds = "0" +df.format(seconds);
		   else if ( seconds == 0.0) Seconds = "00" ;
		   else Seconds = df.format(seconds);
		
		return Hours +":"+Minutes+":"+ Seconds ;
		 
	}
	
	/**
	 * Runs on a worker thread. videoid is used as the full request URL, with 15 s connect and read
	 * timeouts. Each entry of the response's "items" array must have snippet.resourceId.videoId,
	 * snippet.title, snippet.thumbnails.high.url and snippet.publishedAt. Rows are added straight
	 * to menuItems as they are parsed. After a caught URL, IO or JSON error, the rows added so far
	 * are kept; with no URL (no host to ask) the list stays empty.
	 */
	private void doInBackgroundss() {
		
	  try {
          // A host that does not answer within 15 seconds raises an IOException, which is caught
          // below, so the thread cannot hang forever.
          DefaultHttpClient httpClient = new DefaultHttpClient();
          HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
          HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
          if(videoid == null) videoid = "" ;
          HttpGet httpGet = new HttpGet(videoid);
      	  HttpResponse httpResponse = httpClient.execute(httpGet);
	      HttpEntity httpEntity = httpResponse.getEntity();
	      InputStream is = httpEntity.getContent();
	      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
          String line = null;
          String result = "";
          // readLine drops line breaks. That is harmless for JSON, where a line break outside a
          // string is only whitespace.
          while ((line = reader.readLine()) != null) {
              // Append server response in string
              result += line;
          }
          JSONObject jObject = new JSONObject(result);
          // A missing "items" key throws JSONException, which is caught below, so no rows are
          // added.
          JSONArray jArray = jObject.getJSONArray("items");
          for(int i=0;i<jArray.length();i++){
              HashMap<String, String> map = new HashMap<String, String>();
              JSONObject oneObject = jArray.getJSONObject(i);
              // Each row is read from the item's "snippet" object; the item's outer fields are
              // ignored.
              oneObject = oneObject.getJSONObject("snippet");
            
              JSONObject resourceId = oneObject.getJSONObject("resourceId");

              map.put(KEY_ID, resourceId.getString("videoId"));
              map.put(KEY_TITLE, oneObject.getString("title"));
              map.put(KEY_THUMBNAIL,oneObject.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
			  
			  String posted = oneObject.getString("publishedAt");
			  
			  // Splits publishedAt on "-" and gives " MM,yyyy", the month and then the year, taken
			  // from the leading yyyy-MM-dd.
			  String postedDate = " "+posted.split("-")[1]+","+posted.split("-")[0] ;
              String output="" ;
			  // Only the leading yyyy-MM-ddTHH:mm:ss is read, so a time with or without fractional
			  // seconds parses. If parsing throws, d1 stays null.
			  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			  Date d1 = null;
				try {
					d1 = sdf.parse(posted);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			  
			  // The pattern yields text such as "09:30 AM, <day name> <dd> <month name>".
			  // Splitting on " AM" and joining with "am" turns it into "Posted 09:30am, <day name>
			  // ...".
			  final SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a, EEEE dd MMMM", Locale.ENGLISH);
			  // Lowercase the AM/PM marker; the AM split fails for PM times and falls through
			  try {
			    	output = "Posted " +sdf1.format(d1).split(" AM")[0]+"am"+sdf1.format(d1).split(" AM")[1];
			    } catch (Exception e) {
			    	output = "Posted " +sdf1.format(d1).split(" PM")[0]+"pm"+sdf1.format(d1).split(" PM")[1];
				}
              
			  map.put(KEY_DURATION,output);
              // Rows go into the shared list at once, before the handler runs, so they are already
              // in place when the adapter is built.
              menuItems.add(map);
          }
      } catch (MalformedURLException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      } catch (JSONException e) {
          e.printStackTrace();
      } catch (IllegalStateException e) {
          e.printStackTrace();
      }
	  // Runs after a full parse or after any of the four caught exception types, so the progress
	  // bar is still hidden once the fetch ends.
	  String jsons = "";
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("jsons",jsons);
		msg.setData(bundle);
		handler.sendMessage(msg);
	
			
	}
	
	
	
	
	
	
	
	/**
	 * Each onClick_ method has the public void (View) signature that a layout's android:onClick
	 * attribute needs. Each one packs id and token into a fresh Bundle, starts its target and
	 * closes the slide-out menu.
	 */
	public void onClick_Home(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, MainView.class);
		// RESULT_FIRST_USER is used here only as the request code; no onActivityResult in this
		// class reads it.
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		// Any error from closing the menu is ignored, because the new screen has already been
		// launched.
		mSlideHolder.close();
		}catch(Exception e){}
		
	}
	public void onClick_Give(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, WebViewActivy.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Staff(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, StaffActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
	public void onClick_Blog(View view) {

		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, BlogView.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
		
	}
	
	public void onClick_News(View view) {

		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, NewsView.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
	public void onClick_NewsA(View view) {

		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		// This handler closes the menu both before and after launching its screen. Each close
		// swallows its own errors.
		try{
			mSlideHolder.close();
			}catch(Exception e){}
	    intent.putExtras(b);
		intent.setClass(this, NewsActitity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
	public void onClick_Social(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, SocialActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Notifications(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, NotificationsActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Contact(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, ContactActivity.class);
		// Started with startActivity, so no request code goes with this launch, unlike most of the
		// other menu targets.
		startActivity(intent);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
	public void onClick_About(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, AboutsActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Video(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		// Opens a new instance of this same screen without a videoid extra, so that instance asks
		// no feed host and lists no videos.
		intent.setClass(this, VideoViewYoutube.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Podcast(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, PodcastView.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	public void onClick_Events(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, EventsActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}

	/**
	 * Returns to the church selection screen with plain startActivity, passing the current id and
	 * token.
	 */
	public void onClick_gotoChurchSelects(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewYoutube.this, ChurchSelect.class);
		startActivity(intent);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
	
	/**
	 * Opens the account settings screen with the same id and token, then closes the menu as the
	 * others do.
	 */
	public void onClick_Setting(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
	    intent.putExtras(b);
		intent.setClass(this, AccountSettingsActivity.class);
		startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		try{
		mSlideHolder.close();
		}catch(Exception e){}
	}
	
}
