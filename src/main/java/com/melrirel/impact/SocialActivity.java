/*
 * Shows the client's social feeds, Facebook RSS, Twitter and Instagram, in one list once all three
 * have loaded, and holds the slide menu buttons that open the app's other screens. onCreate sets
 * up the logo, analytics, slide menu and scroll handling, then, if the network is up, fetches the
 * social settings; their handler builds the feed URLs and starts one thread per feed. Each feed's
 * handler sets its flag on the main thread, and a one-second timer posts checks to handler, which
 * builds SocialAdapterBlog once all three flags are true. Every onClick_ method passes id and
 * token to the next screen and closes the slide menu.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.parse.ParseAnalytics;
import com.cybera.data.RSSFeed;
import com.cybera.sax.RSSHandlerbySocial;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;
import com.melrirel.model.SocialModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.SocialAdapterBlog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Every Handler here is created on the main thread in onCreate, so the flags and the Twitter and
 * Instagram models are written and read there; only feed and rssModel are set on the RSS thread,
 * before it posts its message.
 */
public class SocialActivity extends FlagNetWork{
	/**
	 * Package context for R.string.page; it stays null if the lookup fails. It is passed to the
	 * slide menu and to SocialAdapterBlog, and it backs httpRequest.
	 */
	private Context c;//自定義context
	private SlideHolder mSlideHolder;
	private ImageView imglogo;
	private int id;
	private String token;
	private String facebookurl,instagramurl;
	private List<SocialModel> listData;
	/**
	 * Facebook items from the RSS parser; it has no default and stays null when the feed cannot be
	 * read.
	 */
	private RssModel rssModel;
	private ListView listview;
	private ChurchSelectDao churchSelectDao;
	/**
	 * Spinner shown until handler builds the list; no other path hides it.
	 */
	private ProgressBar videoProgressBar;
	private Handler handler;
	private Handler handlerLoadData;
	private Handler handlerLoadDatainstagram;
	private Handler handlerLoadDatatwitter;
	private Handler handlerrssLoadData;
	private Runnable runnableloaddatainstagram;
	private Runnable runnableloaddatatwitter;
	/**
	 * Set to true when onCreate finds no network and shows the dialog, and to false when the
	 * settings load starts.
	 */
	Boolean flagenet = false;
	HttpRequest httpRequest;
	RSSHandlerbySocial rssHandler;
	private RSSFeed feed = null;
	/**
	 * Twitter request URLs, one per comma-separated entry of the settings' twitter field; only the
	 * first is fetched.
	 */
	private List<String> twitterurl = new ArrayList<String>();
	private Timer  timer;//定时器
	/**
	 * Each flag turns true when its feed's handler has run; handler waits for all three before
	 * building the list.
	 */
	private Boolean flagfacebook = false,flagtwitter = false,flagins = false;
	/**
	 * Number of Facebook items from the first settings entry, handed to the adapter.
	 */
	private int faceqty = 0;
	/**
	 * rssModels holds the Twitter items and rssModelinstagram the Instagram items; both start as
	 * empty models.
	 */
	private RssModel rssModels = new RssModel();
	private RssModel rssModeltwitter = new RssModel();
	private RssModel rssModelinstagram = new RssModel();
	Handler handlerleft = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  							//去除標題列
		setContentView(R.layout.activity_social);       							//使用自定義類型
		 // A failed lookup is ignored and leaves c null.
		 try {
	            c = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
	        } catch (PackageManager.NameNotFoundException e1) {
	            
	        }
		churchSelectDao = new ChurchSelectDao(this);//讀取資料庫new
		httpRequest = new HttpRequest(this);
	    mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);      		//滑動抽屜

		// This replaces the HttpRequest built from this activity with one built on the package
		// context c. c stays null if the lookup above failed.
		httpRequest = new HttpRequest(c);
		// The intent must carry extras; a missing "id" reads as 0 and a missing "token" as null.
		Bundle bundle = this.getIntent().getExtras();           		   //接收傳遞過來的Bundle物件
		id = bundle.getInt("id");	  									//讀取Intent物件中包含的Bundle物件
		token = bundle.getString("token");
		//[ Parse@Analytics
		Map<String, String> dimensions = new HashMap<String, String>();
	        dimensions.put("Client",String.valueOf( id));
	        dimensions.put("Page","Social");   
	        // Send the dimensions to Parse
	        ParseAnalytics.trackEvent("Stats", dimensions); 
			 //載入Logo
			imglogo = (ImageView) findViewById(R.id.logo);
			// The logo URL comes from the shared ParseApplication; spaces become %20 for use in a
			// URL. A null logo or any load error is caught and ignored.
			String logoFileName = ((ParseApplication)getApplicationContext()).getLogo();
			ImageLoader imageLoader = new ImageLoader(this);
			try{
				imageLoader.DisplayImage(logoFileName.replace(" ", "%20"), imglogo);
			 }
			   catch(Exception e)
			   {
				   
			   }
	        
	      // Local to onCreate; it fetches the client settings that fill the slide menu.
	      Runnable  	 	runnableleft = new Runnable(){@Override public void run() {    
	                String json = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
	                Message msg = new Message(); 
	                Bundle data = new Bundle();
	                data.putString("json", json);
	                msg.setData(data);
	                handlerleft.sendMessage(msg);
	}                    
	};
	//Handler
	{
		// This handler is assigned inside a plain block before the thread below starts. The
		// runnable reads handlerleft when it finishes, so the thread must not be started before
		// this assignment.
		handlerleft = new Handler(){
		    @Override public void handleMessage(Message msg) {
		     super.handleMessage(msg);
		     Bundle data = msg.getData();
		     String json = data.getString("json");
		     try {
		      List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
		      // The slide menu is given the package context c, which may be null.
		      leftmenu(listmenu,id,token, mSlideHolder,c,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
		     }
		     catch (Exception e) {
		        Log.e("eee", e.toString());
		     }
		    }
		   };
	}
	  // Started only after handlerleft is assigned in the block above.
	  new Thread(runnableleft).start();
	 //指定listView滾動偵聽器。
		 listview = (ListView) findViewById(R.id.sociallistview);
		// The slide menu may intercept touches only while the list is idle; a fling or a touch
		// scroll blocks it.
		listview.setOnScrollListener(new OnScrollListener()
 		{@Override public void onScrollStateChanged(AbsListView arg0,int scrollState){switch(scrollState){case OnScrollListener.SCROLL_STATE_FLING://當快速滑動的時候

		{mSlideHolder.setAllowInterceptTouch(false);System.out.println("  \u02bc    ...");}break;case OnScrollListener.SCROLL_STATE_IDLE://當閒置時刻

		{mSlideHolder.setAllowInterceptTouch(true);System.out.println("\u0363\u05b9...");}break;case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://當滑動的時候

		{mSlideHolder.setAllowInterceptTouch(false);System.out.println("   \u06bb   ...");}break;}}@Override public void onScroll(AbsListView arg0,int arg1,int arg2,int arg3)
		{}});
		 videoProgressBar = (ProgressBar) findViewById(R.id.rssprogressBar);
			// The task runs on the Timer's own thread, so it only posts message 1 and the check
			// itself runs on the main thread. handler is assigned below before the timer is
			// scheduled, so the first tick finds it.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
			handler = new Handler()//檢查資料是否全部載入
			{
				public void handleMessage(android.os.Message msg)
				{
					super.handleMessage(msg);

					// Until all three feeds have reported, each tick does nothing. If the settings
					// step throws before the feed threads start, no flag is set and the ticks go
					// on.
					if (flagfacebook&&flagtwitter&&flagins) {
						 timer.cancel();
						 videoProgressBar.setVisibility(View.GONE); 
						 // The adapter gets c, the display width, the Facebook model (null if the
						 // feed failed), the Facebook count, and the Twitter and Instagram models.
						 listview.setAdapter(new SocialAdapterBlog(c,getWindowManager().getDefaultDisplay().getWidth(),rssModel,faceqty,rssModels,rssModelinstagram));
					}
				}
			};
			
			// A daemon timer, so its thread does not keep the process alive.
			timer = new Timer(true);
			// The first check runs 1000 ms after scheduling, then once every 1000 ms until
			// cancelled by handler.
			timer.schedule(task, 1000, 1000); // 延時1000ms後執行，1000ms執行一次
			
			handlerrssLoadData = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Posted only after the RSS thread has stored feed and rssModel, so the next
					// check sees both.
					flagfacebook = true;

				}
			};
			
			
			Runnable runnableloaddatarss = new Runnable() {
				@Override
				public void run() {
				    // getFeed returns null on any failure; showListView then leaves rssModel as it
				    // was.
				    feed = getFeed(facebookurl);
		 			showListView();
					Message msg = new Message();
					handlerrssLoadData.sendMessage(msg);
				}
			};
			////RSS
			////data twitter
			runnableloaddatatwitter = new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// Only the first Twitter URL is requested; twitterurl must hold at least one
					// entry by the time this runs.
					String json = httpRequest.doGet(twitterurl.get(0));
					
					bundle.putString("json", json);
					msg.setData(bundle);
					handlerLoadDatatwitter.sendMessage(msg);
				}
			};
			//header instagram
			runnableloaddatainstagram = new Runnable() {
				@Override
				public void run() {
					// instagramurl is read here, so it must be set before this thread starts.
					String json = httpRequest.doGet(instagramurl);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("json", json);
					msg.setData(bundle);
					handlerLoadDatainstagram.sendMessage(msg);
				}
			};
			
			//handler
			handlerLoadDatatwitter = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle bundle = msg.getData();
					// A fresh model replaces the initial empty one each time this runs, and
					// flagtwitter is set only after the items are stored.
					rssModels = new RssModel();
					List<RssItemModel> listitem = new ArrayList<RssItemModel>();
					for(int i=0;i<twitterurl.size();i++)
					{
						
						String json = bundle.getString("json");
						listitem.addAll(httpRequest.analyticJsonBySocialtwitter(json));
					}
					rssModels.setItem(listitem);
					flagtwitter = true;

				}
			};
			
			handlerLoadDatainstagram = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle bundle = msg.getData();
					String json = bundle.getString("json");
					try{
					// If parsing fails, rssModelinstagram keeps its initial empty RssModel. The
					// flag below is still set, so the wait in handler can still finish.
					rssModelinstagram = httpRequest.analyticJsonBySocialinstagram(json);
					}
					catch(Exception er)
					{
						
					}
		        	flagins = true;

				}
			};

			// Receives the social settings and starts the three feed loaders from them.
			handlerLoadData = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle bundle = msg.getData();
					String json = bundle.getString("json");
					 
					try{
						
		        	 // Everything below reads the first settings entry. An empty or unparseable
		        	 // answer throws, the outer catch ends this handler, and no feed thread
		        	 // starts.
		        	 listData =  httpRequest.analyticJsonBySocial(json);
		        	 faceqty = listData.get(0).getFacebookQty();
		        	 // The Facebook page id from the settings goes into a page RSS URL;
		        	 // facebookurl is set before the RSS thread starts, since that thread reads
		        	 // it.
		        	 facebookurl =  "https://www.facebook.com/feeds/page.php?format=rss20&id="+listData.get(0).getFacebook();
		        	 try{
		        	 // A null twitter field is caught by the inner catch, so the Twitter,
		        	 // Instagram and RSS threads still start.
		        	 String[]  twitter = listData.get(0).getTwitter().split(",");
		        	 for(int i=0;i<twitter.length;i++)
		        	{
		        		 String twitterurlthis = "http://admin.socialfeed.example/socialstream/twitter.php?url=";
		        	    twitterurlthis = twitterurlthis + "search";
		        		twitterurlthis = twitterurlthis + "&q=samplechurch";
		        		// The item count comes from getTwitterQty of the first settings entry.
		        		twitterurlthis = twitterurlthis + "&count="+listData.get(0).getTwitterQty();
		        		 twitterurl.add(twitterurlthis);
		        	    Log.e("twitter", twitterurlthis);
		        	  }
		        	
		        	 }catch(Exception e){}
		        	 // Started after twitterurl is filled, since the runnable reads its first
		        	 // entry.
		        	 new Thread(runnableloaddatatwitter).start();
		        	 //head instargam
		        	 instagramurl = "https://api.instagram.com/v1/users/567/media/recent?access_token=YOUR_ACCESS_TOKEN&client_id=YOUR_CLIENT_ID&count="+listData.get(0).getInstagramQty();
		        	 new Thread(runnableloaddatainstagram).start();
		        	 
		        	 ///// rss
		        	 new Thread(runnableloaddatarss).start();

					}
					catch(Exception er)
					{
						
					}
				}
			};

			

			Runnable runnableloaddata = new Runnable() {

				@Override
			
				public void run() {
					// This thread uses its own ChurchSelectDao instance to read the server
					// address.
					ChurchSelectDao churchSelectDao = new ChurchSelectDao(SocialActivity.this);
					String json = httpRequest.doGet(churchSelectDao.queryurl()
							+ "/ArkSettings/?API-KEY=" + token + "&COMPANY_ID="
							+ id);
					// Logs the settings URL without the API key.
					Log.e("aaa",churchSelectDao.queryurl()
							+ "/ArkSettings/?COMPANY_ID="
							+ id);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("json", json);
					msg.setData(bundle);
					handlerLoadData.sendMessage(msg);
				}
			};

		// Without a network the settings load never starts, so no feed thread runs and the spinner
		// stays up.
		if(isOpenNetwork()){
			new Thread(runnableloaddata).start();//讀取社群設定
			 		 flagenet =false;}
		else{
			flagenet =true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("No internet available").setMessage("setup internet?");
	        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                                Intent intent;        
	                                try {
	                                        
	                                        // Build.VERSION.SDK is the API level as a string.
	                                        // Above 10 the standard wireless settings action is
	                                        // used; otherwise the settings app's WirelessSettings
	                                        // screen is named directly. A failure to start it is
	                                        // logged.
	                                        String sdkVersion = Build.VERSION.SDK;                        
	                                        if(Integer.valueOf(sdkVersion) > 10){//3.0以上的版本
	                                                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	                                        } else {
	                                                intent = new Intent();                                        
	                                                ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
	                                                intent.setComponent(comp);
	                                                intent.setAction("android.intent.action.VIEW");
	                                        }
	                                        startActivity(intent);
	                                        
	                                } catch (Exception e) {         
	                                        Log.w("",
	                                                        "open network settings failed, please check...");
	                                        e.printStackTrace();
	                                        
	                                }
	                        }
	        });

	        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                                dialog.cancel();
	                                // Declining closes this screen.
	                                SocialActivity.this.finish();
	                        }
	        }).show();
		} 
	}
	
	/**
	 * Fetches and parses an RSS document with RSSHandlerbySocial and keeps that handler in
	 * rssHandler for showListView. It returns null on any error, including a null or malformed URL
	 * and a failed download.
	 */
	private RSSFeed getFeed(String urlString) {
        RSSFeed response = null;
        try {
                URL url = new URL(urlString);
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // local names are reported as on Android, where the parser is namespace aware
                spf.setNamespaceAware(true);
                SAXParser sp = spf.newSAXParser();
                XMLReader xmlreader = sp.getXMLReader();
                // 不解析外部實體
                try {
                        // External entities are turned off where the parser supports it; an
                        // unsupported feature is ignored and parsing goes on.
                        xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception fe) {
                }
                rssHandler = new RSSHandlerbySocial();
                xmlreader.setContentHandler(rssHandler);
                InputSource is = new InputSource(url.openStream());
                xmlreader.parse(is);
                response = rssHandler.getFeed();            
        } catch (Exception ee) {
        	Log.e("eeeeeeeeeeee", ee.toString());
        }
        return response;
	}
	/**
	 * Must run after getFeed on the same thread, since it reads the rssHandler that getFeed left
	 * behind; with a null feed rssModel is not changed.
	 */
	private void showListView() {

        if (feed != null) {
                    rssModel = rssHandler.getRssModel();
        }
	}
	
	/**
	 * Each onClick_ method below puts id and token in the extras, starts its screen with request
	 * code 1 unless noted, and then closes the slide menu, ignoring any error from close.
	 */
	public void onClick_Home(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent參數
		intent.setClass(this,MainView.class);										//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}	
	/** Give button */
	public void onClick_Give(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,WebViewActivy.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}

	public void onClick_Staff(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,StaffActivity.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}

	public void onClick_Blog(View v) {
		Intent intent;														//宣告Intent物件
		Bundle bundle = new Bundle();									   //創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,BlogView.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_News(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,NewsView.class);										//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	/**
	 * Closes the slide menu both before and after starting the screen.
	 */
	public void onClick_NewsA(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		try{mSlideHolder.close();}catch(Exception ev){}
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,NewsActitity.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}	
	/**
	 * Opens a new instance of this same screen.
	 */
	public void onClick_Social(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,SocialActivity.class);										//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_Notifications(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,NotificationsActivity.class);				//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	/**
	 * Started with startActivity, so no result comes back here.
	 */
	public void onClick_Contact(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,ContactActivity.class);										//設Intent参数
		startActivity(intent);									//呼叫其他Activity
				try{mSlideHolder.close();}catch(Exception ev){}
	}



	public void onClick_About(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,AboutsActivity.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_Video(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,VideoViewYoutube.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_Podcast(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		intent.setClass(this,PodcastView.class);									//設Intent参数
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_Events(View v) {
		Intent intent;																//宣告Intent物件
		Bundle bundle = new Bundle();												//創建Bundle物件
		intent = new Intent();														//創建Intent物件
		
		bundle.putInt("id", id);  										//id
		bundle.putString("token", token);
		intent.putExtras(bundle);													//設Intent参数
		
		intent.setClass(this,EventsActivity.class);
		startActivityForResult(intent, 1);										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	
	/**
	 * ChurchSelect and StaffResources below are also started with startActivity.
	 */
	public void onClick_gotoChurchSelects(View v){
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this,ChurchSelect.class);
		startActivity(intent);
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	public void onClick_StaffResources(View v){
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this,StaffResources.class);
		startActivity(intent);
		try{mSlideHolder.close();}catch(Exception ev){}
	}

	public void onClick_Guideone(View v){
		Intent intent;
		Bundle bundle = new Bundle();
		intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, GuideOneActivity.class);
		startActivityForResult(intent, 1);  										//呼叫其他Activity
		try{mSlideHolder.close();}catch(Exception ev){}
	}
	/**
	 * Same pattern, opening the account settings screen with request code 1.
	 */
	public void onClick_Setting(View v) {
		Intent intent;
		Bundle bundle = new Bundle();// 创建Bundle对象 // 涉及概念 Bundle把数据收集成一包 再从一包中一点点的把数据捞出来用
		intent = new Intent(); // 创建Intent对像
		bundle.putInt("id", id); // 资料放入Bundle ,键词准
		bundle.putString("token", token); // 键词
		intent.putExtras(bundle); // 设Intent参数
		intent.setClass(this, AccountSettingsActivity.class); // 设Intent参数
		startActivityForResult(intent, 1); // 呼叫其他Activity
		try {
			mSlideHolder.close();
		} catch (Exception ev) {
		}
	}
}
