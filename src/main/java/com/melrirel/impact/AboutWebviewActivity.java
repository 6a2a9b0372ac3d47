/*
 * Shows a full-screen web page picked by the "about" extra. The page opens with JavaScript enabled
 * and with scripts allowed to open windows, and a WebViewClient subclass is set as the view's
 * client.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AboutWebviewActivity extends Activity {
	private WebView aboutWebView;
	private String url = "";
	private String about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		about = mBundle.getString("about");
		aboutWebView = (WebView) findViewById(R.id.aboutwebview);
		// The "about" extra must be present, or this call throws. Only "rate" sets a page; any
		// other value loads the empty url given at the field's declaration.
		if (about.equals("rate")) {
			url = "https://www.appvendor.example/rate/ark";
		}
		aboutWebView.loadUrl(url);
		webViewSettings(aboutWebView);
		aboutWebView.setWebViewClient(new WebViewClientDemo());

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webViewSettings(WebView webView) {
		WebSettings websettings = aboutWebView.getSettings();
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setJavaScriptEnabled(true);
	}

	private class WebViewClientDemo extends WebViewClient {
		public boolean shouldOverideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
