/*
 * Shows a list of fixtures fetched from a web service for the company id and API key passed in the
 * launching intent, and opens a map screen for a tapped fixture. onCreate wires the views and
 * handlers, then starts worker threads that do HTTP GETs and post the raw JSON under the key
 * "json" to Handlers made on the main thread, which parse it and update the views. Campus data
 * fills listConData, which rebuilds the options menu each time it is prepared. Picking a menu item
 * refetches fixtures for all campuses or for one campusid. After a restart, a timer polls for the
 * network and refetches once it is back.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ContactModel;
import com.melrirel.model.FixtureEmenty;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FixtureAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor") public class FixtureActivity extends FlagNetWork{

	private SlideHolder				mSlideHolder;
	private ListView					listView;

	private ImageView					imglogo;


	private int							id;
	private String						token;
	private ProgressBar				chruchselectprogressBar;
	HttpRequest							httpRequest;
	/**
	 * Replaced on each fixture response; item clicks index into it by position, matching the
	 * adapter built from the same list.
	 */
	List<FixtureEmenty>				listData;
	private View						view;
	private TextView					tv1, tv2;
	int									height;

	private ChurchSelectDao			churchSelectDao;
	private Timer						timer;

	/**
	 * Starts empty, so a menu prepared before the campus response holds only "All".
	 */
	private List<ContactModel>		listConData	= new ArrayList<ContactModel>();
	Context								packageContext	= null;
	/**
	 * Stays 0 until a campus item is picked; runnableconsel reads it when it runs on its worker
	 * thread.
	 */
	private int							campusid			= 0;

	private ImageLoader				imageLoader;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_fixture);
		Bundle bundle = this.getIntent().getExtras();

		// id and token go into every request URL as COMPANY_ID and API-KEY.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		
		try {
			// The context made here from the package named by R.string.page is passed to
			// HttpRequest, FixtureAdapter and leftmenu.
			packageContext = this.createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		imglogo = (ImageView) findViewById(R.id.logo);

		view = findViewById(R.id.view);

		churchSelectDao = new ChurchSelectDao(FixtureActivity.this);

		imageLoader = new ImageLoader(FixtureActivity.this);
		// Every request goes through packageContext; if createPackageContext failed, it is still
		// null here.
		httpRequest = new HttpRequest(packageContext);
		listView = (ListView) findViewById(R.id.listView1);

		// Toggles SlideHolder's static intercept flag: off while the list is dragged or flung, on
		// again once it comes to rest.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					SlideHolder.setAllowInterceptTouch(true);
					System.out.println("停止...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("正在滑动...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("开始滚动...");
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				FixtureEmenty fixtureEmenty = listData.get(position);
				Intent intent  = new Intent();
	    		Bundle  bundle = new Bundle();
	    		bundle.putDouble("lat", fixtureEmenty.getLat());
	    		bundle.putDouble("lng", fixtureEmenty.getLng());
	    		
	    		bundle.putString("title", fixtureEmenty.getVenue());
	    		bundle.putString("addr", fixtureEmenty.getLocation());
	    		intent.putExtras(bundle);
	            intent.setClass(FixtureActivity.this,GoogleMapActivity.class);
	            
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(intent);
			}
		});

		chruchselectprogressBar = (ProgressBar) findViewById(R.id.chruchselectprogressBar);

		// Both fixture runnables post here. A parse failure or null JSON leaves an empty list
		// rather than null, so the adapter gets a list. The progress bar and overlay are hidden
		// after every response, even if setting the adapter fails.
		handler = new Handler() {
			@Override public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");

				try {
					listData = httpRequest.analyticJsonByFixtureModels(json);

				} catch (Exception e) {
					listData = null;
				}
				try {
					if(listData==null){
						
							listData = new ArrayList<FixtureEmenty>();
							
						
					}
					listView.setAdapter(new FixtureAdapter(packageContext, listData));
				} catch (Exception e) {
				}

				chruchselectprogressBar.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}

		};
		// A campus parse failure leaves an empty list, so the menu offers only "All". After that,
		// fixtures are fetched again, so with the network up at startup they are requested twice.
		handlerLoadcontactData = new Handler() {
			@Override public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");

				try {
					listConData = httpRequest.analyticJsonByContact(json);
				} catch (Exception e) {
					listConData = new ArrayList<ContactModel>();
				}

				new Thread(runnable).start();
			}
		};

		if (isOpenNetwork()) {
			// These two threads run at the same time, and whichever fixture response arrives last
			// is the one shown.
			new Thread(runnablecon).start();
			new Thread(runnable).start();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No internet available").setMessage("setup internet?");

			builder.setPositiveButton("Y", new DialogInterface.OnClickListener() {

				@Override public void onClick(DialogInterface dialog, int which) {
					try {
						String sdkVersion = Build.VERSION.SDK; // 获取系统版本

						Intent intent;
						// Build.VERSION.SDK holds the API level as a string. Level 11 or higher
						// uses the wireless settings action; for example, level 9 targets the
						// settings component directly.
						if (Integer.valueOf(sdkVersion) > 10) {
							intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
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

				@Override public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					// Choosing No closes the screen instead of leaving it empty with no network.
					FixtureActivity.this.finish();
				}
			}).show();
		}

		// Posts to handlerleft, which is assigned below; the thread is started only after that, so
		// the handler is set when the worker sends.
		Runnable runnableleft = new Runnable() {
			@Override public void run() {

				String html_url = churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY="
						+ token + "&COMPANY_ID=" + id + "";
				String json = httpRequest.doGet(html_url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}

		};

		handlerleft = new Handler() {
			@Override public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);

					// The logo comes from the first menu entry. If the list is empty or parsing
					// fails, the exception is logged and the logo and slide menu stay unset.
					imageLoader.DisplayImage(listmenu.get(0).getLogo(), imglogo);
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false,
							Typeface.createFromAsset(FixtureActivity.this.getAssets(),
									"fontawesome-webfont.ttf"));
				} catch (Exception e) {

					Log.e("eee", e.toString());
				}

			}
		};

		new Thread(runnableleft).start();
	}

	 @Override
		public boolean onPrepareOptionsMenu(Menu menu) {

			setIconEnable(menu, true);

			// Clearing first keeps repeated prepares from stacking duplicate items.
			menu.clear();
			menu.add(0, 0, 0, "All");
			// Campus i gets item id i; for example, with campuses A and B the items are All(0),
			// A(0), B(1).
			for (int i = 0; i < listConData.size(); i++) {

				menu.add(0, i, 0, listConData.get(i).getTitle());
			}

			return true;

		}

	    /**
	     * Calls the hidden setOptionalIconsVisible on the framework MenuBuilder by reflection. If
	     * the class or method is missing, or the menu is another type, the exception is only
	     * printed.
	     */
	    private static void setIconEnable(Menu menu, boolean enable)
	    {
	        try
	        {
	            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
	            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
	            m.setAccessible(true);

	            m.invoke(menu, enable);
	            
	            
	            
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }
	    private final int ITEM_MORE=2;
	    private final int ITEM_EXIT=4;
	/**
	 * For example, choosing B (id 1) sets campusid to B's id and starts runnableconsel. Choosing
	 * "All" also sets campusid, to the first campus's id, but it runs runnable. The overlay shown
	 * here is hidden by the fixture handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.e("itemid", item.getItemId() + "");
		// "All" shares item id 0 with the first campus and exists even when there are no campuses
		if (item.getItemId() < listConData.size()) {
			ContactModel contactModel = listConData.get(item.getItemId());
			campusid = contactModel.getId();
		}
		view.setVisibility(View.VISIBLE);
		chruchselectprogressBar.setVisibility(View.VISIBLE);
		// Because ids overlap, the title is what separates "All" from a campus.
		if (item.getTitle().equals("All")) {

			new Thread(runnable).start();
		} else {
			
			new Thread(runnableconsel).start();
		}
		
		return true;
	}

	Handler handlerLoadcontactData;

	/**
	 * Uses its own ChurchSelectDao for the base URL and sends the campus JSON to
	 * handlerLoadcontactData.
	 */
	Runnable runnablecon = new Runnable() {
		@Override public void run() {
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(FixtureActivity.this);
			String url = churchSelectDao.queryurl() + "/ArkCampus/?API-KEY=" + token
					+ "&COMPANY_ID=" + id + "";
			String json = httpRequest.doGet(url);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadcontactData.sendMessage(msg);
		}

	};
	/**
	 * Fetches fixtures for the whole company with no campus filter. Like runnableconsel, it posts
	 * to handler, so responses are drawn in the order they arrive.
	 */
	Runnable runnable = new Runnable() {
		@Override public void run() {
			try {
				chruchselectprogressBar.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkFixtures?API-KEY=" + token
					+ "&COMPANY_ID=" + id + "");
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}

	};
	/**
	 * Adds campusid as read at run time, so it uses the value set just before the thread started
	 * in onOptionsItemSelected.
	 */
	Runnable runnableconsel = new Runnable() {
		@Override public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(FixtureActivity.this);
			String html_url = churchSelectDao.queryurl() + "/ArkFixtures?API-KEY=" + token
					+ "&COMPANY_ID=" + id + "&" + "campusid=" + campusid + "";
			String json = httpRequest.doGet(html_url);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}

	};

	/**
	 * These handlers start as null and are set in onCreate; the runnables read them only when they
	 * run, so their threads must start after that.
	 */
	Handler handler = null;
	Handler handlerleft = null;

	@Override
	protected void onRestart() {
		// Polls every second from one second after restart and refetches once the network is up,
		// then stops, or when the screen stops; a daemon timer does not keep the process alive.
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				if (isOpenNetwork()) {
					new Thread(runnable).start();
					timer.cancel();

				}
			}
		};
		timer.schedule(task, 1000, 1000);
		super.onRestart();
	}

	@Override
	public void onStop() {
		if (timer != null) timer.cancel();
		super.onStop();
	}
}
