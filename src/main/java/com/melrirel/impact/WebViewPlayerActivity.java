package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one video from its web page (a Vimeo mobile page), given by the "url" extra, full screen.
 */
public class WebViewPlayerActivity extends Activity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because asking for a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view_player);
		// Callers must send the "url" extra. With no extras at all, this line throws.
		String url = getIntent().getExtras().getString("url");
		webView = (WebView) findViewById(R.id.webView);
		// The page's video player runs on JavaScript; without it the player does not load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// the chrome client lets the page's HTML5 player go full screen
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
	}
}
