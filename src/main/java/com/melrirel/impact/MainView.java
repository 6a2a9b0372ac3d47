/*
 * Builds the home screen. It reads a company id and token from the launching intent, sends
 * analytics events, picks one of two layouts and, when a network is available, fetches the home
 * list on a background thread. handlerLoadData parses that list on the main thread, fills the text
 * tiles, stores colours and titles through ChurchSelectDao, builds the featured-slide pager and
 * its dots, and starts a settings fetch whose result handlerleft uses for the slide menu and logo.
 * Each tile image is queued as a LoadImg in listLoadImgs, and a 200 ms timer works through that
 * queue one image at a time. Taps on tiles, slides and menu entries open other activities and pass
 * id and token to them.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.model.NewsModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.LoadImg;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.SlideMenuLayout;
import com.melrirel.utl.SlideMenuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * isOpenNetwork and leftmenu are called below but not declared here, so they come from the
 * superclass chain. The OnTouchListener side always returns false.
 */
public class MainView extends FlagNetWork implements View.OnTouchListener {

	/**
	 * Static, so it outlives this activity. onCreate sets it from createPackageContext and passes
	 * it to ImageLoader, HttpRequest, the pager adapter and the dot views. If that call fails, the
	 * field keeps its earlier value, which is null on a first start.
	 */
	public static Context c = null;

	private ParseApplication appState;

	private SlideHolder mSlideHolder;
	private RelativeLayout relSetting;

	private LinearLayout linearLayout1;

	private DisplayMetrics dm;

	public ImageLoader imageLoader;

	private RelativeLayout mainview;

	/**
	 * Receives the home-list JSON from runnableloaddata. It is assigned in onCreate before that
	 * thread starts, and the thread relies on that order when it posts its result.
	 */
	private Handler handlerLoadData = null;
	private HttpRequest httpRequest;

	private Handler handler2 = null;
	/**
	 * The shown code never assigns this field. The timer task posts to a local Handler of the same
	 * name that onCreate declares.
	 */
	private Handler handlerimg = null;
	

	/**
	 * Width and height come from the default display in onCreate.
	 */
	private int screenWidth;
	private int screenHeight;
	private int statusBarHeight;

	private LinearLayout menuLinerLayout = null;
	private LinearLayout.LayoutParams menuLinerLayoutParames = null;
	private SlideMenuUtil menuUtil = null;
	private int pagerIndex = 0;
	private ArrayList<View> menuViews = null;
	private ViewGroup main = null;
	/**
	 * Built during field initialisation with this activity, which happens before onCreate runs.
	 */
	private SlideMenuLayout menu = new SlideMenuLayout(this);

	/**
	 * Company id and API token from the launching intent. Both go into each request URL and into
	 * the extras of the activities this screen starts.
	 */
	private int id;
	private String token;

	/**
	 * One entry per featured slide. titles holds each slide's own title. toptitles holds the
	 * section heading used after featured in text1up: text3up for Event, text2up for News, and
	 * null for any other type.
	 */
	private String[] titles;
	private String[] toptitles;
	/**
	 * One dot view per slide, indexed like the pager positions.
	 */
	private List<View> dots;

	private final Handler handler = new Handler();
 
	 /**
	  * Icon font loaded in onCreate and passed to leftmenu.
	  */
	 Typeface font = null;  

	private ImageView image3;
	private ImageView image2;
	private ImageView image4;
	private ImageView image5;
	private ImageView image6;

	private ProgressBar bar1;
	private ProgressBar bar2;
	private ProgressBar bar3;
	private ProgressBar bar4;
	private ProgressBar bar5;
	private ProgressBar bar6;

	private TextView text;
	private TextView text2down;
	private TextView text3down;

	private TextView text1up;
	private TextView text2up;
	private TextView text3up;
	private TextView text4up;
	private TextView text5up;
	private TextView text6up;

	/**
	 * Stays null until handlerLoadData receives a list of at least two entries. It then becomes
	 * true when the server's cache value equals the stored one, and false otherwise. Its value is
	 * copied into every LoadImg queued after that point.
	 */
	private Boolean flagecache;
	private Typeface tfup;

	/**
	 * Title of the last entry of type Featured. It is placed before the slide heading in text1up.
	 */
	private String featured;

	private ScheduledExecutorService scheduledExecutorService;
	
	private ExecutorService executorService = Executors
			.newFixedThreadPool(5);

	/**
	 * Ordered queue of images for the timer handler. handlerleft, handlerLoadData and the pager
	 * adapter all append to it, and handlerLoadData reorders it once before starting the timer.
	 */
	private List<LoadImg> listLoadImgs = new ArrayList<LoadImg>();

	// 当前已开始加载的图片序号
	private int intloadimg;

	private int hometheme;

	private ScrollView scrollviewlight;

	private LinearLayout imagesLinear;

	private List<MainViewModel> listData;// 解析的数据（网络请求）

	Handler handlerleft = null;
	private TimerTask task;
	private List<NewsModel> listnews;

	private int flagfirst = 0;

	/**
	 * Cleared and refilled on each parse. The pager adapter holds this same list, so its size is
	 * the slide count.
	 */
	private List<MainViewModel> listtop = new ArrayList<MainViewModel>();// 放置featured的list

	private int eventId;

	// LeftMenu
	List<Leftmenu> listmenu = new ArrayList<Leftmenu>();
	private ImageView logoImageView;

	/**
	 * Three rows of four SlideMenuUtil item keys.
	 */
	private String[][] menus = { { SlideMenuUtil.ITEM_MOBILE,
			SlideMenuUtil.ITEM_WEB, SlideMenuUtil.ITEM_CLOUD,
			SlideMenuUtil.ITEM_DATABASE },
			{ SlideMenuUtil.ITEM_EMBED, SlideMenuUtil.ITEM_SERVER,
					SlideMenuUtil.ITEM_DOTNET, SlideMenuUtil.ITEM_JAVA },
			{ SlideMenuUtil.ITEM_SAFE, SlideMenuUtil.ITEM_DOMAIN,
					SlideMenuUtil.ITEM_RESEASRCH, SlideMenuUtil.ITEM_MANAGE } };

	private ViewPager viewPager;
	/**
	 * Written by the page listener when a page is selected, and advanced by ScrollTask. The two
	 * share it as the current slide index.
	 */
	private int currentItem = 0;

	private TextView tv_title;
	/**
	 * Set to true when onCreate finds no network, and to false when the home fetch was started.
	 */
	private Boolean flagenet = false;

	private LinearLayout linmid;
	private LinearLayout linbot;

	/**
	 * Extras of the launching intent. onCreate reads id, token and hometheme from it and expects
	 * it to be non-null.
	 */
	Bundle bundle = null;

	/**
	 * One Timer for the image queue. handlerLoadData schedules it, and the image handler cancels
	 * it once every entry has been started or an index runs past the end.
	 */
	private final Timer timerimg = new Timer();

	/**
	 * Dot from the layout that stays hidden. Only its layout params are reused for each generated
	 * dot.
	 */
	private View dotTemplate;
	
	
	/**
	 * Keys 1, 2 and 3 hold the Give, Notifications and Contact entries of the home list, and the
	 * matching onClick_ methods read their homeId and link. A key stays absent until such an entry
	 * arrives.
	 */
	Map<Integer,MainViewModel> map=new HashMap<Integer,MainViewModel>();	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which this method calls a few lines later. Android
		// rejects a window feature request made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Expects extras to be present. Without them, bundle is null and the next line throws.
		bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");

		/*启用google analytics*/		
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		 font = Typeface.createFromAsset(getAssets(),
				 "fontawesome-webfont.ttf");      
		// Records a generic home-page event. The next event is keyed by the stored client.
		easyTracker.send(MapBuilder.createEvent("ui_action",   // Event category (required)
			    "Home page",  // Event action (required)
			    "Home page",   // Event label
			    null)            // Event value
			    .build()		    
			);
		
		// The handlerleft handler below also uses this same DAO instance to read the menu colours.
		ChurchSelectDao churchSelectDao=new ChurchSelectDao(this);
		ArkClientModel arkClientModel=churchSelectDao.queryArkClient();		//取得client的id，name
		// Uses the client name as the event category and the client id, as text, as the action.
		easyTracker.send(MapBuilder.createEvent(arkClientModel.getName(), 
				String.valueOf(arkClientModel.getId()), "Home Page",null).build());
		Tracker tracker=EasyTracker.getInstance(this);
		// Sets the screen name before the app-view hit, so the hit is recorded under "Home Page".
		tracker.set("&cd","Home Page");
		tracker.send(MapBuilder.createAppView().build());
		//google analytics end
		
		appState = ((ParseApplication) getApplicationContext());
		hometheme = appState.getHometheme();

		// A hometheme extra of 1 picks activity_main_view. Any other value picks
		// activity_main_view6, including a missing key, which getInt reads as 0.
		if (bundle.getInt("hometheme") == 1) { // 取得首页背景的颜色（深浅）
			setContentView(R.layout.activity_main_view);
		} else {
			setContentView(R.layout.activity_main_view6);
		}
		
		mSlideHolder = (SlideHolder) this.findViewById(R.id.slideHolder);
		linearLayout1 = (LinearLayout) this.findViewById(R.id.linearLayout1);
		// Stops the slide holder from taking touches. onResume sets this again each time the
		// screen returns.
		SlideHolder.setAllowInterceptTouch(false);
		relSetting = (RelativeLayout) this.findViewById(R.id.relSetting);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		tv_title = (TextView) this.findViewById(R.id.tvtitle);
		viewPager = (ViewPager) this.findViewById(R.id.vp);
		// Template for the slide indicator dots. It is hidden right away, and handlerLoadData
		// creates the real dots.
		dotTemplate = this.findViewById(R.id.v_dot1);

		// 轮播图片的小圆圈
		dotTemplate.setVisibility(View.GONE);

		linmid = (LinearLayout) this.findViewById(R.id.linmiddle);
		linbot = (LinearLayout) this.findViewById(R.id.linbottom);

		image2 = (ImageView) this.findViewById(R.id.image2);
		image3 = (ImageView) this.findViewById(R.id.image3);

		image4 = (ImageView) this.findViewById(R.id.image4);
		image5 = (ImageView) this.findViewById(R.id.image5);
		image6 = (ImageView) this.findViewById(R.id.image6);

		bar1 = (ProgressBar) this.findViewById(R.id.progressBar1);

		bar2 = (ProgressBar) this.findViewById(R.id.progressBar2);
		bar3 = (ProgressBar) this.findViewById(R.id.progressBar3);

		bar4 = (ProgressBar) this.findViewById(R.id.progressBar4);
		bar5 = (ProgressBar) this.findViewById(R.id.progressBar5);

		bar6 = (ProgressBar) this.findViewById(R.id.progressBar6);
		text2down = (TextView) this.findViewById(R.id.text2down);
		text3down = (TextView) this.findViewById(R.id.text3down);

		text1up = (TextView) this.findViewById(R.id.text1up);
		text2up = (TextView) this.findViewById(R.id.text2up);
		text3up = (TextView) this.findViewById(R.id.text3up);
		text4up = (TextView) this.findViewById(R.id.text4up);
		text5up = (TextView) this.findViewById(R.id.text5up);
		text6up = (TextView) this.findViewById(R.id.text6up);

		// Regular weight is used for the headings (the "up" texts) and light weight for the item
		// titles and the slide title.
		tfup = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface tfdown = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		text2up.setTypeface(tfup);
		text2down.setTypeface(tfdown);
		text3up.setTypeface(tfup);
		text3down.setTypeface(tfdown);
		tv_title.setTypeface(tfdown);

		text4up.setTypeface(tfup);
		text5up.setTypeface(tfup);

		// A failure here is ignored, for example when text6up is null in the chosen layout.
		try {
			text6up.setTypeface(tfup);
		} catch (Exception e) {
		}

		try {
			// Resolves the package named by R.string.page. ImageLoader, HttpRequest and the
			// adapter all work with this context.
			c = this.createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}

		scrollviewlight = (ScrollView) this.findViewById(R.id.scrollviewlight);

		imageLoader = new ImageLoader(c);
		httpRequest = new HttpRequest(c);

		// The settings button opens or closes the slide menu.
		relSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		// Runs on the main thread for each timer tick. A tick starts at most two loads, and
		// intloadimg always points past the last entry that was started.
		Handler handlerimg = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Cancelling stops new ticks, but messages already posted to this handler still
				// arrive and are handled below.
				if (intloadimg == listLoadImgs.size()) {
					timerimg.cancel();
				}
				// The first entry, once there is one, is loaded with no condition. Every later
				// entry waits until the progress bar of the entry before it is GONE, which the
				// shown code uses as the sign that the earlier load has finished.
				if (intloadimg == 0 && listLoadImgs.size() > 0) {
					
					imageLoader.DisplayImage(	listLoadImgs.get(intloadimg).getUrl(),
							listLoadImgs.get(intloadimg).getImageView(),
							listLoadImgs.get(intloadimg).getProgressBar(),
							listLoadImgs.get(intloadimg).getFlage());
					intloadimg = intloadimg + 1;
				} 
				
				try {
					 if (intloadimg != 0) {
						 
						// Example with three queued entries: after entry 0 starts, each tick finds
						// bar 0 still visible and does nothing. The first tick after that bar
						// turns GONE starts entry 1.
						if (listLoadImgs.get(intloadimg - 1).getProgressBar()
								.getVisibility() == View.GONE) {//加载图片的progreebar为gone
							try {
								imageLoader.DisplayImage(
										listLoadImgs.get(intloadimg).getUrl(),
										listLoadImgs.get(intloadimg)
												.getImageView(),
										listLoadImgs.get(intloadimg)
												.getProgressBar(),
										listLoadImgs.get(intloadimg).getFlage());
							} catch (Exception e) {
							}					
							// intloadimg advances even when DisplayImage threw, so one failing
							// entry does not hold up the queue.
							intloadimg = intloadimg + 1;							
						}
					}
				} catch (Exception e) {
					// A tick that arrives after intloadimg has moved past the last entry fails on
					// an index here and stops the timer.
					timerimg.cancel();
				}
			}
		};
		// Runs on the Timer's own thread. It only posts a message, so all view work stays on the
		// main thread.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handlerimg.sendMessage(message);
			}
		};

		// Fetches the ArkClients settings for this company off the main thread. handlerLoadData
		// starts it, so the menu is built only after the home list has come back.
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(
						MainView.this);
				String str = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?API-KEY=" + token
						+ "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", str);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The first parsed menu entry carries the home-screen flags. An empty list makes
				// get(0) throw, and the catch below then logs the error and skips everything else,
				// including the logo.
				String json = msg.getData().getString("json");
				try {

					listmenu= httpRequest.analyticJsonByleftmenu(json);
					//MARK 文字显示属性

					if (listmenu.get(0).getHomeTextVisable()==false) {
						// Hides every tile text when the first entry's text flag is false. The
						// page listener applies the same flag to the slide title and text1up.
						text2down.setVisibility(View.GONE);
						text3down.setVisibility(View.GONE);
						text1up.setVisibility(View.GONE);
						text2up.setVisibility(View.GONE);
						text3up.setVisibility(View.GONE);
						text5up.setVisibility(View.GONE);
						text6up.setVisibility(View.GONE);
						text4up.setVisibility(View.GONE);
						
					}					
					
					if(listmenu.get(0).getHomeShadow()==false){
						try {
							// Swaps each tile background for the touming drawable. If a rel view
							// is missing, the code throws inside this try and the remaining swaps
							// are skipped.
							RelativeLayout rel1=(RelativeLayout) findViewById(R.id.rel1);
							RelativeLayout rel2=(RelativeLayout) findViewById(R.id.rel2);
							RelativeLayout rel3=(RelativeLayout) findViewById(R.id.rel3);
							RelativeLayout rel4=(RelativeLayout) findViewById(R.id.rel4);
							RelativeLayout rel5=(RelativeLayout) findViewById(R.id.rel5);
							rel1.setBackgroundResource(R.drawable.touming);
							rel2.setBackgroundResource(R.drawable.touming);
							rel3.setBackgroundResource(R.drawable.touming);
							rel4.setBackgroundResource(R.drawable.touming);
							rel5.setBackgroundResource(R.drawable.touming);
							RelativeLayout rel6=(RelativeLayout) findViewById(R.id.rel6);						
							rel6.setBackgroundResource(R.drawable.touming);								
							
						} catch (Exception e2) {
						}
					}
				
					// Reads back the three menu colours that handlerLoadData stored with
					// addmeuncolor. That call only happens when the last home entry had a usable
					// background colour; otherwise the colours stored earlier are used. leftmenu
					// then receives them with the cache flag and icon font.
					MainViewModel mainViewModel=churchSelectDao.querymeuncolor(); //从数据库中取左侧选单的颜色号码	
					
					//leftmenu
					leftmenu(listmenu, id, token, mSlideHolder, c,
							flagecache, font,mainViewModel);

					ImageView logoimg = (ImageView) MainView.this.findViewById(R.id.logo);
					ProgressBar prologo = (ProgressBar) findViewById(R.id.prologo);
					// The logo joins the shared image queue instead of loading directly. It is
					// loaded only while the timer is still running.
					LoadImg loadImg = new LoadImg();
					loadImg.setUrl(listmenu.get(0).getLogo());
					loadImg.setImageView(logoimg);
					loadImg.setProgressBar(prologo);
					loadImg.setFlage(flagecache);
					listLoadImgs.add(loadImg);

				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handlerLoadData = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				// Starts the settings fetch. When the list has more than one entry it is started a
				// second time further down, so handlerleft can run twice for one home response.
				new Thread(runnableleft).start();

				try {
					// A parse failure leaves listData unchanged, which is null on a first load,
					// and the size check below then skips all the work.
					listData = httpRequest.analyticJsonByMainViewModels(json);
				} catch (Exception e) {
				}

				ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainView.this);
				// Cache value saved from an earlier response. It is compared with the next-to-last
				// entry below.
				int cache = churchSelectDao.querycache();

				// At least two entries are needed because the last two carry settings: the
				// next-to-last holds the cache value and the last holds the colour fields.
				if (listData != null && listData.size() > 1) {

					
					// The next-to-last entry of the home list carries a cache value. If it matches
					// the stored value, every image is queued with flagecache true; otherwise the
					// new value is stored and the flag becomes false. A list with fewer than two
					// entries has neither, and the check above leaves it alone.
					if (listData.get(listData.size() - 2).getValue() == cache) {
						flagecache = true;
					} else {
						flagecache = false;
						churchSelectDao.addcache(listData.get(listData.size() - 2).getValue());
					}					

					// Each colour comes from the last entry and is kept only when it is non-null,
					// not the text "null" and not empty. Otherwise the empty string is passed on.
					// The same rule applies to ntxcolor, tbgcolor and ttxcolor below.
					String nbgcolor = "";
					if (listData.get(listData.size() - 1) != null) {
						if (listData.get(listData.size() - 1).getNbgColor() != null
								&& !listData.get(listData.size() - 1)
										.getNbgColor().equals("null")
								&& !listData.get(listData.size() - 1)
										.getNbgColor().equals("")) {
							
								 nbgcolor = listData.get(listData.size() - 1)
									.getNbgColor();	
									// The three menu colours are stored only when the navigation
									// background colour passed that check.
									churchSelectDao.addmeuncolor(listData.get(listData.size() - 1).getMenufontColor(),
									listData.get(listData.size() - 1).getMenubgColor(),
									listData.get(listData.size() - 1).getMenuspColor());
						}
					}
					

					/* 左侧菜单颜色、字号、链接 */
					
                      new Thread(runnableleft).start();
					String ntxcolor = "";
					if (listData.get(listData.size() - 1) != null) {
						if (listData.get(listData.size() - 1).getNtxColor() != null
								&& !listData.get(listData.size() - 1)
										.getNtxColor().equals("null")
								&& !listData.get(listData.size() - 1)
										.getNtxColor().equals("")) {
							 ntxcolor = listData.get(listData.size() - 1)
									.getNtxColor();
						}
					}
					String tbgcolor = "";
					if (listData.get(listData.size() - 1) != null) {
						if (listData.get(listData.size() - 1).getTbgColor() != null
								&& !listData.get(listData.size() - 1)
										.getTbgColor().equals("null")
								&& !listData.get(listData.size() - 1)
										.getTbgColor().equals("")) {
							 tbgcolor = listData.get(listData.size() - 1)
									.getTbgColor();
						}
					}
					String ttxcolor = "";
					if (listData.get(listData.size() - 1) != null) {
						if (listData.get(listData.size() - 1).getTtxColor() != null
								&& !listData.get(listData.size() - 1)
										.getTtxColor().equals("null")
								&& !listData.get(listData.size() - 1)
										.getTtxColor().equals("")) {
							 ttxcolor = listData.get(listData.size() - 1)
									.getTtxColor();
						}
					}					
					// All four colours are stored together, and empty strings are stored for any
					// that failed the check.
					churchSelectDao.addonecolor(nbgcolor, ntxcolor, tbgcolor,
							ttxcolor);
					// Cleared before the loop below refills it. Otherwise a repeated parse would
					// duplicate slides.
					listtop.clear();

					// MARK 最新消息与最新事件
					for (int i = 0; i < listData.size(); i++) {
						try {							
						// The first News whose featured is exactly "false" fills text2down and
						// queues image2. Because text2down is no longer empty, later matches are
						// skipped. Example: News(true), News(false), News(false) selects the
						// second entry.
						if (listData.get(i).getType().equals("News")								
								&& listData.get(i).getFeatured() != null
								&& listData.get(i).getFeatured()
										.equals("false") && text2down.getText().equals("")) {
							text2down.setText(listData.get(i).getTitle());
							try {
							LoadImg loadImg = new LoadImg();
							loadImg.setUrl(listData.get(i).getThumb());
							loadImg.setImageView(image2);
							loadImg.setProgressBar(bar2);
							loadImg.setFlage(flagecache);
							listLoadImgs.add(loadImg);
							Log.e("News", "try");
							} catch (Exception e3) {
								Log.e("News",e3.toString());	
							}
							System.out.println(listData.get(i).getThumb());
							
						}
						// Same rule for Event: the first non-featured Event fills text3down and
						// queues image3.
						if (listData.get(i).getType().equals("Event")
								&& listData.get(i).getFeatured() != null
								&& listData.get(i).getFeatured()
										.equals("false") &&text3down.getText().equals("")) {
							text3down.setText(listData.get(i).getTitle());
							try {
								LoadImg loadImg = new LoadImg();
								loadImg.setUrl(listData.get(i).getThumb());
								loadImg.setImageView(image3);
								loadImg.setProgressBar(bar3);
								loadImg.setFlage(flagecache);
								listLoadImgs.add(loadImg);
								Log.e("Events", "try");
							} catch (Exception e2) {
								Log.e("Events",e2.toString());	
							}
						}
						} catch (Exception e2) {
							
						}			
					}
					
          
					// Fallback when no News has featured "false": the first News of any featured
					// value is used. A featured News can therefore appear both here and as a
					// slide.
					if (text2down.getText().equals("")) {//若上面未找到，则取第一条News
						for (int i = 0; i < listData.size(); i++) {
							try {								
							
							if (listData.get(i).getType().equals("News")
									&& text2down.getText().equals("")) {//text2Down字符空时
								text2down.setText(listData.get(i).getTitle());
								
								LoadImg loadImg = new LoadImg();
								loadImg.setUrl(listData.get(i).getThumb());
								loadImg.setImageView(image2);
								loadImg.setProgressBar(bar2);
								loadImg.setFlage(flagecache);
								listLoadImgs.add(loadImg);
								Log.e("News", "try");
							}						
						} catch (Exception e2) {
							Log.e("News",e2.toString());
						}
					}
				}
			
					// Same fallback for Event when text3down is still empty.
					if (text3down.getText().equals("")) {					
						for (int i = 0; i < listData.size(); i++) {
							try {
							if (listData.get(i).getType().equals("Event")
									&& text3down.getText().equals("")) {
								text3down.setText(listData.get(i).getTitle());
								
								LoadImg loadImg = new LoadImg();
								loadImg.setUrl(listData.get(i).getThumb());
								loadImg.setImageView(image3);
								loadImg.setProgressBar(bar3);
								loadImg.setFlage(flagecache);
								listLoadImgs.add(loadImg);
								Log.e("Events", "try");
							}}  catch (Exception e2) {
								Log.e("Events",e2.toString());
							}
						}
				    }
                   
					for (int i = 0; i < listData.size(); i++) {
						try {
							// Only the exact string "true" puts an entry into the slider. Entries
							// whose featured is null are left out.
							if (listData.get(i).getFeatured() != null
									&& listData.get(i).getFeatured()
											.equals("true")) {//将true添加进去
								listtop.add(listData.get(i));//放入featured为true放入轮播图（最上方）
							}
							// 更换中间Events、news等title
							//MARK 快讯标题
							if (listData.get(i).getType() != null
									&& listData.get(i).getType()
											.equals("EventsSquare")) {
								// The heading is shown at once and also saved under "event"
								// through the DAO.
								text3up.setText(listData.get(i).getTitle());//将中间文字添加对应位置、
								
								//保存网络获取的标题
								churchSelectDao.addmeuntitle("event", listData.get(i).getTitle());								
							}
							//MARK 快讯标题
							if (listData.get(i).getType() != null
									&& listData.get(i).getType()
											.equals("NewsSquare")) {
								// The NewsSquare heading is shown and saved under "news".
								text2up.setText(listData.get(i).getTitle());
								
								//保存网络获取的标题
								churchSelectDao.addmeuntitle("news", listData.get(i).getTitle());
							}
							//MARK featured
							if (listData.get(i).getType() != null
									&& listData.get(i).getType()
										.equals("Featured")) {
								// If several entries have type Featured, the last one wins.
								featured = listData.get(i).getTitle();								
							}

							//MARK 给text4
							if (listData.get(i).getType().equals("Give")) {
								try {
									// These three type checks do not guard against null. An entry
									// with a null type throws here, and the outer catch moves on
									// to the next entry, so that entry never reaches the Give,
									// Notifications or Contact tiles.
									text4up.setText(listData.get(i).getTitle());
									// Key 1 is the entry onClick_Give reads. A later Give entry
									// replaces it in the map and queues image4 a second time.
									map.put(1, listData.get(i));
									LoadImg loadImg = new LoadImg();
									loadImg.setUrl(listData.get(i).getThumb());
									loadImg.setImageView(image4);
									loadImg.setProgressBar(bar4);
									loadImg.setFlage(flagecache);
									listLoadImgs.add(loadImg);
									Log.e("Give", "try");
								} catch (Exception e) {
									Log.e("Give",e.toString());
								}
							}
							//MARK text5（通知）
							if (listData.get(i).getType().equals("Notifications")) {
								try {
									// Key 2 is the entry onClick_Notifications reads.
									map.put(2, listData.get(i));
									text5up.setText(listData.get(i).getTitle());
									LoadImg loadImg = new LoadImg();
									loadImg.setUrl(listData.get(i).getThumb());
									loadImg.setImageView(image5);
									loadImg.setProgressBar(bar5);
									loadImg.setFlage(flagecache);
									listLoadImgs.add(loadImg);
									Log.e("Notifications", "try");
								} catch (Exception e) {
									Log.e("Notifications",e.toString());
								}
							}
							//MARK text6（联系text）
							if (listData.get(i).getType().equals("Contact")
									&& image6 != null) {
								try {
									// Key 3 is the entry onClick_Contact reads. The whole branch
									// is skipped when the layout has no image6.
									map.put(3, listData.get(i));
									text6up.setText(listData.get(i).getTitle());

									LoadImg loadImg = new LoadImg();
									loadImg.setUrl(listData.get(i).getThumb());
									loadImg.setImageView(image6);
									loadImg.setProgressBar(bar6);
									loadImg.setFlage(flagecache);
									listLoadImgs.add(loadImg);
									Log.e("Contact", "try");
								} catch (Exception e) {
									Log.e("contact", e.toString());
								}
							}
						} catch (Exception e) {

						}
					}
					//MARK 将轮播图片放入viewpage中
					viewPager.setAdapter(new MyAdapter(c, listtop));
					// Splits the queue into entries marked flagetop true and all others. A null
					// flag counts as not marked.
					List<LoadImg> listLoadImgtop = new ArrayList<LoadImg>();
					List<LoadImg> listLoadImgbot = new ArrayList<LoadImg>();
					for (int j = 0; j < listLoadImgs.size(); j++) {
						if (listLoadImgs.get(j).getFlagetop() != null
								&& listLoadImgs.get(j).getFlagetop() == true) {
							listLoadImgtop.add(listLoadImgs.get(j));
						}
					}
					for (int j = 0; j < listLoadImgs.size(); j++) {
						if (listLoadImgs.get(j).getFlagetop() == null
								|| listLoadImgs.get(j).getFlagetop() == false) {
							listLoadImgbot.add(listLoadImgs.get(j));
						}
						
					}
					// Rebuilds the queue with marked entries first and then the rest, adding each
					// group twice. Example: marked [A] and others [B, C] become A, A, B, C, B, C.
					listLoadImgs.clear();					
					listLoadImgs.addAll(listLoadImgtop);
					listLoadImgs.addAll(listLoadImgtop);
					listLoadImgs.addAll(listLoadImgbot);
					listLoadImgs.addAll(listLoadImgbot);

					// First tick fires at once, then every 200 ms. java.util.Timer rejects a
					// TimerTask that has already been scheduled, so task can go through this line
					// only once.
					timerimg.schedule(task, 0, 200);
					// Both arrays are sized by the slide count, so they line up with the pager
					// positions and the dots.
					titles = new String[listtop.size()];//按照轮播图片数量分配标题数组
					toptitles = new String[listtop.size()];
					for (int i = 0; i < listtop.size(); i++) {
						titles[i] = listtop.get(i).getTitle();//放入轮播图标题内容
						// Slides of other types leave toptitles[i] null, and StringBuilder later
						// shows that as "null" in text1up.
						if (listtop.get(i).getType().equals("Event")) {
							toptitles[i] = text3up.getText().toString();//把中间的标题赋值给数组
						}
						if (listtop.get(i).getType().equals("News")) {
							toptitles[i] = text2up.getText().toString();
						}
					}

					// 添加圆点图标
					dots = new ArrayList<View>();
					// Each dot copies the hidden template's layout params and is added to
					// linearLayout1.
					for (int i = 0; i < listtop.size(); i++) {
						View view = new View(c);
						ViewGroup.LayoutParams linearParams = dotTemplate
								.getLayoutParams();
						view.setLayoutParams(linearParams);
						view.setVisibility(View.VISIBLE);
						linearLayout1.addView(view);
						
						// The first dot starts out focused, which matches the pager's initial
						// position 0 and the listener's oldPosition.
						if (i == 0) {
							view.setBackgroundResource(R.drawable.dot_focused);//设置小圆点颜色
						} else {
							view.setBackgroundResource(R.drawable.dot_normal);
						}
						dots.add(view);
					}

					// text1up gets its text and font only when at least one slide exists.
					if (titles.length > 0) {
						tv_title.setText(titles[0]);
						text1up = (TextView) findViewById(R.id.text1up);
						text1up.setTypeface(tfup);
						// Example: featured "Highlights" and toptitles[0] "Events" give
						// "Highlights Events". A null featured gives "null Events".
						text1up.setText(new StringBuilder(String
								.valueOf(featured)).append(" ").append(
								toptitles[0]).toString());
					}

					// Set only after titles, toptitles and dots exist, because onPageSelected
					// indexes all three.
					viewPager.setOnPageChangeListener(new MyPageChangeListener());
					mainview = (RelativeLayout) findViewById(R.id.mainview);

				}
			}
		};

		if (isOpenNetwork()) {
			// handlerLoadData has already been assigned above, and the thread needs it when it
			// posts its result.
			new Thread(runnableloaddata).start();//获取列表数据、
			flagenet = false;
		} else {
			flagenet = true;
			// 网络没有连接的时候，提示进入设备网络连接设置页面
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No internet available").setMessage(
					"setup internet?");

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							try {
								// SDK is the API level as a string. Above 10, the generic wireless
								// settings action is used; at 10 or below, the settings component
								// is named directly.
								String sdkVersion = Build.VERSION.SDK;
								Intent intent;
								if (Integer.valueOf(sdkVersion) > 10) {
									intent = new Intent(
											"android.settings.WIRELESS_SETTINGS"); // 进入无线网络配置界面
								} else {
									intent = new Intent(); // 进入手机中的wifi网络设置界面
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
									intent.setAction("android.intent.action.VIEW");
								}
								MainView.this.startActivity(intent);
							} catch (Exception e) {
								// A settings screen that cannot be opened is only logged. The
								// dialog is already gone, and this screen stays open with no data.
								Log.w("", "open network settings failed, please check...");
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Choosing No closes the home screen, because it has nothing to show
							// without a network.
							dialog.cancel();
							MainView.this.finish();
						}
					}).show();
		}

	

		// Puts the Drawable from msg.obj into the ImageView whose id is msg.arg1. A wrong id or a
		// non-Drawable obj throws, and the error is ignored.
		handler2 = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				try {
					ImageView iv = ((ImageView) MainView.this
							.findViewById(msg.arg1));
					iv.setImageDrawable((Drawable) msg.obj);
				} catch (Exception e) {

				}
			}

		};

	}


	@Override
	protected void onResume() {
		// Turns touch interception off again when returning from other screens, since they may
		// have changed this static setting.
		SlideHolder.setAllowInterceptTouch(false);
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinish = false;
		// Back opens a confirm dialog and returns true. The key is consumed, so the default
		// handling does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setMessage("Sure to exit?")
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Yes brings up the home launcher and then kills the whole
									// process, not just this activity.
									Intent intent = new Intent(
											Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}).show();
			isFinish = true;
		} else {
			// Every other key gets the default handling.
			isFinish = super.onKeyDown(keyCode, event);
		}
		return isFinish;
	}

	public void onClick_Home(View v) {
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * The menu handlers share one pattern. Each passes id and token, starts its target with
	 * request code 1, and then closes the slide menu, ignoring any failure from the close.
	 */
	public void onClick_Staff(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, StaffActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, BlogView.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, NewsView.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the menu both before and after launching the news list.
	 */
	public void onClick_NewsA(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		intent.setClass(MainView.this, NewsView.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_EventDe(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		// The event id comes from the application state, not from this screen's data.
		bundle.putInt("itemid", appState.getEventId());
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

		intent.putExtras(bundle);
		intent.setClass(MainView.this, EventDetailsActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Social(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, SocialActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View v) {
		try {
			//MARK 给text的点击事件
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			
			
		// Picks the target from the homeId of the Give entry. A missing key 1 makes getHomeId
		// throw, and the outer catch turns the tap into a no-op. If no branch matches, the intent
		// has no target class.
		if (map.get(1).getHomeId().equals("Staff")) {
			intent.setClass(MainView.this, StaffActivity.class);


		} else if (map.get(1).getHomeId().equals("Partners")) {
			intent.setClass(MainView.this, PartnersActivity.class);

		} else if (map.get(1).getHomeId().equals("Social")) {
			intent.setClass(MainView.this, SocialActivity.class);

		} else if (map.get(1).getHomeId().equals("Notifications")) {
			intent.setClass(MainView.this, NotificationsActivity.class);
		} else if (map.get(1).getHomeId().equals("News")) {
			intent.setClass(MainView.this, NewsView.class);

		} else if (map.get(1).getHomeId().equals("Podcast")) {

			try {
				// The loop does not stop at the first match, so the last Podcast menu entry
				// decides the extra.
				for (int i = 0; i < listmenu.size(); i++) {
					if (listmenu.get(i).getId().equals("Podcast")) {

						bundle.putString("podcast", listmenu.get(i)
								.getPodcast());

					}
				}
			} catch (Exception e) {

			}
			intent.setClass(MainView.this, PodcastView.class);
		} else if (map.get(1).getHomeId().equals("Video")) {

			try {
				for (int i = 0; i < listmenu.size(); i++) {
					if (listmenu.get(i).getId().equals("Video")) {
						bundle.putString("videoid",
								listmenu.get(i).getVideo());
					}
				}

				// The class is set inside the try, after the loop has filled videoid from the last
				// matching Video entry.
				intent.setClass(MainView.this, VideoViewYoutube.class);
			} catch (Exception e) {
			}
		} else if (map.get(1).getHomeId().equals("Blog")) {
			intent.setClass(MainView.this, BlogView.class);

		} else if (map.get(1).getHomeId().toUpperCase().replace(" ", "")
				.equals("BIBLEREADING")) {
			// Upper-cases the id and removes its spaces before comparing, so "Bible Reading"
			// matches.
			intent.setClass(MainView.this, BookcontentReadingActivity.class);

		} else if (map.get(1).getHomeId().equals("Contacts")) {
			intent.setClass(MainView.this, ContactActivity.class);

		} else if (map.get(1).getHomeId().equals("Settings")) {
			intent.setClass(MainView.this, AccountSettingsActivity.class);

		} else if (map.get(1).getHomeId().equals("About")) {
			intent.setClass(MainView.this, AboutsActivity.class);

		} else if (map.get(1).getHomeId().equals("Give")) {
			intent.setClass(MainView.this, WebViewActivy.class);
		} else if (map.get(1).getHomeId().equals("GuideOne")) {
			intent.setClass(MainView.this, GuideOneActivity.class);
		} else if (map.get(1).getHomeId().equals("GuideOneResources")) {
			intent.setClass(MainView.this, StaffResources.class);
		} else if (map.get(1).getHomeId().equals("WebView")) {
			intent.setClass(MainView.this, WebViewUrlActivy.class);			
			// Only the WebView target gets the entry's link, under the key "url".
			bundle.putString("url",map.get(1).getLink() );			
		}
		// The token is added after the branch chain, so every target receives it.
		bundle.putString("token", token);
		intent.putExtras(bundle);
		MainView.this.startActivityForResult(intent, 1);
		// Unlike the menu handlers, this close has no try of its own. A failure here falls to the
		// outer catch after the activity has already started.
		mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Notifications(View v) {
		try {
			//MARK text文字的点击事件
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			// The same target table as onClick_Give, read from key 2 (the Notifications entry).
			if (map.get(2).getHomeId().equals("Staff")) {
				intent.setClass(MainView.this, StaffActivity.class);
			} else if (map.get(2).getHomeId().equals("Social")) {
				intent.setClass(MainView.this, SocialActivity.class);

			}else if (map.get(2).getHomeId().equals("Partners")) {
				intent.setClass(MainView.this, PartnersActivity.class);
			} else if (map.get(2).getHomeId().equals("Notifications")) { 
				intent.setClass(MainView.this, NotificationsActivity.class);
			} else if (map.get(2).getHomeId().equals("News")) {
				intent.setClass(MainView.this, NewsView.class);
			} else if (map.get(2).getHomeId().equals("Podcast")) {

				try {
					for (int i = 0; i < listmenu.size(); i++) {
						if (listmenu.get(i).getId().equals("Podcast")) {

							bundle.putString("podcast", listmenu.get(i)
									.getPodcast());

						}
					}
				} catch (Exception e) {

				}
				intent.setClass(MainView.this, PodcastView.class);
			} else if (map.get(2).getHomeId().equals("Video")) {

				try {
					for (int i = 0; i < listmenu.size(); i++) {
						if (listmenu.get(i).getId().equals("Video")) {
							bundle.putString("videoid", listmenu.get(i)
									.getVideo());
						}
					}
					
					intent.setClass(MainView.this, VideoViewYoutube.class);
				} catch (Exception e) {
				}
			} else if (map.get(2).getHomeId().equals("Blog")) {
				intent.setClass(MainView.this, BlogView.class);
			} else if (map.get(2).getHomeId().toUpperCase().replace(" ", "")
					.equals("BIBLEREADING")) {
				intent.setClass(MainView.this, BookcontentReadingActivity.class);
			} else if (map.get(2).getHomeId().equals("Contacts")) {
				intent.setClass(MainView.this, ContactActivity.class);
			} else if (map.get(2).getHomeId().equals("Settings")) {
				intent
						.setClass(MainView.this,
								AccountSettingsActivity.class);
			} else if (map.get(2).getHomeId().equals("About")) {
				intent.setClass(MainView.this, AboutsActivity.class);
			} else if (map.get(2).getHomeId().equals("Give")) {
				intent.setClass(MainView.this, WebViewActivy.class);
			} else if (map.get(2).getHomeId().equals("GuideOne")) {
				intent.setClass(MainView.this, GuideOneActivity.class);
			} else if (map.get(2).getHomeId().equals("GuideOneResources")) {
				intent.setClass(MainView.this, StaffResources.class);
			} else if (map.get(2).getHomeId().equals("WebView")) {
				intent.setClass(MainView.this, WebViewUrlActivy.class);
				bundle.putString("url",map.get(2).getLink() );
			}
			bundle.putString("token", token);
			intent.putExtras(bundle);
			MainView.this.startActivityForResult(intent, 1);
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Contact(View v) {
		try {
			//MARK text6 按钮的点击事件
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			
			// The same target table, read from key 3 (the Contact entry).
			if (map.get(3).getHomeId().equals("Staff")) {
				intent.setClass(MainView.this, StaffActivity.class);


			} else if (map.get(3).getHomeId().equals("Partners")) {
				intent.setClass(MainView.this, PartnersActivity.class);

			} else if (map.get(3).getHomeId().equals("Social")) {
				intent.setClass(MainView.this, SocialActivity.class);

			} else if (map.get(3).getHomeId().equals("Notifications")) {
				intent.setClass(MainView.this, NotificationsActivity.class);
			} else if (map.get(3).getHomeId().equals("News")) {
				intent.setClass(MainView.this, NewsView.class);

			} else if (map.get(3).getHomeId().equals("Podcast")) {

				try {
					for (int i = 0; i < listmenu.size(); i++) {
						if (listmenu.get(i).getId().equals("Podcast")) {

							bundle.putString("podcast", listmenu.get(i)
									.getPodcast());

						}
					}
				} catch (Exception e) {

				}
				intent.setClass(MainView.this, PodcastView.class);
			} else if (map.get(3).getHomeId().equals("Video")) {

				try {
					for (int i = 0; i < listmenu.size(); i++) {
						if (listmenu.get(i).getId().equals("Video")) {
							bundle.putString("videoid", listmenu.get(i)
									.getVideo());
						}
					}
					intent.setClass(MainView.this, VideoViewYoutube.class);
				} catch (Exception e) {
				}
			} else if (map.get(3).getHomeId().equals("Blog")) {
				intent.setClass(MainView.this, BlogView.class);

			} else if (map.get(3).getHomeId().toUpperCase().replace(" ", "")
					.equals("BIBLEREADING")) {
				intent.setClass(MainView.this, BookcontentReadingActivity.class);

			} else if (map.get(3).getHomeId().equals("Contacts")) {
				intent.setClass(MainView.this, ContactActivity.class);

			} else if (map.get(3).getHomeId().equals("Settings")) {
				intent.setClass(MainView.this,
						AccountSettingsActivity.class);

			} else if (map.get(3).getHomeId().equals("About")) {
				intent.setClass(MainView.this, AboutsActivity.class);

			} else if (map.get(3).getHomeId().equals("Give")) {
				intent.setClass(MainView.this, WebViewActivy.class);

			} else if (map.get(3).getHomeId().equals("GuideOne")) {
				intent.setClass(MainView.this, GuideOneActivity.class);
			} else if (map.get(3).getHomeId().equals("GuideOneResources")) {
				intent.setClass(MainView.this, StaffResources.class);
			} else if (map.get(3).getHomeId().equals("WebView")) {
				intent.setClass(MainView.this, WebViewUrlActivy.class);
				bundle.putString("url",map.get(3).getLink() );
			}

			bundle.putString("token", token);
			intent.putExtras(bundle);
			// Starts the target without a request code, unlike the other two tile handlers.
			startActivity(intent);
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
	


	public void onClick_About(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, AboutsActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Video(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, VideoViewYoutube.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Podcast(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, PodcastView.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Setting(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, AccountSettingsActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, EventsActivity.class);
		MainView.this.startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_gotoChurchSelects(View v) {		
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(MainView.this, ChurchSelect.class);
		// Opens the church selection without waiting for a result.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
			// Closes the menu 500 ms later on the main looper, after the next screen has had time
			// to appear.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					try {
						mSlideHolder.close();
					} catch (Exception e) {
					}
				}
			}, 500);	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch to the normal view handling.
		return false;
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot currently focused. It starts at 0 to match the first dot.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			currentItem = position;

			// The text-visibility flag of the first menu entry is checked again on every page
			// change, because showing a page writes its title and could otherwise make hidden text
			// appear. Until a menu entry has come, the text shows.
			if (!listmenu.isEmpty() && listmenu.get(0).getHomeTextVisable()==false) {
				tv_title.setVisibility(View.GONE);
				text1up.setVisibility(View.GONE);
			}else {
            tv_title.setVisibility(View.VISIBLE);
				text1up.setVisibility(View.VISIBLE);
			}
			// position is always below titles.length, because the pager and the arrays are both
			// built from listtop.
			tv_title.setText(titles[position]);
			text1up.setText(new StringBuilder(String.valueOf(featured))
					.append(" ").append(toptitles[position]).toString());
			// Unfocuses the previous dot before focusing the new one, so exactly one dot stays
			// focused.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(
					R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Locks on viewPager so that advancing currentItem and posting the page change happen
			// as one step.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				// Wraps around: with three slides, index 2 becomes 0. An empty listtop makes the
				// modulo throw ArithmeticException.
				currentItem = (currentItem + 1) % listtop.size();
				imagehandler
						.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Holds the listtop list itself, so getCount follows whatever that list contains at the time.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;

		private List<MainViewModel> mPaths;

		@Override
		public int getCount() {
			return mPaths.size();
		}

		public MyAdapter(Context context, List<MainViewModel> mainViewModels) {

			// Keeps the application context of the given context, not the context itself.
			mContext = context.getApplicationContext();
			mPaths = mainViewModels;
		}
//MARK 将轮播图片放入viewpage中，点击图片跳转
		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView iv = new ImageView(mContext);
			ImageLoader imageLoader = new ImageLoader(mContext);

			// The progress bar is never added to a view. It only gives the LoadImg entry a bar
			// whose visibility can be read.
			ProgressBar bar = new ProgressBar(mContext);
			try {
				LoadImg loadImg = new LoadImg();
				loadImg.setUrl(mPaths.get(position).getThumb());
				loadImg.setImageView(iv);
				loadImg.setProgressBar(bar);
				loadImg.setFlage(flagecache);
				loadImg.setFlagetop(true);
				// Each instantiated page appends a marked entry to the shared queue. The image is
				// also loaded directly on the next line, without waiting for the timer.
				listLoadImgs.add(loadImg);
				imageLoader.DisplayImage(mPaths.get(position).getThumb(), iv);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			((ViewPager) container).addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				
					// News slides open the news detail screen and Event slides open the event
					// detail screen. Taps on slides of any other type do nothing.
					if (mPaths.get(position).getType().equals("News")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					bundle.putInt("id", id);
					bundle.putString("token", token);

					// News details take the item id as a string under "itemsid", while events take
					// an int under "itemid".
					bundle.putString("itemsid", String.valueOf(mPaths.get(
							position).getId()));
					intent.putExtras(bundle);
					intent.setClass(MainView.this, NewsViewDetail.class);
					MainView.this.startActivityForResult(intent, 1);
					} else if (mPaths.get(position).getType().equals("Event")) {

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("itemid", mPaths.get(position).getId());
						bundle.putInt("id", id);
						bundle.putString("token", token);
						bundle.putString("map", mPaths.get(position).getMap());
						intent.putExtras(bundle);
						intent.setClass(MainView.this,
								EventDetailsActivity.class);
						MainView.this.startActivityForResult(intent, 1);
					}
					
					
					}
			});

			// The view itself is the page key, which is why isViewFromObject compares by identity.
			return iv;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no state, so the adapter restores nothing after recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	/**
	 * Fetches the home list for this company off the main thread and posts the raw response to
	 * handlerLoadData.
	 */
	Runnable runnableloaddata = new Runnable() {
		@Override
		public void run() {
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainView.this);
			String str = httpRequest.doGet(churchSelectDao.queryurl()
					+ "/ArkHome/?API-KEY=" + token + "&COMPANY_ID=" + id);
			// The logged URL leaves out the API key.
			Log.e("url",churchSelectDao.queryurl()
					+ "/ArkHome/?COMPANY_ID=" + id);

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", str);
			msg.setData(data);
			handlerLoadData.sendMessage(msg);
		}
	};
	
	/**
	 * Created during field initialisation, on the thread that builds the activity, so
	 * setCurrentItem runs on that thread's looper and not on the ScrollTask thread.
	 */
	private Handler imagehandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

}
