/*
 * Covers the news, events, fixtures, contact and map screens end to end: each test launches a
 * screen with a StubsTest session for church 878, 879 or 880, waits for the lists to fill, then
 * taps rows, campus popups and menu items and checks the Intents started. The helpers read rows
 * through the adapter (count, row, text), pick a campus from the popup that imgtop opens, and
 * check a started screen's class. Timing is handled by waiting on visible results or, through
 * settle, on wall-clock time, because answers arrive from the app's own threads. The offline tests
 * switch ConnectivityManager's active network off and on to check that a screen reloads once when
 * the network returns and never after it has been destroyed.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.utl.TimeFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** News, events, fixtures, contact and the map, reached as a user reaches them. */
public class NewsEventsContactTest extends StubsTest {

	// --- News (NewsView, NewsAdapter) ---

	@Test
	public void newsListShowsFeaturedFirstInChurchTimeAndFiltersByCampus() throws Exception {
		NewsView news = launch(NewsView.class, signIn(878));
		ListView list = news.findViewById(R.id.listView1);
		// Five rows are the whole of church 878's news; the featured item comes first.
		waitFor(() -> count(list) == 5);
		View first = row(list, 0);
		assertEquals("Welcome to our church", text(first, R.id.eventSubject));
		assertEquals("Featured", text(first, R.id.tv_index));
		// The posted time is shown in the church's zone, the same instant that timetoString gives
		// as 11:30 am for church 878.
		assertEquals("Posted 11:30am, Monday 01 April", text(first, R.id.eventStartTime));
		assertEquals("Welcome to Grace Church. Join us this Sunday for worship and morning tea.",
				text(first, R.id.eventDescription).trim());
		View second = row(list, 1);
		assertEquals("News Thread", text(second, R.id.tv_index));
		assertEquals("Posted 07:30pm, Tuesday 02 April", text(second, R.id.eventStartTime));

		// The news popup lists "All" before the campuses, so index 2 is South Campus, which leaves
		// four rows; index 0 brings back all five.
		assertEquals(Arrays.asList("All", "North Campus", "South Campus"), pickCampus(news, 2));
		waitFor(() -> count(list) == 4);
		assertEquals("South Campus working bee", text(row(list, 1), R.id.eventSubject));
		pickCampus(news, 0);
		waitFor(() -> count(list) == 5);
	}

	@Test
	public void newsRowOpensArticleWithShareAndAttachment() throws Exception {
		NewsView news = launch(NewsView.class, signIn(878));
		ListView list = news.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 5);
		// Row 0 is the featured article, id 101.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(news).getNextStartedActivity();
		assertEquals("101", opened.getStringExtra("itemsid"));

		NewsViewDetail detail = launch(NewsViewDetail.class, opened);
		// The article layout becomes visible only once its content has loaded, so its visibility
		// marks the point at which the fields can be read.
		waitFor(() -> detail.findViewById(R.id.relnewsall).getVisibility() == View.VISIBLE);
		assertEquals("Welcome to our church", text(detail, R.id.newsdetailtitle));
		assertEquals("Posted 11:30am, Monday 01 April", text(detail, R.id.newsdetailtime));
		WebView body = detail.findViewById(R.id.webView1);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Join us this Sunday"));

		detail.findViewById(R.id.imageshare).performClick();
		// The share click starts a chooser, and the ACTION_SEND Intent itself is carried inside it
		// as EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Welcome to our church", share.getStringExtra(Intent.EXTRA_SUBJECT));
		detail.findViewById(R.id.imagepdf).performClick();
		// The attachment is opened as a PDF wrapped in a document-viewer address.
		assertEquals("https://docs.google.com/gview?embedded=true&url=https://dashboard.example/files/welcome.pdf",
				started(detail, WebViewUrlActivy.class).getStringExtra("url"));
	}

	@Test
	public void newsPagerShowsTopStoryAndOpensATile() throws Exception {
		Intent extras = signIn(878);
		// The splash keeps the church's logo in the application before any screen opens.
		((ParseApplication) RuntimeEnvironment.getApplication()).setLogo("https://media.example/img/logo.png");
		NewsActitity pager = launch(NewsActitity.class, extras);
		// The top title and view 1 are filled at different times, so both are waited for before
		// the pager's pages are counted.
		waitFor(() -> "Welcome to our church".equals(text(pager, R.id.newstoptexts)) && pager.findViewById(1) != null);
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.slideMenu)).getAdapter().getCount());
		pager.findViewById(1).performClick();
		// View 1, the first tile, opens article 102 rather than the top story, 101.
		assertEquals("102", started(pager, NewsViewDetail.class).getStringExtra("itemsid"));
	}

	// --- Events (EventsActivity, EventsAdapter, EventDetailsActivity) ---

	@Test
	public void eventListShowsMonthsAndTicketsAndFiltersByCampus() throws Exception {
		EventsActivity events = launch(EventsActivity.class, signIn(878));
		ListView list = events.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 3);
		View easter = row(list, 0);
		// The month heading holds two spaces between month and year, and each row has its own
		// heading.
		assertEquals("March  2024", text(easter, R.id.tv_index));
		assertEquals("Easter Service", text(easter, R.id.eventSubject));
		assertEquals("09:00am, Sunday 31 March", text(easter, R.id.eventStartTime));
		assertEquals("Celebrate Easter Sunday with us.", text(easter, R.id.eventDescription).trim());
		View worship = row(list, 1);
		assertEquals("April  2024", text(worship, R.id.tv_index));
		assertEquals("07:00pm, Friday 12 April", text(worship, R.id.eventStartTime));

		pickCampus(events, 2);
		waitFor(() -> count(list) == 2);
		assertEquals("Family Picnic", text(row(list, 1), R.id.eventSubject));
	}

	@Test
	public void eventDetailIsTheTappedEventAndAddsItToTheCalendar() throws Exception {
		EventsActivity events = launch(EventsActivity.class, signIn(878));
		ListView list = events.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 3);
		// Row 1 is the April event; the same Intent is used for the early screen and for the
		// loaded one.
		list.performItemClick(null, 1, 1);
		Intent tapped = shadowOf(events).getNextStartedActivity();
		// Shared before the event has loaded: the share starts, without the event's title.
		EventDetailsActivity early = Robolectric.buildActivity(EventDetailsActivity.class, tapped).create().get();
		early.findViewById(R.id.imgshare).performClick();
		// Sharing before the event arrives still starts the chooser, but with a null subject.
		assertNull(((Intent) shadowOf(early).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_SUBJECT));
		EventDetailsActivity detail = launch(EventDetailsActivity.class, tapped);
		waitFor(() -> detail.findViewById(R.id.eventrel).getVisibility() == View.VISIBLE);
		assertEquals("Worship Night", text(detail, R.id.title));
		assertEquals("07:00pm, Friday 12 April", text(detail, R.id.date));
		assertEquals("North Campus Hall", text(detail, R.id.location));

		detail.findViewById(R.id.relTickets).performClick();
		assertEquals("https://media.example/tickets/worship.html", started(detail, WebViewUrlActivy.class).getStringExtra("url"));
		detail.findViewById(R.id.imgo).performClick();
		assertEquals("http://docs.google.com/gview?embedded=true&url=https://dashboard.example/files/worship-night.pdf",
				started(detail, WebViewUrlActivy.class).getStringExtra("url"));
		detail.findViewById(R.id.imgshare).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Worship Night", share.getStringExtra(Intent.EXTRA_SUBJECT));

		// The device has one calendar, id 7.
		ShadowContentResolver calendar = shadowOf(detail.getContentResolver());
		RoboCursor calendars = new RoboCursor();
		calendars.setColumnNames(Arrays.asList("_id"));
		calendars.setResults(new Object[][] {{"7"}});
		calendar.setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
		detail.findViewById(R.id.imgcalendar).performClick();
		// Confirming the dialog writes the event; idling the main looper lets that write and its
		// toast finish before the inserts are read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowContentResolver.InsertStatement> inserts = calendar.getInsertStatements();
		// Insert 0 is the event and insert 1 its reminder, and the event uses the calendar id read
		// from the cursor.
		assertEquals("content://com.android.calendar/events", inserts.get(0).getUri().toString());
		assertEquals("Worship Night", inserts.get(0).getContentValues().getAsString("title"));
		assertEquals("7", inserts.get(0).getContentValues().getAsString("calendar_id"));
		assertEquals(1712912400000L, (long) inserts.get(0).getContentValues().getAsLong("dtstart"));
		// dtend - dtstart = 1712921400000 - 1712912400000 = 9,000,000 ms, that is 2 hours 30
		// minutes.
		assertEquals(1712921400000L, (long) inserts.get(0).getContentValues().getAsLong("dtend"));
		assertEquals("content://com.android.calendar/reminders", inserts.get(1).getUri().toString());
		// 1440 minutes is a reminder one day, 24 * 60 minutes, before the start.
		assertEquals(1440, (int) inserts.get(1).getContentValues().getAsInteger("minutes"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Success!"));
	}

	// --- Fixtures (FixtureActivity, FixtureAdapter) and the map (GoogleMapActivity) ---

	@Test
	public void fixturesShowResultsAndByesAndFilterByCampus() throws Exception {
		FixtureActivity fixtures = launch(FixtureActivity.class, signIn(878));
		ListView list = fixtures.findViewById(R.id.listView1);
		RoboMenu menu = new RoboMenu(fixtures);
		waitFor(() -> count(list) == 3);
		// The campus menu is filled only once the campuses arrive; onPrepareOptionsMenu returning
		// true with three items means All and both campuses are present.
		waitFor(() -> fixtures.onPrepareOptionsMenu(menu) && menu.size() == 3);
		// The campuses' arrival fetches the fixtures once more: let that answer in before filtering.
		settle();
		View played = row(list, 0);
		assertEquals("Round 1", text(played, R.id.texttitle));
		// The scores are in two separate views, so the line is rebuilt here from home team, home
		// score, away score and away team.
		assertEquals("Grace Lions 3 vs 1 Hope Eagles", text(played, R.id.apihometeam) + " " + text(played, R.id.apihts)
				+ " vs " + text(played, R.id.apiats) + " " + text(played, R.id.apiawayteam));
		assertEquals("Complete", text(played, R.id.complete));
		View bye = row(list, 2);
		// A bye row reads "Bye" and hides the away team.
		assertEquals("Bye", text(bye, R.id.complete));
		assertEquals(View.GONE, bye.findViewById(R.id.apiawayteam).getVisibility());

		assertEquals("South Campus", menu.getItem(2).getTitle());
		// Menu item 2 is South Campus, which keeps two of the three fixtures.
		fixtures.onOptionsItemSelected(menu.getItem(2));
		waitFor(() -> count(list) == 2);
		assertEquals("Round 2", text(row(list, 0), R.id.texttitle));
		// Round 2 has no result yet, so its home score is hidden.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.apihts).getVisibility());
	}

	@Test
	public void fixtureTapOpensTheMapAtTheVenueUntilTheScreenIsLeft() throws Exception {
		FixtureActivity fixtures = launch(FixtureActivity.class, signIn(878));
		ListView list = fixtures.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 3);
		// Tapping a fixture opens the map with the venue's name as its title.
		list.performItemClick(null, 0, 0);
		Intent opened = started(fixtures, GoogleMapActivity.class);
		assertEquals("Grace Oval", opened.getStringExtra("title"));

		ActivityController<GoogleMapActivity> controller = Robolectric.buildActivity(GoogleMapActivity.class, opened).setup();
		// The map fragment's view holds a TextView as its first child, and its text is read to
		// learn the camera position and markers.
		TextView map = (TextView) ((ViewGroup) ((SupportMapFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.map)).getView()).getChildAt(0);
		String shown = map.getText().toString();
		assertTrue(shown, shown.startsWith("Map -33.81, 151.21 zoom 15.0"));
		assertTrue(shown, shown.contains("Grace Oval (1 Main St, Sydney NSW)"));

		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Leaving the screen must remove every location listener it registered.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		// A GPS fix after the screen is left no longer moves its map.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(-31.9);
		here.setLongitude(115.8);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// The sleep and settle give a late fix time to arrive; if any update still reached the
		// map, its text would change from what was read above.
		Thread.sleep(2500);
		settle();
		assertEquals(shown, map.getText().toString());
	}

	// --- Contact (ContactActivity, ContanceAdapter) ---

	@Test
	public void contactSwitchesCampusAndCallsMailsAndMapsIt() throws Exception {
		ContactActivity contact = launch(ContactActivity.class, signIn(878));
		// The contact screen first shows the first campus, whose Instagram icon is hidden.
		waitFor(() -> "North Campus".equals(text(contact, R.id.textconname)));
		assertEquals("1 Main St, NSW", text(contact, R.id.textcontitle));
		assertEquals(View.GONE, contact.findViewById(R.id.imgins).getVisibility());

		// The contact popup has no "All" entry, so index 1 is South Campus.
		assertEquals(Arrays.asList("North Campus", "South Campus"), pickCampus(contact, 1));
		assertEquals("South Campus", text(contact, R.id.textconname));
		assertEquals(View.GONE, contact.findViewById(R.id.imgfacebook).getVisibility());
		assertEquals(View.VISIBLE, contact.findViewById(R.id.imgins).getVisibility());
		contact.findViewById(R.id.imgphone).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		// The call Intent's action and data are joined into one string so a single assertion
		// checks both.
		assertEquals("android.intent.action.CALL tel:0299991111", call.getAction() + " " + call.getData());
		contact.findViewById(R.id.imageemail).performClick();
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " mailto:south@grace.example", mail.getAction() + " " + mail.getData());
		contact.findViewById(R.id.imgins).performClick();
		// Social links open in BlogDetailWeb; Instagram passes a link extra, while Facebook,
		// further on, passes a page extra.
		assertEquals("https://instagram.com/gracesouth", started(contact, BlogDetailWeb.class).getStringExtra("link"));
		contact.findViewById(R.id.imagedw).performClick();
		Intent map = started(contact, GoogleMapActivity.class);
		// The map Intent takes the campus's coordinates and address as extras, with lat compared
		// exactly.
		assertEquals(-33.95, map.getDoubleExtra("lat", 0), 0);
		assertEquals("9 Bay Rd, NSW", map.getStringExtra("addr"));

		pickCampus(contact, 0);
		assertEquals(View.VISIBLE, contact.findViewById(R.id.imgfacebook).getVisibility());
		contact.findViewById(R.id.imgfacebook).performClick();
		assertEquals("contact facebook", started(contact, BlogDetailWeb.class).getStringExtra("page"));
	}

	// --- The rules these screens rest on ---

	@Test
	public void timesAreShownInTheChurchZone() throws Exception {
		signIn(878);
		Context context = RuntimeEnvironment.getApplication();
		// 1711931400 is 00:30 UTC; church 878 shows it as 11:30 am and church 879 as 08:30 am, so
		// the zone follows the church last signed in and is not fixed when TimeFormat is made.
		assertEquals("11:30 am, Monday 01 April", new TimeFormat().timetoString("1711931400", context));
		// 1712046600 is 32 hours later, 08:30 UTC the next day, which reads 07:30 pm in church
		// 878's zone.
		assertEquals("07:30 pm, Tuesday 02 April", new TimeFormat().timetoString("1712046600", context));
		signIn(879);
		assertEquals("08:30 am, Monday 01 April", new TimeFormat().timetoString("1711931400", context));
	}

	@Test
	public void aChurchWithoutCampusesStillSeesItsNewsAndEmptyListsStopLoading() throws Exception {
		Intent bethel = signIn(880);
		NewsView news = launch(NewsView.class, bethel);
		ListView newsList = news.findViewById(R.id.listView1);
		// Church 880 has no campuses and still lists its two news items.
		waitFor(() -> count(newsList) == 2);
		assertEquals("Bible study groups", text(row(newsList, 1), R.id.eventSubject));

		EventsActivity events = launch(EventsActivity.class, bethel);
		// Empty lists still have to hide their loading views, so the wait checks both the zero
		// count and the hidden progress or overlay.
		waitFor(() -> count(events.findViewById(R.id.listView1)) == 0
				&& events.findViewById(R.id.chruchselectprogressBar).getVisibility() == View.GONE);
		FixtureActivity fixtures = launch(FixtureActivity.class, bethel);
		waitFor(() -> count(fixtures.findViewById(R.id.listView1)) == 0
				&& fixtures.findViewById(R.id.view).getVisibility() == View.GONE);
	}

	// --- helpers ---

	/** Opens the campus popup (imgtop), taps the campus at position, and gives the names it listed. */
	private static List<String> pickCampus(Activity activity, int position) {
		// imgtop opens the campus popup; its list is read through the application's shadow because
		// the popup is not a child of the activity's views.
		activity.findViewById(R.id.imgtop).performClick();
		ListView campuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lvGroup);
		// The names are read before the click, so the list returned is what the popup showed when
		// it opened.
		String[] names = new String[campuses.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = text(row(campuses, i), R.id.groupItem);
		}
		campuses.performItemClick(null, position, position);
		return Arrays.asList(names);
	}

	private static int count(ListView list) {
		// The result is -1 while there is no adapter, so a wait for a count of 0 passes only once
		// an empty adapter is actually set.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private static View row(ListView list, int position) {
		// A fresh row view is built from the adapter with no view to reuse, so the check does not
		// depend on what the ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity activity, int id) {
		// String.valueOf turns a null text into "null" rather than throwing.
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	private static String text(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	/** The intent of the screen just started, checked to be that screen. */
	private static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// assertNotNull gives a clear failure when no screen was started, before the class name is
		// compared.
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lets answers already on their way (the app's threads) arrive. */
	private static void settle() throws Exception {
		// The condition turns true only after 500 ms of wall-clock time, so the app's threads have
		// at least that long to post their answers.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void newsMenuReloadsUnderTheLoadingOverlayWithOrWithoutCampuses() throws Exception {
		NewsView news = launch(NewsView.class, signIn(878));
		ListView list = news.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 5);
		// The list is filtered first, so the reload below must show all five rows again.
		pickCampus(news, 2);
		waitFor(() -> count(list) == 4);
		// After the campus popup, the options menu's reload still shows the loading overlay.
		RoboMenu menu = new RoboMenu(news);
		news.onPrepareOptionsMenu(menu);
		// Menu item 0 is All; choosing it shows the loading overlay at once, and the overlay hides
		// when the reload lands.
		news.onOptionsItemSelected(menu.getItem(0));
		assertEquals(View.VISIBLE, news.findViewById(R.id.view).getVisibility());
		waitFor(() -> count(list) == 5 && news.findViewById(R.id.view).getVisibility() == View.GONE);

		// A church without campuses: the menu has only All, which loads all its news again.
		NewsView bethel = launch(NewsView.class, signIn(880));
		ListView bethelList = bethel.findViewById(R.id.listView1);
		waitFor(() -> count(bethelList) == 2);
		RoboMenu all = new RoboMenu(bethel);
		bethel.onPrepareOptionsMenu(all);
		// Church 880 has no campuses, so its menu holds All alone.
		assertEquals(1, all.size());
		bethel.onOptionsItemSelected(all.getItem(0));
		waitFor(() -> count(bethelList) == 2 && bethel.findViewById(R.id.view).getVisibility() == View.GONE);
	}

	@Test
	public void anArticleWithoutABodySharesItsTitle() throws Exception {
		Intent extras = signIn(878);
		// The plain dashboard fixture has an article, id 301, with no body text.
		new ChurchSelectDao(RuntimeEnvironment.getApplication()).addoneurl("https://dashboard.example/plain");
		NewsViewDetail detail = launch(NewsViewDetail.class, extras.putExtra("itemsid", "301"));
		waitFor(() -> detail.findViewById(R.id.relnewsall).getVisibility() == View.VISIBLE);
		assertEquals("Church picnic photos", text(detail, R.id.newsdetailtitle));
		detail.findViewById(R.id.imageshare).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Church picnic photos", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// With no body, the share keeps its subject and carries no text extra.
		assertNull(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void newsPagerShowsTheLogoInItsMenu() throws Exception {
		NewsActitity pager = launch(NewsActitity.class, signIn(878));
		waitFor(() -> "Welcome to our church".equals(text(pager, R.id.newstoptexts)));
		// The screen is laid out again once the news come; its menu shows the church's logo.
		waitFor(() -> shadowOf(((ImageView) pager.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId()
				!= R.drawable.ic_launcher);
	}

	@Test
	public void newsScreensLeftTwiceOfflineLoadOnceTheNetworkIsBack() throws Exception {
		Intent extras = signIn(878);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network makes the screens see no connection when they start and come back.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<NewsActitity> pagerScreen = Robolectric.buildActivity(NewsActitity.class, extras).setup();
		ActivityController<NewsView> listScreen = Robolectric.buildActivity(NewsView.class, extras).setup();
		// Both screens are left and come back twice while offline; then the network returns.
		for (int i = 0; i < 2; i++) {
			pagerScreen.pause().stop().restart().resume();
			listScreen.pause().stop().restart().resume();
		}
		shadowOf(connectivity).setActiveNetworkInfo(online);
		NewsActitity pager = pagerScreen.get();
		ListView list = listScreen.get().findViewById(R.id.listView1);
		waitFor(() -> "Welcome to our church".equals(text(pager, R.id.newstoptexts)) && count(list) == 5);
		View pages = pager.findViewById(R.id.slideMenu);
		// The pager view and the adapter are kept so that assertSame can tell whether either was
		// replaced later.
		Object rows = list.getAdapter();
		// Each loads once: nothing loads again and replaces what is shown.
		Thread.sleep(2500);
		settle();
		assertSame(pages, pager.findViewById(R.id.slideMenu));
		assertSame(rows, list.getAdapter());
	}

	// --- Campus menu "All", a campus popup opened early, waiting for the network, no calendar ---

	@Test
	public void contactMenuAllShowsTheScreenAsOpenedAlsoForAChurchWithoutCampuses() throws Exception {
		ContactActivity contact = launch(ContactActivity.class, signIn(878));
		waitFor(() -> "North Campus".equals(text(contact, R.id.textconname)));
		// Index 1 is South Campus, which has no Facebook icon.
		pickCampus(contact, 1);
		assertEquals(View.GONE, contact.findViewById(R.id.imgfacebook).getVisibility());
		RoboMenu menu = new RoboMenu(contact);
		contact.onPrepareOptionsMenu(menu);
		assertEquals("All", menu.getItem(0).getTitle());
		contact.onOptionsItemSelected(menu.getItem(0));
		// Choosing All brings the first campus and its Facebook icon back, as when the screen
		// opened.
		waitFor(() -> "North Campus".equals(text(contact, R.id.textconname))
				&& contact.findViewById(R.id.imgfacebook).getVisibility() == View.VISIBLE);

		// Bethel Church has no campuses: its menu holds "All" alone.
		ContactActivity bethel = launch(ContactActivity.class, signIn(880));
		// Church 880 has no campuses to wait for, so settle gives its answers time to arrive.
		settle();
		RoboMenu alone = new RoboMenu(bethel);
		bethel.onPrepareOptionsMenu(alone);
		assertEquals(1, alone.size());
		bethel.onOptionsItemSelected(alone.getItem(0));
		settle();
		// The contact layout stays INVISIBLE for a church with no campuses, even after All is
		// chosen.
		assertEquals(View.INVISIBLE, bethel.findViewById(R.id.relcontactall).getVisibility());
	}

	@Test
	public void campusPopupOpenedBeforeTheCampusesArriveListsThemWhenOpenedAgain() throws Exception {
		// Opened as the screen comes up, before the campuses' answer is handled, then closed by a
		// touch outside it.
		ActivityController<ContactActivity> opening = Robolectric.buildActivity(ContactActivity.class, signIn(878))
				.create().start().postCreate(null).resume();
		ContactActivity contact = opening.get();
		contact.findViewById(R.id.imgtop).performClick();
		PopupWindow early = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The contact popup is empty until the campuses arrive, while the events popup, further
		// on, starts with its single All entry.
		assertEquals(0, ((ListView) early.getContentView().findViewById(R.id.lvGroup)).getAdapter().getCount());
		early.dismiss();
		opening.visible();
		waitFor(() -> "North Campus".equals(text(contact, R.id.textconname)));
		assertEquals(Arrays.asList("North Campus", "South Campus"), pickCampus(contact, 1));
		assertEquals("South Campus", text(contact, R.id.textconname));

		ActivityController<EventsActivity> showing = Robolectric.buildActivity(EventsActivity.class, signIn(878))
				.create().start().postCreate(null).resume();
		EventsActivity events = showing.get();
		ListView list = events.findViewById(R.id.listView1);
		events.findViewById(R.id.imgtop).performClick();
		early = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(1, ((ListView) early.getContentView().findViewById(R.id.lvGroup)).getAdapter().getCount());
		early.dismiss();
		showing.visible();
		// The loading overlay, not the popup's layout, goes when the events arrive.
		waitFor(() -> count(list) == 3 && events.findViewById(R.id.view).getVisibility() == View.GONE);
		assertEquals(Arrays.asList("All", "North Campus", "South Campus"), pickCampus(events, 2));
		waitFor(() -> count(list) == 2);
	}

	@Test
	public void eventsAndFixturesWaitForTheNetworkOnlyWhileShown() throws Exception {
		Intent grace = signIn(878);
		ActivityController<EventsActivity> events = Robolectric.buildActivity(EventsActivity.class, grace).setup();
		ListView eventList = events.get().findViewById(R.id.listView1);
		waitFor(() -> count(eventList) == 3);
		// The helper checks that each screen reloads once the network is back while it is shown,
		// and that it loads nothing after it is destroyed.
		returnTwiceOfflineThenLeave(events, eventList);

		ActivityController<FixtureActivity> fixtures = Robolectric.buildActivity(FixtureActivity.class, grace).setup();
		ListView fixtureList = fixtures.get().findViewById(R.id.listView1);
		waitFor(() -> count(fixtureList) == 3);
		returnTwiceOfflineThenLeave(fixtures, fixtureList);
	}

	@Test
	public void anEventIsNotAddedToADeviceWithoutCalendars() throws Exception {
		EventsActivity events = launch(EventsActivity.class, signIn(878));
		ListView list = events.findViewById(R.id.listView1);
		waitFor(() -> count(list) == 3);
		list.performItemClick(null, 1, 1);
		EventDetailsActivity detail = launch(EventDetailsActivity.class, shadowOf(events).getNextStartedActivity());
		waitFor(() -> detail.findViewById(R.id.eventrel).getVisibility() == View.VISIBLE);

		ShadowContentResolver calendar = shadowOf(detail.getContentResolver());
		RoboCursor calendars = new RoboCursor();
		calendars.setColumnNames(Arrays.asList("_id"));
		// An empty cursor means the device lists no calendars.
		calendars.setResults(new Object[0][]);
		calendar.setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
		detail.findViewById(R.id.imgcalendar).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no calendar, confirming writes nothing and only shows a toast.
		assertTrue(calendar.getInsertStatements().isEmpty());
		assertEquals("No calendar on this device", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Comes back to the screen twice while offline and sees the list load again once the network
	 * is back; then comes back offline once more and leaves: the network's return then loads
	 * nothing more.
	 */
	static void returnTwiceOfflineThenLeave(ActivityController<?> screen, ListView list) throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// settle first lets the screen's first load finish, so that load is not mistaken below for
		// the reload after the network returns.
		settle();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.pause().stop().restart().resume();
		screen.pause().stop().restart().resume();
		// The adapter is kept before the network returns; a new adapter object shows that the
		// screen loaded again.
		ListAdapter before = list.getAdapter();
		shadowOf(connectivity).setActiveNetworkInfo(online);
		waitFor(() -> list.getAdapter() != before);

		shadowOf(connectivity).setActiveNetworkInfo(null);
		// One more offline return, then destroy: whatever that return queued must not load once
		// the screen is gone.
		screen.pause().stop().restart().resume();
		screen.pause().stop().destroy();
		ListAdapter shown = list.getAdapter();
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// The sleep and settle give a late load time to land; assertSame shows that the adapter
		// was not replaced.
		Thread.sleep(2500);
		settle();
		assertSame(shown, list.getAdapter());
	}
}
