/*
 * Feeds hand-written JSON bodies to HttpRequest's parsers and checks the models they build, the
 * different forms each accepts for a field, and what each gives for bad bodies. Depending on the
 * parser, a bad body gives null, an empty list or a thrown exception, and the comments in each
 * test name the screens that rely on that result. assertThrows runs one parser chosen by the
 * Parser enum, so the exact class of the exception can be checked.
 */
package com.melrirel.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

/** The parsers of the server's replies, on JSON written here, and on bad bodies. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
	/**
	 * Rebuilt before each test by setUp, using that test's application.
	 */
	private HttpRequest http;

	@Before
	public void setUp() {
		http = new HttpRequest(RuntimeEnvironment.getApplication());
	}

	@Test
	public void clientList() {
		// id and hometheme each come as a string in one client and a number in the other, and both
		// forms must parse; the second campus entry is an empty object.
		List<ArkClientModel> clients = http.analyticJsonByArkClientModels("[{\"id\":\"878\",\"name\":\"Grace\","
				+ "\"token\":\"tokG\",\"logo\":\"https://media.example/l.png\",\"city\":\"Sydney\",\"country\":\"AU\","
				+ "\"zone\":\"Australia/Sydney\",\"hometheme\":3,\"CampusList\":[{\"id\":12,\"title\":\"North\"},{}]},"
				+ "{\"id\":879,\"name\":\"Hope\",\"token\":\"tokH\",\"logo\":\"\",\"city\":\"\",\"country\":\"\","
				+ "\"hometheme\":\"1\",\"CampusList\":[]}]");
		assertEquals(2, clients.size());
		ArkClientModel grace = clients.get(0);
		assertEquals(878, grace.getId());
		assertEquals("tokG", grace.getToken());
		assertEquals("https://media.example/l.png", grace.getLogo());
		assertEquals(3, grace.getHometheme());
		assertEquals("Australia/Sydney", grace.getTimezone());
		assertEquals(879, clients.get(1).getId());
		assertEquals(1, clients.get(1).getHometheme());
		// A client with no zone field has a null timezone.
		assertNull(clients.get(1).getTimezone());

		// Strat and ChurchSelect catch what these give: null, or an exception.
		assertNull(http.analyticJsonByArkClientModels(""));
		assertNull(http.analyticJsonByArkClientModels("<html>502</html>"));
		// A client missing hometheme makes the whole list null, not a client with a default theme.
		assertNull(http.analyticJsonByArkClientModels("[{\"id\":\"1\",\"name\":\"No theme\",\"token\":\"t\","
				+ "\"logo\":\"\",\"city\":\"\",\"country\":\"\",\"CampusList\":[]}]"));
		assertTrue(http.analyticJsonByArkClientModels("[]").isEmpty());
		// A non-numeric id throws NumberFormatException instead of returning null, and a null body
		// throws NullPointerException.
		assertThrows(NumberFormatException.class, "[{\"id\":\"abc\"}]", Parser.CLIENTS);
		assertThrows(NullPointerException.class, null, Parser.CLIENTS);
	}

	@Test
	public void campuses() {
		List<ContactModel> campuses = http.analyticJsonByContact("[{\"id\":\"12\",\"title\":\"North\","
				+ "\"street_address\":\"1 Main St\",\"state\":\"NSW\",\"phone\":\"0299990000\",\"campus_email\":\"n@g.example\","
				+ "\"Facebook\":\"https://www.facebook.com/n\",\"Twitter\":\"\",\"image_url\":\"https://media.example/c.png\","
				+ "\"general\":\"<p>Sundays</p>\",\"lat\":-33.8,\"lng\":\"151.2\"},"
				+ "{\"id\":13,\"title\":\"South\",\"street_address\":\"9 Bay Rd\"}]");
		assertEquals(2, campuses.size());
		ContactModel north = campuses.get(0);
		assertEquals(12, north.getId());
		assertEquals("North", north.getTitle());
		// The street address joins street_address and state with a comma and a space.
		assertEquals("1 Main St, NSW", north.getStreet_address());
		assertEquals("n@g.example", north.getCampus_email());
		assertEquals("https://www.facebook.com/n", north.getFacebook());
		assertEquals("", north.getTwitter());
		// A missing instagram field gives null, while the empty Twitter string stays empty.
		assertNull(north.getIns());
		// lat and lng parse from either a number or a numeric string and are compared within 1e-9.
		assertEquals(-33.8, north.getLat(), 1e-9);
		assertEquals(151.2, north.getLng(), 1e-9);
		assertEquals(13, campuses.get(1).getId());
		// The second campus has no state, and its street address is null rather than the street
		// alone.
		assertNull(campuses.get(1).getStreet_address());

		// Unlike the client parser, this parser gives an empty list, not null, for an empty body.
		assertTrue(http.analyticJsonByContact("").isEmpty());
		assertTrue(http.analyticJsonByContact("{\"error\":\"forbidden\"}").isEmpty());
		assertThrows(NullPointerException.class, null, Parser.CAMPUSES);
	}

	@Test
	public void settingsGiveTheLeftMenuAndStoreItsTitles() {
		ChurchSelectDao dao = new ChurchSelectDao(RuntimeEnvironment.getApplication());
		// The single settings object yields one Leftmenu per menu entry, and each entry also
		// carries the object's logo, video, podcast and home flags.
		List<Leftmenu> menu = http.analyticJsonByleftmenu("[{\"logo\":\"https://media.example/l.png\","
				+ "\"video\":\"https://media.example/yt.json?list=g\",\"podcast\":\"main\",\"HomeTextVisable\":false,"
				+ "\"HomeShadow\":\"true\",\"menu\":["
				+ "{\"id\":\"News\",\"Name\":\"Latest\",\"icon\":\"ic_action_news.png\",\"link\":\"\"},"
				+ "{\"id\":\"Date\",\"Name\":\"What's On\",\"icon\":\"&#xf073;\",\"link\":\"null\"},"
				+ "{\"id\":\"Contacts\",\"Name\":\"Find Us\",\"icon\":\"icon.png\",\"link\":\"\"},"
				+ "{\"id\":\"Partners\",\"Name\":\"Friends\",\"icon\":\"icon.png\",\"link\":\"https://api.example/p\"}]}]");
		assertEquals(4, menu.size());
		assertEquals("News", menu.get(0).getId());
		assertEquals("Latest", menu.get(0).getMenu());
		assertEquals("&#xf073;", menu.get(1).getIcon());
		assertEquals("https://api.example/p", menu.get(3).getUrl());
		for (Leftmenu entry : menu) {
			assertEquals("https://media.example/l.png", entry.getLogo());
			assertEquals("https://media.example/yt.json?list=g", entry.getVideo());
			assertEquals("main", entry.getPodcast());
			// HomeTextVisable and HomeShadow parse from either a boolean or the string true.
			assertFalse(entry.getHomeTextVisable());
			assertTrue(entry.getHomeShadow());
		}
		// Parsing also stores the menu titles by key; for example, the News entry's Latest is
		// stored under news and the Date entry's What's On under event.
		assertEquals("Latest", dao.querymeuntitle("news"));
		assertEquals("What's On", dao.querymeuntitle("event"));
		assertEquals("Find Us", dao.querymeuntitle("contacts"));

		// Every screen builds its menu inside a try: null, or an exception, leaves it unbuilt.
		assertNull(http.analyticJsonByleftmenu(""));
		// An empty menu array gives null, while an empty outer array throws NullPointerException.
		assertNull(http.analyticJsonByleftmenu("[{\"logo\":\"\",\"video\":\"\",\"podcast\":\"\",\"menu\":[]}]"));
		assertThrows(NullPointerException.class, "[]", Parser.MENU);
		assertThrows(NullPointerException.class, null, Parser.MENU);
	}

	@Test
	public void homeEntriesEndWithCacheAndColours() {
		// getHomeId keeps the id as text, for example Give, while getId gives 101 for the numeric
		// id.
		List<MainViewModel> home = http.analyticJsonByMainViewModels("[{\"id\":101,\"Type\":\"News\",\"Featured\":\"true\","
				+ "\"Title\":\"Welcome\",\"thumb\":\"https://media.example/n.png\",\"link\":\"\"},"
				+ "{\"id\":\"Give\",\"Type\":\"Give\",\"Title\":\"Give\",\"title\":\"Give online\"},"
				+ "{\"id\":201,\"Type\":\"Event\",\"title\":\"Easter\",\"Map\":\"https://media.example/m.png\","
				+ "\"StartTime\":\"2015-04-05 09:30:00\",\"event\":true},"
				+ "{\"Type\":\"Cache\",\"value\":\"7\"},"
				+ "{\"Type\":\"Colors\",\"NavigationBarColor\":\"#1E3A5F\",\"NavigationBarTextColor\":\"#FFFFFF\","
				+ "\"TableHeaderColor\":\"#EEEEEE\",\"TableHeaderTextColor\":\"#333333\"}]");
		assertEquals(5, home.size());
		MainViewModel news = home.get(0);
		assertEquals(101, news.getId());
		assertEquals("101", news.getHomeId());
		assertEquals("News", news.getType());
		assertEquals("true", news.getFeatured());
		assertEquals("Welcome", news.getTitle());
		assertEquals("https://media.example/n.png", news.getThumb());
		assertEquals("Give", home.get(1).getHomeId());
		// When both Title and title are present, the lowercase title wins, so Give online replaces
		// Give.
		assertEquals("Give online", home.get(1).getTitle());
		assertEquals("https://media.example/m.png", home.get(2).getMap());
		// StartTime parses to a date, which is checked here to the minute.
		assertEquals("2015-04-05 09:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(home.get(2).getStarttime()));
		// The Cache entry's value string becomes the int 7.
		assertEquals(7, home.get(3).getValue());
		// The Colors entry comes last; signIn relies on this by reading the last home entry for
		// the bar colours.
		MainViewModel colours = home.get(4);
		assertEquals("#1E3A5F", colours.getNbgColor());
		assertEquals("#FFFFFF", colours.getNtxColor());
		assertEquals("#EEEEEE", colours.getTbgColor());
		assertEquals("#333333", colours.getTtxColor());

		// MainView's handler leaves the home screen as it is on null.
		assertNull(http.analyticJsonByMainViewModels(""));
		// A non-array body gives null, while an empty array gives an empty list.
		assertNull(http.analyticJsonByMainViewModels("{\"error\":1}"));
		assertTrue(http.analyticJsonByMainViewModels("[]").isEmpty());
	}

	@Test
	public void brokenRepliesGiveWhatTheirScreensHandle() {
		// The events screens and the blog show an empty list; fixtures take null for one.
		assertTrue(http.analyticJsonByEventsModels("<html>502 Bad Gateway</html>").isEmpty());
		// The fixtures parser gives null for an error object, where the events parser gives an
		// empty list.
		assertNull(http.analyticJsonByFixtureModels("{\"error\":\"forbidden\"}"));
		assertTrue(http.analyticJsonByBlog("{\"responseData\":null,\"responseStatus\":403}").isEmpty());
		assertTrue(http.analyticJsonByBlog("{\"responseData\":{\"feed\":{\"title\":\"Blog\"}}}").isEmpty());
		// The podcast screen shows its error dialog for a feed without an item list.
		assertNull(http.analyticJsonByPodest("{\"responseData\":null,\"responseStatus\":400}").getItem());
		assertNull(http.analyticJsonByPodest("{\"responseData\":{\"feed\":{\"title\":\"Podcast\"}}}").getItem());
		// A refused login's data is a message, not an id.
		assertNotNull(http.analyticJsonBylogin("{\"status\":0,\"data\":\"Wrong email or password\"}"));
	}

	/**
	 * Selects the parser that assertThrows runs; HOME falls through to the default branch.
	 */
	private enum Parser { CLIENTS, CAMPUSES, MENU, HOME }

	private void assertThrows(Class<? extends Exception> expected, String body, Parser parser) {
		try {
			switch (parser) {
			case CLIENTS: http.analyticJsonByArkClientModels(body); break;
			case CAMPUSES: http.analyticJsonByContact(body); break;
			case MENU: http.analyticJsonByleftmenu(body); break;
			default: http.analyticJsonByMainViewModels(body);
			}
			// fail throws an AssertionError, which is an Error and not an Exception, so the catch
			// below does not swallow it.
			fail(parser + " gave no " + expected.getSimpleName());
		} catch (Exception e) {
			// The exact class is compared, so a subclass of the expected exception fails the
			// check.
			assertEquals(expected, e.getClass());
		}
	}
}
