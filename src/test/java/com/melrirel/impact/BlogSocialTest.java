/*
 * Checks the blog list, the blog post page and the merged social feed, both as the screens show
 * them and through SocialAdapterBlog fed directly with RssModel objects built here. The screen
 * tests launch each activity with the StubsTest session, wait for the list adapter to appear, then
 * read rows through getView and follow the Intent each click starts. The adapter tests build their
 * feeds with model, which gives every item the same title and description and only the publication
 * dates as supplied, and with rfc, which writes those dates in RFC 822 form. Instagram dates are
 * given as epoch seconds instead of formatted text, so each feed's date form is exercised.
 */
package com.melrirel.impact;

import static com.melrirel.impact.PodcastViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;
import com.melrirel.utl.SocialAdapterBlog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BlogSocialTest extends StubsTest {
	@Test
	public void blogListOpensThePostInAWebPage() throws Exception {
		BlogView screen = launch(BlogView.class, signIn(878));
		ListView list = screen.findViewById(R.id.listView1);
		// The list adapter is set only once the feed has loaded, so its presence marks the moment
		// the rows can be read.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Easter at Grace", text(row, R.id.rssitemtitle));
		assertEquals("Services on Good Friday and Easter Sunday, with a breakfast for all.", text(row, R.id.rssitemdescription));
		// The post's date is split across two views, the two-digit day and the month name.
		assertEquals("03", text(row, R.id.textday));
		assertEquals("March", text(row, R.id.textmoon));
		// Tapping the second row starts BlogDetailWeb, which is set up from that Intent to check
		// that its WebView loads the post's link.
		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(BlogDetailWeb.class.getName(), started.getComponent().getClassName());
		BlogDetailWeb post = Robolectric.buildActivity(BlogDetailWeb.class, started).setup().get();
		assertEquals("Blog Detail", text(post, R.id.texttop));
		assertEquals("https://media.example/blog/serving-the-city.html", shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aBlogRestartedTwiceOfflineLoadsOnceWhenTheNetworkReturns() throws Exception {
		// The screen is built through an ActivityController so the shared helper can pause,
		// restart and destroy it while the network is switched off and on.
		ActivityController<BlogView> blog = Robolectric.buildActivity(BlogView.class, signIn(878)).setup();
		ListView list = blog.get().findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		NewsEventsContactTest.returnTwiceOfflineThenLeave(blog, list);
	}

	@Test
	public void socialListMergesFacebookTwitterAndInstagram() throws Exception {
		SocialActivity screen = launch(SocialActivity.class, signIn(878));
		ListView list = screen.findViewById(R.id.sociallistview);
		waitFor(() -> list.getAdapter() != null);
		// Six rows come from the three feeds together; the facebook rows come first, then the
		// tweets, as the indexes below show.
		assertEquals(6, list.getAdapter().getCount());
		View facebook = list.getAdapter().getView(0, null, list);
		assertEquals("Grace Church", text(facebook, R.id.txtname));
		assertEquals("Thank you to everyone who served at the food bank!", text(facebook, R.id.txtcontent).trim());
		View tweet = list.getAdapter().getView(2, null, list);
		assertEquals("Grace Church", text(tweet, R.id.txtname));
		// The link is removed from the tweet text, leaving its trailing space, and is shown in a
		// separate view that opens it.
		assertEquals("Join us this Sunday for the Easter series ", text(tweet, R.id.txtcontent));
		tweet.findViewById(R.id.textlink).performClick();
		// The link's screen is started through the application context, so its Intent is recorded
		// on the application's shadow rather than on the activity's.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewUrlActivy.class.getName(), started.getComponent().getClassName());
		assertEquals("https://media.example/blog/easter-at-grace.html", started.getStringExtra("url"));
		assertEquals("Grace Youth", text(list.getAdapter().getView(3, null, list), R.id.txtname));
		assertEquals("Sarah King", text(list.getAdapter().getView(4, null, list), R.id.txtname));
	}

	@Test
	public void ageIsToldInItsLargestWholeUnitAndFacebookRowsAreThoseTheFeedHas() {
		// All ages are measured back from one reading of the clock, so each post is a whole number
		// of units old when the adapter formats it a moment later.
		long minute = 60000, hour = 60 * minute, day = 24 * hour, now = System.currentTimeMillis();
		RssModel facebook = model(rfc(now - 5 * minute), rfc(now - 5 * hour), rfc(now - 10 * day));
		RssModel twitter = model(rfc(now - 3 * day), rfc(now - 65 * day));
		// Instagram dates are epoch seconds; an hour and a minute back is 61 minutes, which shows
		// as 1 hour ago, the largest whole unit.
		RssModel instagram = model(String.valueOf((now - hour - minute) / 1000), String.valueOf((now - 10 * day) / 1000));
		// The facebook count passed here is 5, but its feed has 3 items, and the row count of 7 (3
		// + 2 + 2) shows that the feed's own length decides.
		SocialAdapterBlog adapter = new SocialAdapterBlog(RuntimeEnvironment.getApplication(), 480, facebook, 5, twitter, instagram);
		// The ages are in row order: the three facebook posts, the two tweets, then the two
		// Instagram posts; 65 days shows as 2 months, since 65 / 30 = 2 whole months.
		String[] ages = {"5 minutes ago", "5 hours ago", "10 days ago", "3 days ago", "2 months ago", "1 hour ago", "10 days ago"};
		assertEquals(ages.length, adapter.getCount());
		for (int i = 0; i < ages.length; i++) {
			assertEquals(ages[i], text(adapter.getView(i, null, null), R.id.txttime));
		}
	}

	@Test
	public void aPercentSignOrAMissingTextLeavesTheRestOfTheRow() {
		long now = System.currentTimeMillis();
		// The feeds' text comes URL-encoded, so a post that reads "100%" arrives as "100%25".
		RssModel facebook = model(rfc(now), rfc(now));
		// The "%25" must be decoded to "%" and the HTML break and image must be stripped from the
		// shown text.
		facebook.getItem().get(0).setDescription("We reached 100%25 of our goal!<br/><img src=\"https://media.example/img/fb1.jpg\"/>");
		// A null description must still give a row, with the name shown and the content left
		// empty.
		facebook.getItem().get(1).setDescription(null);
		RssModel twitter = model(rfc(now));
		twitter.getItem().get(0).setDescription("Give 100%25 this Easter https://media.example/blog/easter-at-grace.html");
		// Instagram is passed as null, so only two facebook rows and one tweet make up positions 0
		// to 2.
		SocialAdapterBlog adapter = new SocialAdapterBlog(RuntimeEnvironment.getApplication(), 480, facebook, 2, twitter, null);
		assertEquals("We reached 100% of our goal!", text(adapter.getView(0, null, null), R.id.txtcontent).trim());
		View untold = adapter.getView(1, null, null);
		assertEquals("Grace Church", text(untold, R.id.txtname));
		assertEquals("", text(untold, R.id.txtcontent));
		View tweet = adapter.getView(2, null, null);
		assertEquals("Give 100% this Easter ", text(tweet, R.id.txtcontent));
		tweet.findViewById(R.id.textlink).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://media.example/blog/easter-at-grace.html", started.getStringExtra("url"));
	}

	private static String rfc(long time) {
		// Locale.US keeps day and month names in English whatever the default locale is, so the
		// adapter can parse the text back.
		return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(time));
	}

	private static RssModel model(String... dates) {
		// Each item gets the same title and a placeholder description, so tests that depend on the
		// text set it on the item afterwards.
		List<RssItemModel> items = new ArrayList<RssItemModel>();
		for (String date : dates) {
			RssItemModel item = new RssItemModel();
			item.setTitle("Grace Church");
			item.setDescription("Hello");
			item.setPubDate(date);
			items.add(item);
		}
		RssModel model = new RssModel();
		model.setItem(items);
		return model;
	}
}
