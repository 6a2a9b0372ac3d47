/*
 * Shows the page at the link extra in a web view with JavaScript on, under a top bar titled with
 * the page extra. It records a Stats analytics event with the client id and page name. After the
 * page starts loading, a background thread fetches the client settings JSON and hands it to
 * handlerleft, which builds the slide-out menu on the main thread. The handler is assigned before
 * the thread starts, because the runnable reads the field when it runs.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the page of the "link" extra (a blog post, a social page, the terms) in a web view, under
 * a top bar titled by the "page" extra, with the slide-out menu of the church.
 */
public class BlogDetailWeb extends FlagNetWork {
	private HttpRequest httpRequest;
	private WebView webView;
	private TextView texttop;
	private SlideHolder mSlideHolder;
	private Context packageContext = null;
	private int id;
	private String token;
	private String link;
	private String page;
	Handler handlerleft = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_blog_detail_web);
		httpRequest = new HttpRequest(BlogDetailWeb.this);
		try {
			// The context comes from the package named by the page string resource. If that
			// package is not found, the error is ignored and packageContext stays null, and that
			// null is what leftmenu receives.
			packageContext = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		link = bundle.getString("link");
		page = bundle.getString("page");

		// Each opening records one event, for example Client "12" and Page "Blog Detail" when
		// opened from the blog list.
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", page);
		ParseAnalytics.trackEvent("Stats", dimensions);

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		texttop = (TextView) findViewById(R.id.texttop);
		texttop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
		texttop.setText(page);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// links inside the page open in this web view, not in a browser
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(link);

		final Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				// The DAO is made on the worker thread only to read the stored server URL.
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(BlogDetailWeb.this);
				String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};
		// A caller without a token gets no settings back; the menu is then not built.
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// The menu gets packageContext as its context, not this activity.
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();
	}
}
