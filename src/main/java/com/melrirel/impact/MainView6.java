/*
 * Shows a home screen of tiles and a slide menu for the company id and token that the starting
 * intent carries. onCreate binds the views and fonts and logs an analytics event. When the network
 * is up, it starts runnableloaddata on a new thread, which fetches the home JSON and hands it to
 * handlerLoadData on the main thread to fill the text and image tiles. With no network, a dialog
 * offers the wireless settings, onRestart then polls each second until the network returns, and
 * onStop cancels that poll. The id and token fields are shared state that every menu handler
 * passes on to the screen it opens.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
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
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("WrongViewCast")
public class MainView6 extends FlagNetWork {

	private Context packageContext = null;
	private Handler handlerLoadData = null;
	private HttpRequest httpRequest;
	private LinearLayout menuLinerLayout = null;
	private int screenWidth;
	private int screenHeight;
	/**
	 * True when onCreate found no network and showed the settings dialog instead of loading.
	 */
	private Boolean flagenet = false;
	private Handler handler2 = null;
	private SlideMenuUtil menuUtil = null;
	private int pagerIndex = 0;
	private ArrayList<View> menuViews = null;

	private ViewGroup main = null;
	private ViewPager viewPager = null;

	private SlideMenuLayout menu = new SlideMenuLayout(this);
	private LinearLayout.LayoutParams menuLinerLayoutParames = null;
	/**
	 * Created with the activity on the main thread, so Runnables that loadImage3 posts to it touch
	 * views on that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Pool of five threads used only by loadImage3; onDestroy shuts it down.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private String[][] menus = {
			{ SlideMenuUtil.ITEM_MOBILE, SlideMenuUtil.ITEM_WEB, SlideMenuUtil.ITEM_CLOUD, SlideMenuUtil.ITEM_DATABASE },
			{ SlideMenuUtil.ITEM_EMBED, SlideMenuUtil.ITEM_SERVER, SlideMenuUtil.ITEM_DOTNET, SlideMenuUtil.ITEM_JAVA },
			{ SlideMenuUtil.ITEM_SAFE, SlideMenuUtil.ITEM_DOMAIN, SlideMenuUtil.ITEM_RESEASRCH,
					SlideMenuUtil.ITEM_MANAGE } };

	private int statusBarHeight;

	private DisplayMetrics dm;
	private LinearLayout linmid, linbot;
	private ProgressBar bar1, bar2, bar3, bar4, bar5, bar6;

	private TextView text1up, text1down, text2up, text2down, text3up, text3down, text4up, text5up, text6up, text6down;

	private List<MainViewModel> listData;
	/**
	 * Application object cast in onCreate; onClick_EventDe reads the current event id from it.
	 */
	private ParseApplication appState;
	private Timer timer;

	private SlideHolder mSlideHolder;

	private ScrollView scrollviewlight;
	private TextView text;
	private ProgressBar bar;

	private String token;
	private int id;
	private int eventId;
	private ImageView image2, image3, image4, image5, image6;
	private LinearLayout imagesLinear;
	private List<NewsModel> listnews;
	private String logo;
	private ImageView logoImageView;
	/**
	 * Built in onCreate from packageContext; each DisplayImage call pairs a URL with one tile's
	 * image view and progress bar.
	 */
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main_view6);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		linmid = (LinearLayout) this.findViewById(R.id.linmiddle);
		linbot = (LinearLayout) this.findViewById(R.id.linbottom);

		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		bar = (ProgressBar) findViewById(R.id.imagetitle);

		image5 = (ImageView) findViewById(R.id.image5);
		image6 = (ImageView) findViewById(R.id.image6);

		// Each bar pairs with one image tile, bar2 with image2 up to bar6 with image6, as
		// handlerLoadData passes them.
		bar1 = (ProgressBar) findViewById(R.id.progressBar1);
		bar2 = (ProgressBar) findViewById(R.id.progressBar2);
		bar3 = (ProgressBar) findViewById(R.id.progressBar3);
		bar4 = (ProgressBar) findViewById(R.id.progressBar4);
		bar5 = (ProgressBar) findViewById(R.id.progressBar5);
		bar6 = (ProgressBar) findViewById(R.id.progressBar6);

		// Binds the text fields that handlerLoadData writes to, so it has to run before any reply
		// can arrive.
		changeFonts();

		// Precondition: the starting intent carries extras with id and token; both go into the
		// request URL and are passed to every screen opened from here.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		appState = (ParseApplication) getApplicationContext();

		Map<String, String> dimensions = new HashMap<String, String>();
		// define a custom dimension and send it along with the
		// analytics
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "MainView");
		// send the event
		ParseAnalytics.trackEvent("Stats", dimensions);

		try {
			// On NameNotFoundException, packageContext stays null, and that null is what
			// HttpRequest and ImageLoader receive below.
			packageContext = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}

		scrollviewlight = (ScrollView) findViewById(R.id.scrollviewlight);

		httpRequest = new HttpRequest(packageContext);
		imageLoader = new ImageLoader(packageContext);

		// Created on the main thread, so handleMessage runs there and may touch views;
		// runnableloaddata puts the raw reply under the key json.
		handlerLoadData = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String val = data.getString("json");
				// analytics json
				if (null == val) {
					Intent intent = new Intent();
					intent.setClass(MainView6.this, ChurchSelect.class);
					startActivityForResult(intent, 1);
				} else {
					listData = httpRequest.analyticJsonByMainViewModels(val);
					// A reply that is not a home list parses to null and fills no tile.
					for (int i = 0; listData != null && i < listData.size(); i++) {

						// Only the first News entry fills tile two, because once text2down holds a
						// title this check fails. For entries News A then News B, A is shown and B
						// is skipped; an empty title leaves the field empty, so a later News entry
						// may still fill it. Spaces in the thumb URL become %20, so "a b.png" is
						// requested as "a%20b.png".
						if (listData.get(i).getType().equals("News") && text2down.getText().equals("")) {
							text2down.setText(listData.get(i).getTitle());
							imageLoader.DisplayImage(listData.get(i).getThumb().replace(" ", "%20"), image2, bar2);
						}
						// The same first-entry rule applies to Event entries on tile three.
						if (listData.get(i).getType().equals("Event") && text3down.getText().equals("")) {
							text3down.setText(listData.get(i).getTitle());
							imageLoader.DisplayImage(listData.get(i).getThumb().replace(" ", "%20"), image3, bar3);
						}

						// Give, Notifications and Contact have no such guard, so every matching
						// entry passes its image to the same view and bar.
						if (listData.get(i).getType().equals("Give")) {
							imageLoader.DisplayImage(listData.get(i).getThumb().replace(" ", "%20"), image4, bar4);
						}

						if (listData.get(i).getType().equals("Notifications")) {
							imageLoader.DisplayImage(listData.get(i).getThumb().replace(" ", "%20"), image5, bar5);
						}

						if (listData.get(i).getType().equals("Contact")) {
							imageLoader.DisplayImage(listData.get(i).getThumb().replace(" ", "%20"), image6, bar6);
						}
					}

				}
			}
		};

		if (isOpenNetwork()) {
			new Thread(runnableloaddata).start();
			flagenet = false;
		} else {
			flagenet = true;
			// setting network
			AlertDialog.Builder builder = new AlertDialog.Builder(MainView6.this);
			builder.setTitle("No internet available").setMessage("setup internet?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						String sdkVersion = Build.VERSION.SDK;
						Intent intent;
						// Build.VERSION.SDK holds the API level as a string. Above 10 the settings
						// action is used; at or below it, for example 8, the settings app's
						// WirelessSettings screen is named explicitly as a component.
						if (Integer.valueOf(sdkVersion).intValue() > 10) {
							intent = new Intent("android.settings.WIRELESS_SETTINGS");
						} else {
							intent = new Intent();
							ComponentName comp = new ComponentName("com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(comp);
							intent.setAction("android.intent.action.VIEW");
						}
						startActivity(intent);
					} catch (Exception e) {
						Log.w("", "open network settings failed, please check...");
						e.printStackTrace();
					}

				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				// Declining finishes this screen, so the onRestart retry never starts for it.
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					MainView6.this.finish();
				}
			}).show();
		}

		// Receives results from loadImage2 and loadImage3: arg1 is the target view id and obj the
		// Drawable, which loadImage2 sends as null after an IOException. Any exception while
		// applying it is swallowed.
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message message) {
				try {
					((ImageView) findViewById(message.arg1)).setImageDrawable((Drawable) message.obj);
					if (message.arg1 == R.id.imagetitle) {
						bar.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
		};

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		SlideHolder.setAllowInterceptTouch(false);

		// The settings icon opens and closes the slide menu.
		View imgSetting = findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});

	}

	/**
	 * Runs on a worker thread started by onCreate or onRestart. The URL joins the base address
	 * from ChurchSelectDao with /ArkHome/ and the token and id as query parameters, and the reply,
	 * null or not, always reaches handlerLoadData.
	 */
	Runnable runnableloaddata = new Runnable() {
		public void run() {
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainView6.this);
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkHome/?API-KEY=" + token + "&COMPANY_ID="
					+ id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadData.sendMessage(msg);
		}
	};

	/**
	 * Sends the same request and delivers the reply to the same handler as runnableloaddata.
	 */
	Runnable newsData = new Runnable() {
		public void run() {
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainView6.this);
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkHome/?API-KEY=" + token + "&COMPANY_ID="
					+ id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadData.sendMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns true, so the framework's default back handling never runs and the dialog
		// decides instead. Yes ends the whole process with System.exit(0), No only dismisses it,
		// and other keys go to the superclass.
		boolean tag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(MainView6.this).setMessage("Sure to exit?")
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							System.exit(0);
						}
					}).show();
			tag = true;
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;
	}

	@Override
	protected void onDestroy() {
		// shutdown lets tasks that loadImage3 already submitted finish but accepts no new ones.
		executorService.shutdown();
		super.onDestroy();
	}

	/**
	 * Downloads on a fresh thread and sends the Drawable and target view id to handler2, which
	 * applies it on the main thread even when an IOException left it null.
	 */
	private void loadImage2(final String url, final int id) {
		Thread lt = new Thread() {
			public void run() {
				Drawable drawable = null;
				try {
					drawable = Drawable.createFromStream(new URL(url.replace("https", "http")).openStream(),
							"image.png");
				} catch (IOException e) {
				}
				Message message = handler2.obtainMessage();
				message.arg1 = id;
				message.obj = drawable;
				handler2.sendMessage(message);
			}
		};
		lt.start();
	}

	/**
	 * Works like loadImage2 but runs on the shared pool: the Drawable is set on the view through
	 * handler on the main thread and then also sent to handler2. A failure is rethrown as
	 * RuntimeException inside the pool task, where submit captures it in the returned Future.
	 */
	private void loadImage3(final String url, final int id) {
		executorService.submit(new Runnable() {
			public void run() {
				try {
					final Drawable d = Drawable.createFromStream(new URL(url.replace("https", "http")).openStream(),
							"image.png");
					handler.post(new Runnable() {
						public void run() {
							((ImageView) findViewById(id)).setImageDrawable(d);
							Message message = handler2.obtainMessage();
							message.arg1 = id;
							message.obj = d;
							handler2.sendMessage(message);
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Sets the light face on the lower lines and the regular face on the upper lines of tiles two
	 * to five, reusing the text field for each lookup.
	 */
	public void textfacetype(int alpha) {
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		Typeface typefaceregular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		text.setTypeface(typefacelight);
		text.setTypeface(typefaceregular);
		text = (TextView) findViewById(R.id.text2down);
		text.setTypeface(typefacelight);
		text = (TextView) findViewById(R.id.text2up);
		text.setTypeface(typefaceregular);
		text = (TextView) findViewById(R.id.text3down);
		text.setTypeface(typefacelight);
		text = (TextView) findViewById(R.id.text3up);
		text.setTypeface(typefaceregular);
		text = (TextView) findViewById(R.id.text4up);
		text.setTypeface(typefaceregular);
		text = (TextView) findViewById(R.id.text4down);
		text.setTypeface(typefacelight);
		text = (TextView) findViewById(R.id.text5down);
		text.setTypeface(typefacelight);
		text = (TextView) findViewById(R.id.text5up);
		text.setTypeface(typefaceregular);
	}

	/**
	 * Binds the tile text fields that handlerLoadData uses, then gives the upper lines the regular
	 * face and the lower lines the light face, both loaded from the app's assets.
	 */
	public void changeFonts() {
		text2down = (TextView) findViewById(R.id.text2down);
		text3down = (TextView) findViewById(R.id.text3down);
		text2up = (TextView) findViewById(R.id.text2up);
		text3up = (TextView) findViewById(R.id.text3up);
		text4up = (TextView) findViewById(R.id.text4up);
		text5up = (TextView) findViewById(R.id.text5up);
		text1up = (TextView) findViewById(R.id.text1up);
		// the first tile's lower line is its slide title
		text1down = (TextView) findViewById(R.id.tvtitle);

		Typeface tfup = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface tfdown = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		text1up.setTypeface(tfup);
		text1down.setTypeface(tfdown);
		text2up.setTypeface(tfup);
		text2down.setTypeface(tfdown);
		text3up.setTypeface(tfup);
		text3down.setTypeface(tfdown);
		text4up.setTypeface(tfup);
		text5up.setTypeface(tfup);

	}

	@Override
	protected void onRestart() {
		// retry loading once per second until the network is available
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (isOpenNetwork()) {
					new Thread(runnableloaddata).start();
					// Cancelling from inside the task stops further runs, so each restart starts
					// at most one load.
					timer.cancel();
				}
			}
		};
		timer.schedule(task, 1000, 1000);
		super.onRestart();
	}

	@Override
	public void onStop() {
		// a retry still waiting for the network stops with the screen; onRestart starts a new one
		if (timer != null) {
			timer.cancel();
		}
		super.onStop();
	}
	
	/**
	 * Home only closes the slide menu, ignoring any exception from close.
	 */
	public void onClick_Home(View v) {
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	/**
	 * The menu handlers below follow one pattern: put id and token in a bundle, start the target
	 * screen (mostly with request code 1), then close the slide menu while swallowing any
	 * exception from close, so a failed close never undoes the navigation.
	 */
	public void onClick_Give(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Also passes the event id held by the application object as itemid, and closes the menu both
	 * before and after starting the screen.
	 */
	public void onClick_EventDe(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("itemid", appState.getEventId());
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
		intent.putExtras(bundle);
		intent.setClass(this, EventDetailsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	public void onClick_Staff(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffActivity.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, BlogView.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Opens NewsView like onClick_News, but closes the menu before starting it as well as after.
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
		intent.setClass(this, NewsView.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	public void onClick_Notifications(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Started with startActivity rather than for a result, as are StaffResources and ChurchSelect
	 * below.
	 */
	public void onClick_Contact(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, ContactActivity.class);
		startActivity(intent);
		try {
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
		intent.setClass(this, AboutsActivity.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, PodcastView.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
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
		intent.setClass(this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	public void onClick_StaffResources(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffResources.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	public void onClick_Guideone(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Opens ChurchSelect with the current id and token; handlerLoadData opens the same screen,
	 * with request code 1 and no extras, when a reply is null.
	 */
	public void onClick_gotoChurchSelects(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {

		}
	}

}
