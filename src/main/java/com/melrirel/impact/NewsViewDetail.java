/*
 * An Android activity that shows one news item and its side menu. onCreate reads the company id,
 * token, item id and attachment extras, then starts two background threads: one fetches the item
 * JSON and one fetches the client settings for the side menu. Each thread posts its result to a
 * main-thread Handler, which parses it and fills the views. The item handler starts a third thread
 * to download the thumbnail, which reports back through handler2. The item handler writes
 * newsDetailModel, file and file_type, and the share and attachment listeners read them later.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.NewsDetailModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NewsViewDetail extends FlagNetWork{
	private SlideHolder mSlideHolder;
	private int screenWidth;
	private int screenHeight;
	private Context context;
	private WebView webView;
	private String itemsid;
	private TextView newsdetailtitle;
	private TextView newsdetailtime;
	private HttpRequest httpRequest;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and may touch views; the
	 * item-loading thread posts its JSON here.
	 */
	private Handler handlerLoadNewsDetailData=null;
	private int id;
	private String token;
	private RelativeLayout relnewsall;
	private ImageView newsDetailimage;
	private ChurchSelectDao churchSelectDao;
	private ImageView imglogo;
	Typeface typefacelight;
	Typeface typefaceregular;
	private ImageView imgshare,imagepdf;
	private List<NewsDetailModel> list=new ArrayList<NewsDetailModel>();
	/**
	 * Seeded from the launching extras and overwritten by the load handler when the fetched item
	 * carries a non-empty value other than the text "null"; the attachment button reads file when
	 * tapped.
	 */
	private String file_type,file;
	/**
	 * Receives downloaded drawables; arg1 carries the target view id and obj carries the drawable.
	 */
	private Handler handler2;
	private ScrollView scollview;
	Handler handlerleft = null;
	/**
	 * Stays null until the item handler runs, so a share tap before then hits the catch blocks and
	 * shares no subject or text.
	 */
	NewsDetailModel newsDetailModel = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_news_view_detail);
		httpRequest=new HttpRequest(this);
		typefacelight = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		try {
			// If the package named by R.string.page is not found, context stays null and is passed
			// to leftmenu as-is.
			context = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {}	
		Bundle bundle = getIntent().getExtras();
		itemsid=bundle.getString("itemsid");
		token=bundle.getString("token");
		file_type=bundle.getString("file_type");
		file=bundle.getString("file");
		id = bundle.getInt("id");
		  // Records one "Stats" analytics event per screen open, tagged with the company id and
		  // this page's name.
		  Map<String, String> dimensions = new HashMap<String, String>();
		  dimensions.put("Client", String.valueOf(id));
		  dimensions.put("Page", "News Detail");
		  ParseAnalytics.trackEvent("Stats", dimensions);
		churchSelectDao=new ChurchSelectDao(this);
		httpRequest=new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		scollview=(ScrollView)findViewById(R.id.scollview1);
		newsdetailtitle=(TextView)findViewById(R.id.newsdetailtitle);
		newsdetailtitle.setTypeface(typefaceregular);		
		newsdetailtime=(TextView)findViewById(R.id.newsdetailtime);
		newsDetailimage =(ImageView)findViewById(R.id.newsDetailimage);
		webView=(WebView)findViewById(R.id.webView1);
		relnewsall=(RelativeLayout)findViewById(R.id.relnewsall);
		imglogo=(ImageView)findViewById(R.id.logo);
		imgshare=(ImageView)findViewById(R.id.imageshare);
		imagepdf=(ImageView)findViewById(R.id.imagepdf);
		// The attachment button starts hidden when no type was passed or the type is the text
		// "null"; the load handler can show it again once a file is known.
		if (file_type==null || file_type.equals("null"))
		{			 
			 imagepdf.setVisibility(View.GONE) ;
		}


		 //top area as tall as the screen is wide
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout relnewsdetailtop=(RelativeLayout) findViewById(R.id.relnewsdetailtop);
	    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) relnewsdetailtop.getLayoutParams(); 
	    linearParams.height =dm.widthPixels;
	    relnewsdetailtop.setLayoutParams(linearParams);
		
		// Opens the attachment in WebViewUrlActivy by appending file to a fixed host prefix. A
		// path containing ".pdf" is wrapped in the Google Docs viewer's embedded URL so the web
		// view can display it; any other path is loaded directly.
		imagepdf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putInt("id", id);
					bundle.putString("token", token);
					
					if (file.contains(".pdf"))
					{
							bundle.putString("url", "https://docs.google.com/gview?embedded=true&url=https://dashboard.example"+file);
					}else
					{
							bundle.putString("url", "https://dashboard.example"+file);							
					}

					intent.putExtras(bundle);
					intent.setClass(NewsViewDetail.this, WebViewUrlActivy.class);
					startActivityForResult(intent,1);
				
				}
			
		});

		imgshare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {


				Intent share = new Intent(Intent.ACTION_SEND);

				try {
					
					
				// Spaces in the thumbnail URL become %20 before lookup. If the model is null or no
				// file is found, the exception drops to the catch and the share falls back to
				// text/plain with no stream.
				File imageFileToShare_nolateral = imageLoader.getFileByUrl(newsDetailModel.getThumb().replace(" ", "%20"));

				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare_nolateral));
				share.setType("image/jpeg");
				} catch (Exception e) {
				
					share.setType("text/plain");
				}
				
				
				try {
					// The title and body arrive URL-encoded and are decoded before sharing. The
					// body is also rendered from HTML to styled text. A missing title or body is
					// left out of the share.
					share.putExtra(Intent.EXTRA_SUBJECT, URLDecoder.decode(newsDetailModel.getTitle(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(URLDecoder.decode(newsDetailModel.getMsg(), "utf-8")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				// The new-task flag lets the chooser start the target app in its own task.
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(Intent.createChooser(share, "Share"));
			}
		});
		
		
		
		

		// While the finger moves, the slide menu is told not to intercept touches, so vertical
		// scrolling is not taken as a menu swipe. Any other action restores interception.
		// Returning false lets the ScrollView still handle the event itself.
		scollview.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	
		        if (event.getAction() == MotionEvent.ACTION_MOVE)
		        	SlideHolder.setAllowInterceptTouch(false);
		        else
		        	SlideHolder.setAllowInterceptTouch(true);
		        return false;
		    }
		});
		
		
		handlerLoadNewsDetailData =new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json=msg.getData().getString("json");
				screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			    screenHeight = getWindowManager().getDefaultDisplay().getHeight();	
					try {
					    // A parse failure leaves an empty model, so the null checks below skip the
					    // title, file and body instead of crashing.
					    newsDetailModel=httpRequest.analyticJsonByNewsDetailModels(json);
					} catch (Exception e) {
						newsDetailModel=new NewsDetailModel();
						
					}
						if (newsDetailModel.getTitle()!=null)
						{
							newsdetailtitle.setText(newsDetailModel.getTitle());
						}
						if (newsDetailModel.getFile()!=null && !newsDetailModel.getFile().equals("null") && !newsDetailModel.getFile().equals(""))
						{
							file=newsDetailModel.getFile();
							imagepdf.setVisibility(View.VISIBLE) ;
						}
						if (newsDetailModel.getFiletype()!=null && !newsDetailModel.getFiletype().equals("null") && !newsDetailModel.getFiletype().equals(""))
						{
							file_type=newsDetailModel.getFiletype();
						}

						// Server times are epoch seconds, multiplied by 1000 for Date. The English
						// locale fixes the marker to AM or PM. For example, "09:05 PM, Monday 03
						// June" splits on " PM" into "09:05" and ", Monday 03 June" and is shown
						// as "Posted 09:05pm, Monday 03 June".
						SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a, EEEE dd MMMM", Locale.ENGLISH);
						try {
							// Uses the stored time zone of the selected church. If the lookup
							// throws, the formatter keeps the device default.
							sdf.setTimeZone(TimeZone.getTimeZone(churchSelectDao.querytimezone()));
						} catch (Exception e) {
						}
						final Long time = new Long( newsDetailModel.getDatetimes() );
						String d = sdf.format(new Date( time * 1000));
						if (!d.contains("AM"))
							newsdetailtime.setText("Posted " + d.split(" PM")[0] + "pm" + d.split(" PM")[1]);
						else
							newsdetailtime.setText("Posted "+d.split(" AM")[0]+"am"+d.split(" AM")[1]);
						if (newsDetailModel.getMsg()!=null)
						{
					    try {
						// The body is URL-decoded and rendered as HTML with no base URL. The
						// client set next returns true for every link, so taps open an external
						// ACTION_VIEW activity instead of navigating inside the web view.
						webView.loadDataWithBaseURL(null, URLDecoder.decode(newsDetailModel.getMsg(), "utf-8"),"text/html", "utf-8", null);
							webView.setWebViewClient(new WebViewClient(){
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Intent intent = new Intent();
								intent.setAction(android.content.Intent.ACTION_VIEW);
								Uri content_url = Uri.parse(url);
								intent.setData(content_url);
								startActivity(intent);
							    return true;
							}});
					    } catch (Exception e) {
					    	e.printStackTrace();
						}
						}
						
						// A null thumbnail throws here and is swallowed, so no image download
						// starts and handler2 never gets the message that hides the progress bar.
						try{loadImage2(newsDetailModel.getThumb().replace(" ", "%20"),R.id.newsDetailimage);}catch(Exception ex){}
			}	
		};
		// Runs off the main thread because Android forbids network calls on it. The URL is the
		// stored base followed by /ArkNews/item with key, company and item as unencoded query
		// values; base B, token t, id 7 and item 42 give
		// B/ArkNews/item?API-KEY=t&COMPANY_ID=7&NewsItem=42.
		Runnable runnableloadNewsDetaildata=new Runnable()
		{
			public void run() {
						StringBuilder strurl=new StringBuilder();
						strurl.append(churchSelectDao.queryurl());
						strurl.append("/ArkNews/item?API-KEY=");
						strurl.append(token);
						strurl.append("&COMPANY_ID=");
						strurl.append(id);
						strurl.append("&NewsItem=");
						strurl.append(itemsid);
						
						String url=strurl.toString();
						
						String json=httpRequest.doGet(url);
						
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("json", json);
						msg.setData(data);
						handlerLoadNewsDetailData.sendMessage(msg);
		}
		};
		// This thread starts before handler2 is assigned, but its reply is handled on the main
		// looper only after onCreate returns. By then handler2 exists for loadImage2 to use.
		new Thread(runnableloadNewsDetaildata).start();
		 handler2 = new Handler(){  
		        public void handleMessage(Message msg) {  
		        	try {	        	          			
	        			// A failed download posts a null drawable, which clears the image. Any
	        			// lookup failure is swallowed.
	        			ImageView imageview=(ImageView)findViewById(msg.arg1);
	        			imageview.setImageDrawable((Drawable)msg.obj);
	        			// The outer content container becomes visible only here, once the headline
	        			// image has been handled, and the spinner is hidden at the same time.
	        			if (msg.arg1 ==R.id.newsDetailimage)
					            {
				            	ProgressBar pbar=(ProgressBar)findViewById(R.id.newsdetailimageprogressbar);
				            	pbar.setVisibility(View.GONE);
				            	relnewsall.setVisibility(View.VISIBLE);
					            }
	        		} catch (Exception e) {}	        			
	      }
		 };
		// Fetches the client settings from /ArkClients/Settings with the same key and company id.
		// The reply goes to handlerleft, which is assigned before this thread starts at the end of
		// onCreate.
		Runnable runnableleft = new Runnable()
		{
			public void run() {
						StringBuilder strurl=new StringBuilder();
						strurl.append(churchSelectDao.queryurl());
						strurl.append("/ArkClients/Settings?API-KEY=");
						strurl.append(token);
						strurl.append("&COMPANY_ID=");
						strurl.append(id);
						String url=strurl.toString();
						
						String json=httpRequest.doGet(url);
	
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("json", json);
						msg.setData(data);
						handlerleft.sendMessage(msg);
			}
			};
		handlerleft = new Handler() {
			 
	         public void handleMessage(Message msg) {
	                 super.handleMessage(msg); 
	                 String json=msg.getData().getString("json");
	                 try {
	                 List<Leftmenu> listmenu=httpRequest.analyticJsonByleftmenu(json);
	                 // Builds the slide menu from the parsed entries using the icon font. Parse or
	                 // build failures are only logged.
	                 leftmenu(listmenu, id,token,mSlideHolder,context,false,Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));
	                 
	                 
	                 } catch (Exception e) {
	                	 Log.e("eee", e.toString());
					}               
	           }
		};
		 
		new Thread(runnableleft).start();
	}
	
	/**
	 * Downloads one image on a new thread and hands it to handler2 with the target view id. An
	 * IOException leaves the drawable null, which still reaches the handler.
	 */
	private void loadImage2( final String url, final int id) {
		Thread thread = new Thread(){
	       
	        public void run(){
	            Drawable drawable = null;
	            try {
	            	drawable = Drawable.createFromStream( new URL(url).openStream(),  "image.png");
				} catch (IOException e) {}
	           
	            Message message = handler2.obtainMessage();
	            message.arg1 = id;
	            message.obj = drawable;
	            handler2.sendMessage(message);
	        }
	    };
	    thread.start();
	}	
	/**
	 * Each onClick_ handler is public with a single View parameter, the signature Android requires
	 * for methods named in a layout's onClick attribute. Each passes id and token to its target
	 * screen and then closes the slide menu, ignoring any failure.
	 */
	public void onClick_Home(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, MainView.class);
		// Request code 1 is used for every screen started for a result; no result handler is
		// defined in this class.
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	

	public void onClick_Give(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, WebViewActivy.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_Staff(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, StaffActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_Blog(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, BlogView.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_News(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, NewsView.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	/**
	 * The menu is closed before the intent is configured and again after the activity starts.
	 */
	public void onClick_NewsA(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, NewsActitity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_Social(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, SocialActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_Notifications(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, NotificationsActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	public void onClick_Contact(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, ContactActivity.class);
		// Started with startActivity, so unlike most menu targets no result with code 1 comes back
		// from this screen.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	
	public void onClick_About(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, AboutsActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	public void onClick_Video(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, VideoViewYoutube.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	public void onClick_Podcast(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, PodcastView.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}
	public void onClick_Events(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, EventsActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {} 
	}

	/**
	 * The church-selection screen gets the same id and token and is also started without a request
	 * code.
	 */
	public void onClick_gotoChurchSelects(View v){
        Bundle bundle=new Bundle();
        Intent intent=new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {}
	}

	public void onClick_StaffResources(View v){
		Bundle bundle=new Bundle();
		Intent intent=new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, StaffResources.class);
		// The staff resources screen is likewise started with plain startActivity.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {}
	}

	/**
	 * Follows the same shape as the other handlers: GuideOneActivity is started for a result with
	 * code 1, then the menu is closed.
	 */
	public void onClick_Guideone(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, GuideOneActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {}
	}

	/**
	 * The account settings screen gets the current company id and token, so it opens for the same
	 * client this page is showing.
	 */
	public void onClick_Setting(View v){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(NewsViewDetail.this, AccountSettingsActivity.class);
		startActivityForResult(intent,1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {}
	}
}
