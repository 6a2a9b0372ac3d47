/*
 * Checks the two video list screens against feeds after signIn. VideoViewYoutube reads the feed
 * URL in its videoid extra and opens PlayerActivity with an embed URL. VideoViewYoutubeDemo lists
 * its own feed, shares a video's page and plays it in WebViewPlayerActivity. Rows are built
 * directly from the adapter with getView once the adapter is set, and PodcastViewTest.text reads
 * their labels.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoViewTest extends StubsTest {
	@Test
	public void youtubeListOpensThePlayerOfTheTappedVideo() throws Exception {
		// The videoid extra holds a whole feed URL, not the id of a single video.
		Intent extras = signIn(878).putExtra("videoid", "https://media.example/feeds/youtube.json?list=grace");
		VideoViewYoutube screen = launch(VideoViewYoutube.class, extras);
		ListView list = screen.findViewById(R.id.itemlist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Worship Night Highlights", PodcastViewTest.text(row, R.id.videotitle));
		// Posted times show as hh:mm with am or pm joined on, then the weekday, day and month,
		// with no year.
		assertEquals("Posted 09:15am, Sunday 23 February", PodcastViewTest.text(row, R.id.stats));
		row.findViewById(R.id.image).performClick();
		// The tap starts the player through the application, so the application's shadow, not the
		// screen's, records the Intent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
		WebView web = player.findViewById(R.id.youtubeplayerview);
		// The player loads the embed URL for the tapped row's video, with autoplay=1 appended.
		assertEquals("https://www.youtube.com/embed/GrAcE0002cD?autoplay=1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aTimeWithoutFractionIsShownAndAScreenWithoutAFeedShowsAnEmptyList() throws Exception {
		Intent youth = signIn(878).putExtra("videoid", "https://media.example/feeds/youtube-youth.json");
		ListView list = launch(VideoViewYoutube.class, youth).findViewById(R.id.itemlist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// This feed's time has no fractional seconds and must still be shown.
		assertEquals("Posted 04:45pm, Sunday 16 February", PodcastViewTest.text(list.getAdapter().getView(0, null, list), R.id.stats));

		// The screens' own Video menu handlers pass no feed.
		VideoViewYoutube screen = launch(VideoViewYoutube.class, signIn(878));
		ListView empty = screen.findViewById(R.id.itemlist);
		// An adapter is still set, so with no feed the list ends up empty and the spinner is
		// hidden instead of loading on.
		waitFor(() -> empty.getAdapter() != null);
		assertEquals(0, empty.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.videolistprogressbar).getVisibility());
	}

	@Test
	public void vimeoListPlaysTheVideoPageInAWebView() throws Exception {
		VideoViewYoutubeDemo screen = launch(VideoViewYoutubeDemo.class, signIn(878));
		ListView list = screen.findViewById(R.id.itemlist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Easter Choir Rehearsal", PodcastViewTest.text(row, R.id.videotitle));
		assertEquals("Posted 07:30pm, Thursday 20 February", PodcastViewTest.text(row, R.id.stats));
		View second = list.getAdapter().getView(1, null, list);
		second.findViewById(R.id.imageshare).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is the title, three spaces, then the page URL.
		assertEquals("Youth Camp 2024   https://media.example/vimeo/90002.html", share.getStringExtra(Intent.EXTRA_TEXT));
		second.findViewById(R.id.image).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewPlayerActivity.class.getName(), started.getComponent().getClassName());
		WebViewPlayerActivity player = Robolectric.buildActivity(WebViewPlayerActivity.class, started).setup().get();
		// The Vimeo row plays by loading its page URL into a WebView; this is the same URL that
		// was shared.
		assertEquals("https://media.example/vimeo/90002.html", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
