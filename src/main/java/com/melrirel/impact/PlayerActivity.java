package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one YouTube video, named by the "KEY_ID" extra, in the YouTube embed page shown full
 * screen.
 */
public class PlayerActivity extends Activity {
	private WebView youTubeView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_player);
		// A missing extras bundle makes this line throw. The id is appended to the URL without
		// escaping.
		String videoId = getIntent().getExtras().getString("KEY_ID");
		youTubeView = (WebView) findViewById(R.id.youtubeplayerview);
		youTubeView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links followed in the page load inside this view rather than
		// in an outside browser.
		youTubeView.setWebViewClient(new WebViewClient());
		// the chrome client lets the embedded player go full screen
		youTubeView.setWebChromeClient(new WebChromeClient());
		youTubeView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
	}
}
