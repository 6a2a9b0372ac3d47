/*
 * Loads a company's news and shows it as a top story over a sliding pager of three-item pages,
 * with a side menu that leads to the app's other screens. onCreate reads the id and token extras
 * and shows the logo. If the network is up, it starts runnableloadNewsdata on a new thread, which
 * posts the fetched JSON to handlerLoadNewsData on the main thread; if not, it offers the network
 * settings. That handler rebuilds the whole view tree and starts loadImage2 downloads, whose
 * drawables come back through handler2. onRestart polls for the network each second and repeats
 * the fetch, and onStop cancels that polling.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirel.model.MainViewModel;
import com.melrirel.model.NewsModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.SlideMenuLayout;
import com.melrirel.utl.SlideMenuUtil;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 *
 * This class loads the company's news
 * and shows them in a sliding pager.
 *
 */

public class NewsActitity extends FlagNetWork {
    /**
     * Token and company id come from the starting intent's extras and are passed on to the news
     * request and every screen the menu opens.
     */
    private String token;
    private int id;
    /**
     * Context of the package named by R.string.page; it stays null if that package is not found,
     * and is what httpRequest and the pager pages are built with.
     */
    private Context c = null;
    private ImageView imglogo;
    private String logo;
    private List<MainViewModel> listData;
    /**
     * Parsed news, set each time handlerLoadNewsData runs; entry 0 is the top story and every
     * entry gets a thumbnail download.
     */
    private List<NewsModel> listnews;
    private DisplayMetrics dm;
    /**
     * Raw display size read in onCreate; the handler subtracts statusBarHeight from screenHeight
     * before splitting the usable height 30/70.
     */
    private int screenWidth;
    private int statusBarHeight;
    private int screenHeight;
    private HttpRequest httpRequest;
    private LinearLayout menuLinerLayout = null;
    private Handler handlerLoadNewsData = null;
    private Handler handler2 = null;
    private SlideMenuUtil menuUtil = null;
    private int pagerIndex = 0;
    /**
     * One view per pager page, filled by the handler before the adapter is attached, because
     * SlideMenuAdapter reads its size and items from this list.
     */
    private ArrayList<View> menuViews = null;
    private ViewGroup main = null;
    private ViewPager viewPager = null;
    private LinearLayout imagesLinear;
    /**
     * Builds the pager page views from the news list; it is created once with the activity and
     * reused on every reload.
     */
    private SlideMenuLayout menu = new SlideMenuLayout(this);
    private LinearLayout.LayoutParams menuLinerLayoutParames = null;
    
    private ImageView logoImageView;
    private TextView newstoptext;
    private TextView newstoptimetext;
    private TextView text;
    private TextView textabout;
    private TextView textaccountSetting;
    private TextView textblog;
    private TextView textcontacts;
    private TextView texthome;
    private TextView textnews;
    private TextView textpodcast;
    private TextView textsocilMedia;
    private TextView textstaff;
    private TextView textvideoStream;

    /** Called when the activity is first created. */
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acticity_news);
        // Looked up again after the handler replaces the content view, because the views found
        // here belong to the first tree.
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getInt("id");
        token = bundle.getString("token");
        
        try{
        	// Any exception from closing the menu is ignored so start-up goes on.
        	mSlideHolder.close();
        }catch(Exception e){
        }
        
    	try {
			// On failure c stays null and the stack trace is printed.
			c = this.createPackageContext(this.getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
		}
			catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        
        imglogo = (ImageView)findViewById(R.id.logo);
        
        // The logo URL is held by the application object, so this cast needs the app's application
        // class to be ParseApplication.
        ParseApplication appState = ((ParseApplication)getApplicationContext());

        String logo = appState.getLogo();
        ImageLoader imageLoader = new ImageLoader(this);
        // Spaces are escaped as %20 so the string can be opened as a URL.
        imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);
        
        httpRequest = new HttpRequest(c);
        // Runs on the main thread with the JSON fetched by runnableloadNewsdata, and builds the
        // whole screen from it.
        handlerLoadNewsData = new Handler(){
            @Override  
            public void handleMessage(Message msg)  {  
            	super.handleMessage(msg);
            	
            	String json = msg.getData().getString("json");
            	
            	
            	// Runs on the main thread because this Handler was created in onCreate, so all
            	// view changes below are on the UI thread.
            	listnews = httpRequest.analyticJsonByNewsModels(json);
            	// Without news (an empty list, or a failed request) the screen stays as it is.
            	if (listnews == null || listnews.size() == 0) {
            		return;
            	}
            	
            	Rect frame = new Rect();
                
        		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
        		// The top of the visible frame is taken as the status bar height, e.g. 50 px on a
        		// 1280 px tall screen leaves 1230 px usable.
        		statusBarHeight = frame.top; 
        		// The width and height are appended by string concatenation, so the height is a
        		// double: with 720 x 1280 and a 50 px bar the URL ends "&w=720&h=861.0". The image
        		// is queued through handler2, so it is set only after this method returns, by
        		// which time the new view tree is in place.
        		loadImage2(listnews.get(0).getThumb().replace(" ", "%20")+"&w="+screenWidth+"&h="+(screenHeight-statusBarHeight)*0.7,R.id.imagetitle);
                DisplayMetrics dm = new DisplayMetrics();  
                getWindowManager().getDefaultDisplay().getMetrics(dm);  
                // This local width, from DisplayMetrics, shadows the field for the rest of the
                // handler.
                int screenWidth = dm.widthPixels;  
                
                
                LayoutInflater inflater =  getLayoutInflater();
                
                menuViews = new ArrayList<View>();
                // one pager page per three news items
            	int lengtha = listnews.size()/3;
            	boolean lengthfla = true;
            	if(lengtha == 0){
            		lengtha = 1;
            		lengthfla = false;
            	}
            	
            	if( (lengthfla && listnews.size()%3>0) ){
            		lengtha++;
            	}
            	
            	for(int i=0;i<lengtha;i++){
            		// Each page gets the full news list and its own index i; how items are split
            		// across pages is left to getSlideMenuLinerLayout.
            		menuViews.add(menu.getSlideMenuLinerLayout(c, i,listnews ,screenWidth,id,token,listnews));
            	}
            	
            	// Inflating the layout again and setting it replaces every view from onCreate, so
            	// a repeated fetch from onRestart rebuilds the screen from scratch.
            	main = (ViewGroup) inflater.inflate(R.layout.acticity_news, null);
            	
            	setContentView(main);
            	// The menu and its logo are those of the new tree.
            	mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
            	imglogo = (ImageView) findViewById(R.id.logo);
            	// The logo is reloaded because the new tree holds a fresh ImageView.
            	imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);
                
            	for(int i=0;i<listnews.size();i++){
            		
            		// Each thumbnail asks for 30% of the screen width, e.g. 720 px gives
            		// "&w=216.0". The index i is handed on as the view id that handler2 will look
            		// up.
            		loadImage2(listnews.get(i).getThumb().replace(" ", "%20")+"&w="+screenWidth*0.3,i);
            		
            	}
            	
            	TextView toptitleTextView = (TextView)findViewById(R.id.newstoptexts);
            	TextView newstoptimetext = (TextView)findViewById(R.id.newstoptimetextview);
				if(listnews.get(0).getTitle() != null )toptitleTextView.setText(listnews.get(0).getTitle());
            	 // Dates are shown day-month-year with a 24-hour time; a null date or title leaves
            	 // the layout's text.
            	 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");  
                 if(listnews.get(0).getMysqldates() != null )newstoptimetext.setText(sdf.format(listnews.get(0).getMysqldates()));  
                
                imagesLinear = (LinearLayout)findViewById(R.id.imagesLinear);
                ViewGroup.LayoutParams linearParams = imagesLinear.getLayoutParams();
                // The image strip gets 30% and the content area 70% of the usable height, e.g.
                // 1230 px gives 369 and 861.
                linearParams.height = (int)((screenHeight -statusBarHeight)*0.3);
                imagesLinear.setLayoutParams(linearParams);
                
                ViewGroup llc = (ViewGroup)findViewById(R.id.linearLayoutContent);
                ViewGroup.LayoutParams linearParam = llc.getLayoutParams();
                linearParam.height = (int)((screenHeight -statusBarHeight)*0.7);
                llc.setLayoutParams(linearParam);
                
                // Looked up in main, the tree just set as content.
                viewPager = (ViewPager) main.findViewById(R.id.slideMenu);
                
                viewPager.setAdapter(new SlideMenuAdapter());
                // While a page is selected or scrolling, the side menu may not intercept touches,
                // so a swipe moves pages instead of opening the menu. Any scroll state change
                // allows interception again.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                	
                	@Override  
                  public void onPageSelected(int position) {  
                		SlideHolder.setAllowInterceptTouch(false);
        			}  
                	
                	@Override  
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
            			
            			SlideHolder.setAllowInterceptTouch(false);
                    }  
                	
                	@Override  
       			  public void onPageScrollStateChanged(int position) {  
                		SlideHolder.setAllowInterceptTouch(true);
            		}  
				});
            }  
        };

        // Receives a drawable from loadImage2 in obj and a view id in arg1, on the main thread. If
        // no view has that id, or it is not an ImageView, the exception is caught and the image is
        // dropped.
        handler2 = new Handler() 	      
        {

			@Override  
  
            public void handleMessage(Message msg)  {  
            	
              try{
            	  ((ImageView) findViewById(msg.arg1)) .setImageDrawable((Drawable)msg.obj);
              }catch(Exception e){
              }
             
            }  
  
        };  
        
        // The news fetch runs on a background thread because network calls are not allowed on the
        // main thread.
        if (isOpenNetwork()) {
 	        new Thread(runnableloadNewsdata).start();
 		} else {
         new AlertDialog.Builder(this)
                 .setTitle("No internet available")
                 .setMessage("setup internet?")
                 .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                 {
                 public void onClick(DialogInterface dialog, int whichButton)
                 {
                	 		Intent intent;
                	 		// The SDK level is read as a string and parsed; above 10 the wireless
                	 		// settings action is used, otherwise the settings component is named
                	 		// directly. A parse or start failure is logged.
                	 		String sdkVersion = Build.VERSION.SDK;
                	 		try {
                	 			if(Integer.valueOf(sdkVersion) > 10){
                	 			    intent = new Intent("android.settings.WIRELESS_SETTINGS");
                	 			}else{
                	 			    intent = new Intent();
                	 			    ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                	 			    intent.setComponent(comp);
                	 			    intent.setAction("android.intent.action.VIEW");
                	 			}

							startActivity(intent);
						} catch (Exception e) {
							Log.w("", "open network settings failed, please check...");
	                   	       e.printStackTrace();
						}
                 }})
                 .setNegativeButton("No",new DialogInterface.OnClickListener()
                 {
                 public void onClick(DialogInterface dialog, int whichButton)
                 {
                  dialog.cancel();
                  // Declining the settings closes the screen, since there is no news to show
                  // without a network.
                  finish();
                 }
                 }).show(); 
 		}
        
       
    }
    
    /**
     * Serves the prebuilt views in menuViews; instantiateItem returns the view itself, which is
     * why isViewFromObject compares by identity.
     */
    public class SlideMenuAdapter extends PagerAdapter{
    	  
        @Override  
        public int getCount() {  
            return menuViews.size();  
        }  
  
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            return view == object;  
        }  
        
        @Override  
        public int getItemPosition(Object object) {  
         
         return super.getItemPosition(object);  
        }  
  
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ((ViewPager) container).removeView(menuViews.get(position));  
        }  
  
        @Override  
        public Object instantiateItem(View container, int position) {  
           ((ViewPager) container).addView(menuViews.get(position));  
            return menuViews.get(position);  
        }  
  
        @Override  
        public void restoreState(Parcelable state, ClassLoader loader) {  
        }  
  
        @Override  
        public Parcelable saveState() {  
            // No pager state is saved; on restore the pages come from menuViews as built by the
            // handler.
            return null;  
        }  
  
        @Override  
        public void startUpdate(View container) {  
        }  
  
        @Override  
        public void finishUpdate(View container) {  
        }  
  
    }
    
    /**
     * Downloads one image on a new thread and hands it to handler2 with id as the target view. On
     * an IOException d stays null, and the message is still sent.
     */
    private void loadImage2(final String url, final int id) 

    {  
  
        Thread thread = new Thread()  

        {  

            @Override  

            public void run() {  

                Drawable d = null;  
  
                try{  
                	// The name "image.png" is only the source name passed to Drawable; decoding
                	// depends on the stream's bytes.
                	d = Drawable.createFromStream(new URL(url).openStream(), "image.png");  
                }catch (IOException e){  
                }  
  
                Message message = handler2.obtainMessage();  
                message.arg1 = id;  
  
                message.obj = d;  

                handler2.sendMessage(message);  
            }  
        };  
  
        thread.start();  
  
    }  
    
    /**
     * These three fields are created with the activity; timer stays null until onRestart.
     */
    private final Handler handler = new Handler();
    private Timer timer = null;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    
    Runnable runnableloadNewsdata = new Runnable() {
		@Override
		public void run() {
			
			// doGet blocks this worker thread until the answer comes back.
			String json = httpRequest.doGet("https://api.example/api/v1/ArkNews?API-KEY="+token+"&COMPANY_ID="+id);
    		
			Message msg = new Message();
    		Bundle data = new Bundle();
    		// The JSON travels under the key "json", the same key handlerLoadNewsData reads.
    		data.putString("json", json);
    		msg.setData(data);
			handlerLoadNewsData.sendMessage(msg);
		}
	}; 
	
	@Override  
    protected void onRestart(){
		
		// A daemon timer checks the network after one second and then every second. On the first
		// check that finds a network it starts the fetch and cancels itself.
		timer = new Timer(true);
    	TimerTask task = new TimerTask() 
    	{
			public void run() {
			if(isOpenNetwork()){
					new Thread(runnableloadNewsdata).start();
					timer.cancel(); // 关闭定时器
			}
		   }
    	};
    	timer.schedule(task, 1000, 1000);
		super.onRestart();
	}

	@Override
	public void onStop() {
		// A timer still waiting for the network stops with the screen; onRestart makes a new one.
		if (timer != null) {
			timer.cancel();
		}
		super.onStop();
	}
	
	
	/**
	 * Opens the main screen for a result with id and token, keeping this screen and only closing
	 * the menu; a failing close is ignored.
	 */
	public void onClick_Home(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle); 
    	intent.setClass(NewsActitity.this, MainView.class);
    	startActivityForResult(intent, 1);
		
		try{
			mSlideHolder.close();
		}catch(Exception e){
		}
	}
	/**
	 * Like the other menu targets below, it toggles the menu, passes id and token, and finishes
	 * this screen so the new one replaces it.
	 */
	public void onClick_Give(View view){
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		finish();
	}
	public void onClick_Staff(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		finish();
	}
	public void onClick_Blog(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, BlogView.class);
		startActivityForResult(intent, 1);
		finish();
	}
	public void onClick_News(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, NewsView.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	public void onClick_Social(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	public void onClick_Notifications(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	/**
	 * Started without a result request, unlike most targets, then this screen is finished.
	 */
	public void onClick_Contact(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
    	
		intent.setClass(NewsActitity.this, ContactActivity.class);
		startActivity(intent);
		finish();
		
	}
	
	public void onClick_About(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
    	mSlideHolder.toggle();
    	intent.setClass(NewsActitity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	public void onClick_Video(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
    	mSlideHolder.toggle();
		intent.setClass(NewsActitity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	public void onClick_Podcast(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mSlideHolder.toggle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	/**
	 * Toggles the menu first, then opens the selection screen and finishes this one.
	 */
	public void onClick_gotoChurchSelects(View view){
		mSlideHolder.toggle();
		Bundle bundle = new Bundle();  
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle); 
		intent.setClass(NewsActitity.this, ChurchSelect.class);
		startActivity(intent);
		finish();
	}
	

	/**
	 * Keeps this screen open and only closes the menu, as onClick_Home does.
	 */
	public void onClick_StaffResources(View view){
		
		Bundle bundle = new Bundle();  
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle); 
		intent.setClass(NewsActitity.this, StaffResources.class);
		startActivity(intent);
		try{
			mSlideHolder.close();
		}catch(Exception e){
		}
	}
	
	/**
	 * Opened for a result while this screen stays, and the menu is closed.
	 */
	public void onClick_Guideone(View view){
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
		}catch(Exception e){
		}
	}
	
	/**
	 * Opens account settings for a result and keeps this screen, closing the menu afterwards.
	 */
	public void onClick_Setting(View view){
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
    	bundle.putInt("id", id);
    	bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(NewsActitity.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
		}catch(Exception e){
		}
	}

    /**
     * Set in onCreate, then reassigned by handlerLoadNewsData to the SlideHolder of the rebuilt
     * tree, so the click handlers act on the menu currently shown.
     */
    private SlideHolder mSlideHolder;
  
}
