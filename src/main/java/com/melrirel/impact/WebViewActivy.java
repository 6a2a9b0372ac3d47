/*
 * Shows a web page in a WebView, with the side menu, by reading the page link from the client's
 * home data. Two background threads fetch the client settings and the home list, and each posts
 * its raw reply to a handler made on the main thread. The settings handler sets the header title
 * and slide menu; the home handler finds the entries whose home id is Give and loads their link.
 * Both handlers are assigned in onCreate before either thread starts, because the runnables
 * dereference them when posting.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.List;

/**
 * The Give page. Every caller sends only id and token, and a menu entry with a link of its own
 * never comes here (FlagNetWork opens that link in WebViewUrlActivy), so the page is the link of
 * the church's home element that names Give, the one whose tile opens this screen.
 */
public class WebViewActivy extends FlagNetWork {
	/**
	 * Client id and API key from the intent; both go into each request URL.
	 */
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	Context packageContext = null;
	private RelativeLayout reltop;
	private TextView texttop;
	private WebView webView;
	Handler handlerleft = null;
	Handler handler = null;

	/**
	 * Settings request, run off the main thread; its reply goes to handlerleft.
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

	/**
	 * Home list request under /ArkHome/; its raw reply goes to handler.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkHome/?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Tells lint to allow the setJavaScriptEnabled call below.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras; id reads 0 when it is absent.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		try {
			packageContext = createPackageContext(getString(R.string.page), CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		// parseColor throws on a colour string it cannot read.
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		// This default title stays until a menu entry with id Give arrives and replaces it.
		texttop.setText("Give");
		findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});

		webView = (WebView) findViewById(R.id.webView01);
		// Pages shown here may run scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links on the page open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					for (int i = 0; i < listmenu.size(); i++) {
						// The last matching entry sets the title; an entry with a null id throws
						// here and skips leftmenu.
						if (listmenu.get(i).getId().equals("Give")) {
							texttop.setText(listmenu.get(i).getMenu());
						}
					}
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					// Reached on any parse or loop failure; the slide menu is then not built.
					Log.e("eee", e.toString());
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<MainViewModel> listData = httpRequest.analyticJsonByMainViewModels(json);
					for (int i = 0; i < listData.size(); i++) {
						String link = listData.get(i).getLink();
						// Putting the constant first makes a null home id a plain mismatch; a link
						// is used only if it is non-null, non-empty and not the literal text null.
						if ("Give".equals(listData.get(i).getHomeId()) && link != null && !link.equals("") && !link.equals("null")) {
							// There is no break, so every matching entry calls loadUrl in list
							// order.
							webView.loadUrl(link);
						}
					}
				} catch (Exception e) {
					// A parse failure only logs, and the WebView loads nothing more from this
					// reply.
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();
		// Both requests run at the same time, so the title and the page may arrive in either
		// order.
		new Thread(runnable).start();
	}
}
