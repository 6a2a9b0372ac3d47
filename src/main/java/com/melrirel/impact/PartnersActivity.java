/*
 * Shows the church's partners as a list of photos under a title bar in the client's colors, with
 * the slide menu beside it. onCreate reads id and token from the intent, logs a Parse analytics
 * event and colors the bar from stored values. It then starts two background threads: one fetches
 * the client settings that fill the slide menu and the title, the other fetches the partner list.
 * Each thread hands its JSON in a Bundle under "json" to a Handler on the main thread, and the two
 * answers may arrive in either order.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.model.StaffModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.PartnersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The church's partners, parsed like the staff list. A tap on a photo opens the partner's web site
 * when it has one, or else its detail (PartnersAdapter).
 */
public class PartnersActivity extends FlagNetWork {
	/**
	 * Client id and API key from the starting intent; they go into every request URL and are
	 * handed on to the slide menu and the adapter.
	 */
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	/**
	 * Package context for the package named by R.string.page, handed to the slide menu; it stays
	 * null when that package is not found.
	 */
	Context packageContext = null;
	private RelativeLayout reltop;
	private TextView texttop;
	private ListView listView;
	private ProgressBar prostaff;
	List<StaffModel> listData;
	Handler handler = null;
	Handler handlerleft = null;

	/**
	 * Runs off the main thread and only posts the raw answer, because views may be touched only
	 * from the main thread where handlerleft runs.
	 */
	Runnable runnableleft = new Runnable() {
		@Override
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerleft.sendMessage(msg);
		}
	};
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkPartners?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_partners);
		// The intent must carry extras; a missing "id" reads as 0 and a missing "token" as null,
		// and the URLs then hold "0" or "null".
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		try {
			packageContext = createPackageContext(getString(R.string.page), CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Partners");
		// Records one "Stats" event per opening of this screen, keyed by client id and page name.
		ParseAnalytics.trackEvent("Stats", dimensions);

		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		// Color.parseColor throws on a value it cannot read, so the stored colors must be in a
		// form such as "#RRGGBB" or onCreate fails here.
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		prostaff = (ProgressBar) findViewById(R.id.prostaff);
		listView = (ListView) findViewById(R.id.stafflist);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The slide menu may take touches only while the list is at rest.
				SlideHolder.setAllowInterceptTouch(scrollState == SCROLL_STATE_IDLE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					// Any parse failure is logged and skips both the title change and the menu
					// fill.
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// The title is the church's own name for this screen in its menu.
					for (int i = 0; i < listmenu.size(); i++) {
						// If several entries have the id "Partners", the last one sets the title.
						if (listmenu.get(i).getId().equals("Partners")) {
							texttop.setText(listmenu.get(i).getMenu());
						}
					}
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				// No answer or one that does not parse shows an empty list.
				listData = new ArrayList<StaffModel>();
				try {
					listData.addAll(httpRequest.analyticJsonByStaff(json));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
				// The adapter is given the current screen width in pixels.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				listView.setAdapter(new PartnersAdapter(PartnersActivity.this, dm.widthPixels, listData, id, token));
				// The spinner is hidden once an adapter is set, even when the list is empty.
				prostaff.setVisibility(View.GONE);
			}
		};
		// Both threads start only after both handlers are assigned, since each runnable sends to
		// its handler field when its request returns.
		new Thread(runnableleft).start();
		new Thread(runnable).start();
	}
}
