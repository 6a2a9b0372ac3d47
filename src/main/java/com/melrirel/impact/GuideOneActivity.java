/*
 * Shows the Guide One page in the client's colours and fills its title and slide menu from the
 * client's settings. onCreate reads id, token and itemsid from the intent, sends a Parse analytics
 * event and colours the top bar from the colours stored in ChurchSelectDao. It then starts a
 * thread that GETs /ArkClients/Settings and passes the JSON to handlerleft on the main thread.
 * handlerleft takes the title from the menu entry whose id is GuideOne and builds the slide menu
 * through leftmenu. The quote link passes the same three extras on to QuoteActivity.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Guide One page; its "get a quote" opens the quote form (QuoteActivity).
 */
public class GuideOneActivity extends FlagNetWork {
	private int id;
	private String token;
	private String itemsid;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	Context packageContext = null;
	private RelativeLayout reltop;
	private TextView texttop;
	private ScrollView scollview;
	private TextView newsdetailtime;
	private TextView newsdetail;
	private TextView textgetaquote;
	Handler handlerleft = null;

	/**
	 * Runs on a worker thread, so it relies on httpRequest, churchSelectDao and handlerleft all
	 * being set before onCreate starts it.
	 */
	Runnable runnableleft = new Runnable() {
		@Override
		public void run() {
			// The request URL is the stored base URL plus the client's API key and company id.
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerleft.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_one);
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		itemsid = bundle.getString("itemsid");
		try {
			// If the package named by R.string.page is not found, packageContext stays null and is
			// passed to leftmenu as null.
			packageContext = createPackageContext(getString(R.string.page), CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Guide One");
		ParseAnalytics.trackEvent("Stats", dimensions);

		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		// Color.parseColor throws IllegalArgumentException on a string it can't parse, and it is
		// not caught here.
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});

		newsdetailtime = (TextView) findViewById(R.id.newsdetailtime);
		newsdetail = (TextView) findViewById(R.id.newsdetail);
		textgetaquote = (TextView) findViewById(R.id.textgetaquote);
		newsdetailtime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
		newsdetail.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
		textgetaquote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putInt("id", id);
				b.putString("token", token);
				b.putString("itemsid", itemsid);
				intent.putExtras(b);
				intent.setClass(GuideOneActivity.this, QuoteActivity.class);
				// The three extras go on unchanged, so QuoteActivity gets the same client and item
				// as this page.
				startActivityForResult(intent, 1);
			}
		});
		scollview = (ScrollView) findViewById(R.id.scollview1);
		scollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A drag scrolls the page; the slide menu takes every other touch.
				SlideHolder.setAllowInterceptTouch(event.getAction() != MotionEvent.ACTION_MOVE);
				// Returning false lets the ScrollView still handle the touch itself.
				return false;
			}
		});

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					for (int i = 0; i < listmenu.size(); i++) {
						// If several entries have the id GuideOne, the last one sets the title.
						if (listmenu.get(i).getId().equals("GuideOne")) {
							texttop.setText(listmenu.get(i).getMenu());
						}
					}
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		// Started last, after handlerleft is assigned, because the thread sends its result there.
		new Thread(runnableleft).start();
	}
}
