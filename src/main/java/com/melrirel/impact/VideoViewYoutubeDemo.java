/*
 * Lists one client's videos and builds the side menu, each fetched on its own background thread.
 * onCreate finds the views, sets the list's scroll listener, reads id and token, and logs a Stats
 * event. Then, for each request, it defines a runnable, assigns the handler that runnable posts
 * to, and starts the thread, in that order, so the handler exists before any reply. The video
 * handler parses the reply into string maps, appends them to menuItems and sets an adapter on the
 * list; the menu handler passes the parsed settings to leftmenu.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.VideoListYoutubeDemoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vimeo video list of one client: the church's Vimeo videos from /ArkVideo/Vimeo (Vimeo simple
 * API v2 entries), each played in a web view. It loads the side menu and the list on two worker
 * threads, like VideoViewYoutube.
 */
public class VideoViewYoutubeDemo extends FlagNetWork {
	/**
	 * Package context for R.string.page, used by both leftmenu and the list adapter; it stays null
	 * if the package is not found.
	 */
	Context c = null;
	private ChurchSelectDao churchSelectDao;
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	ProgressBar videoProgressBar;
	ListView itemlist;
	Handler handler;
	Handler handlerleft = null;
	HttpRequest httpRequest;
	/**
	 * Rows for the list; each reply is appended rather than replacing earlier rows, and each
	 * onCreate starts only one video request.
	 */
	ArrayList<HashMap<String, String>> menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_view);
		videoProgressBar = (ProgressBar) findViewById(R.id.videolistprogressbar);
		itemlist = (ListView) findViewById(R.id.itemlist);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		churchSelectDao = new ChurchSelectDao(VideoViewYoutubeDemo.this);
		httpRequest = new HttpRequest(VideoViewYoutubeDemo.this);
		menuItems = new ArrayList<HashMap<String, String>>();

		// The slide menu must not take a vertical scroll of the list for a swipe.
		itemlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				SlideHolder.setAllowInterceptTouch(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}

			public void onScroll(AbsListView view, int firstItem, int count, int total) {
			}
		});
		try {
			// On NameNotFoundException, c stays null and is passed on unchanged.
			c = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Bundle b = getIntent().getExtras();
		// The intent must carry extras; they are read here, before either runnable builds a URL
		// from id and token.
		id = b.getInt("id");
		token = b.getString("token");

		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Vimeo");
		ParseAnalytics.trackEvent("Stats", dimensions);

		Runnable runnableleft = new Runnable() {
			public void run() {
				String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("json", json);
				msg.setData(bundle);
				handlerleft.sendMessage(msg);
			}
		};
		handlerleft = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// There is no title lookup on this screen; the parsed menu goes straight to
					// leftmenu, and a parse failure only logs, so the menu is not built.
					leftmenu(listmenu, id, token, mSlideHolder, c, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();

		// A failed request or bad JSON leaves the list empty.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String json = msg.getData().getString("json");
				// Starts as null, so a parse that throws leaves it null and the check below skips
				// addAll.
				List<HashMap<String, String>> listData = null;
				try {
					listData = httpRequest.analyticJsonByvideo(json);
				} catch (Exception e) {
				}
				if (listData != null) {
					menuItems.addAll(listData);
				}
				// The spinner is hidden before the adapter is set, on success or failure alike.
				videoProgressBar.setVisibility(View.GONE);
				// The display width in pixels, for example 720 on a 720-pixel-wide screen, goes to
				// the adapter together with the package context c and menuItems.
				itemlist.setAdapter(new VideoListYoutubeDemoAdapter(c, getWindowManager().getDefaultDisplay().getWidth(), menuItems));
			}
		};
		Runnable runnable = new Runnable() {
			public void run() {
				String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkVideo/Vimeo?API-KEY=" + token + "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("json", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		};
		// Started only after handler is assigned, so the posted reply finds it set.
		new Thread(runnable).start();
	}
}
