/*
 * Exercises the home screens for both themes and the sliding left menu as a user would: tiles,
 * slides and menu rows are clicked and the Intent each starts is checked with assertOpens and next
 * from StartTest. Church 878 uses the theme-1 MainView and church 879 uses the theme-3
 * MainViewWindowsPhone, and each screen must pass on its church id and token. The swipe helper
 * feeds a synthetic drag to the SlideHolder that wraps each screen, so one gesture tests both the
 * slide pager and the menu. homeOn points the stored server address at one of several dashboard
 * fixtures so the home can be checked when its answer is empty or partial.
 */
package com.melrirel.impact;

import static com.melrirel.impact.StartTest.assertOpens;
import static com.melrirel.impact.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.utl.SlideHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screens and the left menu. */
public class HomeTest extends StubsTest {
	private static String text(Activity activity, int id) {
		// Reads a TextView of the activity as a String, used both in the assertions and inside
		// waitFor conditions.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theme1HomeShowsTheHomeContentAndItsTilesOpenTheirScreens() throws Exception {
		// home() comes from the test base and gives the theme-1 home, which is cast here to reach
		// its MainView views.
		MainView home = (MainView) home();
		// The Contact tile label is the last filled, so waiting on it means the home content has
		// arrived before the other labels are read.
		waitFor(() -> text(home, R.id.text6up).equals("Contact"));
		assertEquals("Welcome to our church", text(home, R.id.tvtitle));
		assertEquals("Latest News", text(home, R.id.text2up));
		assertEquals("Youth camp photos", text(home, R.id.text2down));
		assertEquals("Upcoming Events", text(home, R.id.text3up));
		assertEquals("Easter Service", text(home, R.id.text3down));
		assertEquals("Give", text(home, R.id.text4up));
		assertEquals("Alerts", text(home, R.id.text5up));

		// tiles and screens are parallel arrays: the tile at index i must open the screen at index
		// i, each carrying church 878 and its token.
		int[] tiles = {R.id.relmain1, R.id.relmain2, R.id.giveview, R.id.relmain3, R.id.contactsview};
		Class<?>[] screens = {NewsView.class, EventsActivity.class, WebViewActivy.class, NotificationsActivity.class,
				ContactActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertOpens(screens[i], 878, "tokGrace", next());
		}
		ViewPager slides = (ViewPager) home.findViewById(R.id.vp);
		// Tapping the first slide opens the article behind it, id 101, the same item the welcome
		// title comes from.
		slides.getChildAt(0).performClick();
		Intent detail = next();
		assertOpens(NewsViewDetail.class, 878, "tokGrace", detail);
		assertEquals("101", detail.getStringExtra("itemsid"));

		// A swipe on the slides pages them, either way, and leaves the menu closed.
		SlideHolder holder = (SlideHolder) home.findViewById(R.id.slideHolder);
		// A leftward drag (-1) pages forward from 0 to 1, and a rightward drag pages back to 0.
		swipe(holder, slides, -1);
		assertEquals(1, slides.getCurrentItem());
		swipe(holder, slides, 1);
		assertEquals(0, slides.getCurrentItem());
		// The menu is the SlideHolder's first child; it stays GONE after both swipes because the
		// pager used the drags.
		assertEquals(View.GONE, holder.getChildAt(0).getVisibility());
		// A screen opened from the home still opens its menu by a drag.
		SlideHolder news = (SlideHolder) launch(NewsView.class, signIn(878)).findViewById(R.id.slideHolder);
		// On a screen without a pager, the same rightward drag across the holder opens the menu
		// instead.
		swipe(news, news, 1);
		assertEquals(View.VISIBLE, news.getChildAt(0).getVisibility());
	}

	/** Drags a finger across the middle of a view by half its width, leftwards (-1) or rightwards. */
	private static void swipe(View root, View view, int direction) throws Exception {
		// getLocationInWindow gives the view's top-left corner in window coordinates, so x and y
		// are its centre in the coordinates the root's touch events use.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of width / 20 each, 10 ms apart, carry the finger half the view's width; for a
		// 480-pixel view that is 24 pixels per step, 240 in all.
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
					x + direction * i * view.getWidth() / 20f, y, 0));
		}
		// The UP lands at the point where the last move ended, 110 ms after DOWN, so no extra jump
		// is added at release.
		root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP,
				x + direction * view.getWidth() / 2f, y, 0));
		// idleFor advances the main looper's clock by one second, so the pager's settle animation
		// and the menu's slide finish before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void theme3HomeListsTheHomeTilesThatOpenTheirScreens() throws Exception {
		// The hometheme extra 3 selects the list-style home for church 879.
		MainViewWindowsPhone home = launch(MainViewWindowsPhone.class, signIn(879).putExtra("hometheme", 3));
		ListView list = (ListView) home.findViewById(R.id.listviewmain);
		waitFor(() -> text(home, R.id.menuhome).equals("Home"));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textmain)).getText().toString());
		}
		assertEquals(Arrays.asList("Welcome to our church", "Latest News", "Upcoming Events", "Give", "Alerts", "Contact"),
				titles);
		// The progress bar is hidden once the home entries have filled the list.
		assertEquals(View.GONE, home.findViewById(R.id.mainprogressBar).getVisibility());

		Class<?>[] screens = {NewsViewDetail.class, NewsView.class, EventsActivity.class, WebViewActivy.class,
				NotificationsActivity.class, ContactActivity.class};
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i);
			Intent intent = next();
			assertOpens(screens[i], 879, "tokHope", intent);
			// Only the first row, the welcome article, carries an item id; the other rows open
			// their list screens without one.
			assertEquals(i == 0 ? "101" : null, intent.getStringExtra("itemsid"));
		}
		// Its menu's Home comes back to it.
		home.findViewById(R.id.lefthome).performClick();
		// The menu's Home row starts the home again with the same theme, 3.
		assertEquals(3, next().getIntExtra("hometheme", 0));
	}

	@Test
	public void leftMenuOpensClosesAndEachEntryOpensItsScreen() throws Exception {
		MainView home = (MainView) home();
		waitFor(() -> text(home, R.id.menu20).equals("Settings"));
		// The left menu is the SlideHolder's first child, hidden until relSetting is tapped.
		View menu = ((SlideHolder) home.findViewById(R.id.slideHolder)).getChildAt(0);
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.relSetting).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		// rows, labels, names and screens are parallel arrays of 20: index i gives one menu
		// entry's row, its label view, its expected text and the screen it opens; the id names do
		// not tell which entry is which.
		int[] rows = {R.id.lefthome, R.id.leftdateevent, R.id.leftstaff, R.id.leftsocial, R.id.leftnotif, R.id.leftnews,
				R.id.leftpodcast, R.id.leftvideo, R.id.leftblog, R.id.leftcontact, R.id.leftsetting, R.id.leftguideOne,
				R.id.relleftstaffsour, R.id.leftabout, R.id.leftgive, R.id.leftpartners, R.id.left17, R.id.left18,
				R.id.left19, R.id.left20};
		int[] labels = {R.id.menuhome, R.id.menudatesevent, R.id.menustaff, R.id.menusocialMedia, R.id.notifications,
				R.id.menunews, R.id.menupodcast, R.id.menuvideoStream, R.id.menublog, R.id.menucontacts,
				R.id.menuaccountSetting, R.id.menuguideone, R.id.leftstaffsour, R.id.menuabout, R.id.menugive,
				R.id.menupartners, R.id.menu17, R.id.menu18, R.id.menu19, R.id.menu20};
		String[] names = {"Home", "News", "Events", "Fixtures", "Contact Us", "Podcast", "Video", "Vimeo", "Blog", "Social",
				"Our Team", "Partners", "Notifications", "About", "Give", "Guide One", "Resources", "Bible",
				"Bible Reading", "Settings"};
		Class<?>[] screens = {MainView.class, NewsView.class, EventsActivity.class, FixtureActivity.class,
				ContactActivity.class, PodcastView.class, VideoViewYoutube.class, VideoViewYoutubeDemo.class, BlogView.class,
				SocialActivity.class, StaffActivity.class, PartnersActivity.class, NotificationsActivity.class,
				AboutsActivity.class, WebViewActivy.class, GuideOneActivity.class, StaffResources.class,
				BookcontentActivity.class, BookcontentReadingActivity.class, AccountSettingsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(names[i], text(home, labels[i]));
			home.findViewById(rows[i]).performClick();
			Intent intent = next();
			assertOpens(screens[i], 878, "tokGrace", intent);
			// Each tap closes the menu again as it starts its screen, so the next row is tapped
			// with the menu already hidden.
			assertEquals(View.GONE, menu.getVisibility());
			// Only the Home entry (index 0) passes a home theme, 1; only Podcast (index 5) passes
			// the podcast extra, and only Video (index 6) passes its feed address.
			assertEquals(i == 0 ? 1 : 0, intent.getIntExtra("hometheme", 0));
			assertEquals(i == 5 ? "main" : null, intent.getStringExtra("podcast"));
			assertEquals(i == 6 ? "https://media.example/feeds/youtube.json?list=grace" : null, intent.getStringExtra("videoid"));
		}
		// An icon file shows its picture; any other icon is a FontAwesome glyph.
		assertEquals(View.GONE, home.findViewById(R.id.lefttexthome).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.leftimghome).getVisibility());
		assertEquals("\uf091", text(home, R.id.lefttextmedia));
		assertEquals(View.GONE, home.findViewById(R.id.leftimgmedia).getVisibility());
	}

	@Test
	public void menuEntriesWithALinkOpenTheLink() throws Exception {
		MainViewWindowsPhone home = launch(MainViewWindowsPhone.class, signIn(879).putExtra("hometheme", 3));
		// Church 879's menu labels differ from church 878's, so waiting for its own notifications
		// label shows its menu has loaded.
		waitFor(() -> text(home, R.id.notifications).equals("Annual Report"));
		int[] rows = {R.id.leftstaff, R.id.leftsocial, R.id.leftnotif};
		// A PDF link is opened wrapped in a document-viewer address, while page links are passed
		// as they are.
		String[] urls = {"https://media.example/pages/partners.html", "https://media.example/pages/welcome.html",
				"http://docs.google.com/gview?embedded=true&url=https://media.example/pages/report.pdf"};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent intent = next();
			assertOpens(WebViewUrlActivy.class, 879, "tokHope", intent);
			assertEquals(urls[i], intent.getStringExtra("url"));
		}
	}

	/** The theme-1 home of a church whose server is at base. */
	private static MainView homeOn(String base) throws Exception {
		// The server address is stored after signIn and before the launch, so the screen starts
		// against the dashboard fixture given as base.
		Intent extras = signIn(878).putExtra("hometheme", 1);
		new ChurchSelectDao(RuntimeEnvironment.getApplication()).addoneurl(base);
		return launch(MainView.class, extras);
	}

	@Test
	public void aHomeWithNothingOnItYetStaysUpEmpty() throws Exception {
		// A server whose home answers no entries at all, and one whose home has only the cache value
		// and the colours, so no slide or tile image is queued.
		for (String base : new String[] {"https://dashboard.example/empty", "https://dashboard.example/bare"}) {
			MainView home = homeOn(base);
			// The condition only becomes true once three seconds of wall-clock time have passed,
			// which gives the home's background work time to fail if it were going to.
			long end = System.currentTimeMillis() + 3000;
			waitFor(() -> System.currentTimeMillis() > end);
			assertEquals("", text(home, R.id.text2down));
			assertFalse(home.isFinishing());
		}
		// The bare home's colours are kept.
		assertEquals("#3A5F1E", new ChurchSelectDao(RuntimeEnvironment.getApplication()).queryColor().getNbgColor());
	}

	@Test
	public void aHomeWithoutSlidesOrWithoutAMenuSetsUpWhatItHas() throws Exception {
		// No featured slides and the home text hidden: the text hides and the menu still comes.
		MainView plain = homeOn("https://dashboard.example/plain");
		waitFor(() -> text(plain, R.id.menuhome).equals("Home"));
		// The text is still set while its view is GONE, so its content and visibility are checked
		// separately.
		assertEquals("Youth camp photos", text(plain, R.id.text2down));
		assertEquals(View.GONE, plain.findViewById(R.id.text2down).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.text1up).getVisibility());

		// Slides and a menu without entries: the slides still page, showing their titles.
		MainView noMenu = homeOn("https://dashboard.example/nomenu");
		ViewPager slides = (ViewPager) noMenu.findViewById(R.id.vp);
		// The slides' adapter is set when the answer arrives, so the wait is on both the adapter
		// and its two pages.
		waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 2);
		swipe((SlideHolder) noMenu.findViewById(R.id.slideHolder), slides, -1);
		assertEquals(1, slides.getCurrentItem());
		// After paging to slide 1, the title view shows that slide's title.
		assertEquals("Easter Service", text(noMenu, R.id.tvtitle));
		assertEquals(View.VISIBLE, noMenu.findViewById(R.id.tvtitle).getVisibility());
	}

	@Test
	public void theOlderDarkHomeOpensWithItsTilesAndItsMenuButton() throws Exception {
		// MainView6 is launched with only the session extras, and the wait is on its third tile's
		// lower label.
		MainView6 home = launch(MainView6.class, signIn(878));
		waitFor(() -> text(home, R.id.text3down).equals("Easter Service"));
		assertEquals("Welcome to our church", text(home, R.id.text2down));
		View menu = ((SlideHolder) home.findViewById(R.id.slideHolder)).getChildAt(0);
		// On this home the settings image, not relSetting, opens the menu.
		home.findViewById(R.id.imgSetting).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void newsSlidePagesShowWhiteTilesWithTitlesOnBlack() throws Exception {
		Intent extras = signIn(878);
		((ParseApplication) RuntimeEnvironment.getApplication()).setLogo("https://media.example/img/logo.png");
		NewsActitity pager = launch(NewsActitity.class, extras);
		// The screen creates the views with ids 1 and 101 itself, so their presence marks that the
		// pages are built.
		waitFor(() -> pager.findViewById(101) != null);
		View tile = (View) pager.findViewById(1).getParent();
		// The tile's background is the parent of view 1; both backgrounds are plain
		// ColorDrawables, so their colours can be compared directly.
		assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) tile.getBackground()).getColor());
		assertEquals(android.graphics.Color.BLACK, ((android.graphics.drawable.ColorDrawable) pager.findViewById(101).getBackground()).getColor());
	}
}
