/*
 * Checks what ChurchSelectDao stores in the app's SQLite database: the user, left-menu rows, Bible
 * version, client rows, menu titles, base URL, push flags, colours, the cache value and cached
 * JSON bodies. setUp gives each test a new dao on the Robolectric application context. One test
 * builds older databases by hand under the name Stand.db and checks that opening them through the
 * dao leaves every table usable. The last test drives HttpRequest.doGet to show that the dao's
 * JSON cache is consulted before the network.
 */
package com.melrirel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrirel.impact.StubsTest;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app stores between its screens, on a fresh install's database. */
public class ChurchSelectDaoTest extends StubsTest {
	private Context context;
	private ChurchSelectDao dao;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		dao = new ChurchSelectDao(context);
	}

	@Test
	public void freshInstallHasTheUserLeftMenuAndBibleTables() {
		// The user table keeps a single row: the second addoneuser replaces the first. After
		// deluser, queryuser gives "" rather than null.
		dao.addoneuser("anna@grace.example");
		dao.addoneuser("ben@grace.example");
		assertEquals("ben@grace.example", dao.queryuser());
		dao.deluser();
		assertEquals("", dao.queryuser());

		Leftmenu news = new Leftmenu();
		news.setMenu("News");
		news.setIcon("ic_action_news.png");
		Leftmenu home = new Leftmenu();
		home.setMenu("Home");
		home.setIcon("icon.png");
		// Adding the same two menus twice still leaves two rows, so addoneleftmenu replaces the
		// table's contents, and the rows keep the list's order, with News first.
		dao.addoneleftmenu(Arrays.asList(news, home));
		dao.addoneleftmenu(Arrays.asList(news, home));
		// The leftmenu table is read here with raw SQL, which also pins its column names to menu
		// and icon.
		Cursor cursor = new DBOpenHelper(context).getReadableDatabase().rawQuery("select menu, icon from leftmenu", null);
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("News", cursor.getString(0));
		assertEquals("ic_action_news.png", cursor.getString(1));
		cursor.close();

		// The Bible version reads as "" before one is saved; after that, the last one saved wins.
		assertEquals("", dao.querybookversion());
		dao.addonebookversion("KJV");
		dao.addonebookversion("NIV");
		assertEquals("NIV", dao.querybookversion());
	}

	@Test
	public void storedClientIsTheLastOneChosen() {
		ArkClientModel grace = client(878, "Grace Church", "tokGrace", 1, "Australia/Sydney");
		// addone keeps a single client, so after two calls queryMany holds only the later one,
		// 879. querytimezone reads that stored client's zone.
		dao.addone(grace);
		dao.addone(client(879, "Hope Chapel", "tokHope", 3, "Australia/Perth"));

		ArkClientModel stored = dao.queryArkClient();
		assertEquals(879, stored.getId());
		assertEquals("Hope Chapel", stored.getName());
		assertEquals("tokHope", stored.getToken());
		assertEquals(3, stored.getHometheme());
		assertEquals("Australia/Perth", dao.querytimezone());
		List<ArkClientModel> all = dao.queryMany();
		assertEquals(1, all.size());
		// The city is "Perth" because the client helper picks it from theme 3.
		assertEquals("Perth", all.get(0).getCity());
		assertEquals("https://media.example/img/logo.png", all.get(0).getLogo());

		// A church without a zone is shown in the device's time zone.
		dao.addone(client(880, "Bethel Church", "tokBethel", 2, null));
		assertNull(dao.querytimezone());
	}

	@Test
	public void olderDatabasesUpgradeToEveryTableTheAppWrites() {
		// The tables an older install may have beside the first version's: bookversion came with
		// version 3, the colours with 4; no older fresh install had user or leftmenu.
		String[] added = {"create table bookversion  (name varchar(20))",
				"create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))",
				"create table menucolor  (fount varchar(20),bg varchar(20),sp varchar(20))"};
		int[] since = {3, 4, 4};
		// For each starting version the file is recreated with menutitle plus every table whose
		// since value is at most that version. For example, version 3 gets menutitle and
		// bookversion, while versions 4 and 5 get all four tables.
		for (int version : new int[] {1, 3, 4, 5}) {
			context.deleteDatabase("Stand.db");
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Stand.db"), null);
			old.execSQL("create table menutitle  (name varchar(20),title varchar(20))");
			for (int i = 0; i < added.length; i++) {
				if (since[i] <= version) {
					old.execSQL(added[i]);
				}
			}
			// The version is stamped before closing so that the helper opens the file as that
			// version, and closing first means the dao works on the finished file.
			old.setVersion(version);
			old.close();

			// Every table the app writes must exist after the upgrade; a missing table would make
			// one of these inserts or queries throw.
			ChurchSelectDao upgraded = new ChurchSelectDao(context);
			upgraded.addoneuser("anna@grace.example");
			assertEquals("anna@grace.example", upgraded.queryuser());
			upgraded.addonebookversion("KJV");
			assertEquals("KJV", upgraded.querybookversion());
			upgraded.addonecolor("#1E3A5F", "#FFFFFF", "#EEEEEE", "#333333");
			upgraded.addmeuncolor("#FFFFFF", "#1E3A5F", "#CCCCCC");
			assertEquals("#CCCCCC", upgraded.querymeuncolor().getMenuspColor());
			Leftmenu home = new Leftmenu();
			home.setMenu("Home");
			home.setIcon("icon.png");
			upgraded.addoneleftmenu(Arrays.asList(home));
		}
	}

	@Test
	public void clientRowsAreAddedUpdatedAndDeletedByTheirId() {
		// Unlike addone, add and adds append rows, and queryMany returns them in the order they
		// were inserted.
		dao.add(client(878, "Grace Church", "tokGrace", 1, "Australia/Sydney"));
		dao.adds(Arrays.asList(client(879, "Hope Chapel", "tokHope", 3, "Australia/Perth"),
				client(880, "Bethel Church", "tokBethel", 2, null)));
		List<ArkClientModel> all = dao.queryMany();
		assertEquals(3, all.size());
		assertEquals(878, all.get(0).getId());
		assertEquals("https://media.example/img/logo.png", all.get(0).getLogo());
		assertEquals(879, all.get(1).getId());
		assertEquals(3, all.get(1).getHometheme());
		assertEquals("Australia/Perth", all.get(1).getTimezone());

		ArkClientModel hope = client(879, "Hope Chapel North", "tokHope", 3, "Australia/Perth");
		hope.setCity("Joondalup");
		// update matches the row by id 879 and changes its name and city. delete(878) removes only
		// that row, so Hope Chapel North moves to index 0.
		dao.update(hope);
		dao.delete(878);
		all = dao.queryMany();
		assertEquals(2, all.size());
		assertEquals("Hope Chapel North", all.get(0).getName());
		assertEquals("Joondalup", all.get(0).getCity());
		assertEquals("Bethel Church", all.get(1).getName());
	}

	@Test
	public void updatingOneMenuTitleKeepsTheOthers() {
		dao.addmeuntitle("news", "News");
		dao.addmeuntitle("event", "Events");
		// Only the row with key "news" changes; "event" keeps its title.
		dao.updatemeuntitle("news", "Latest News");
		assertEquals("Latest News", dao.querymeuntitle("news"));
		assertEquals("Events", dao.querymeuntitle("event"));
	}

	@Test
	public void baseUrlDefaultsThenTheSavedOneWins() {
		// The stored URL reads as "" before anything is saved, and addfirsturl writes the default.
		// A URL saved with addoneurl then replaces whatever is stored, and each later addoneurl
		// replaces the one before.
		assertEquals("", dao.queryurl());
		dao.addfirsturl();
		assertEquals("https://dashboard.example/api/app", dao.queryurl());
		dao.addfirsturl();
		dao.addoneurl("https://api.example/api/app");
		assertEquals("https://api.example/api/app", dao.queryurl());
		dao.addoneurl("https://dashboard.example/api/v2");
		assertEquals("https://dashboard.example/api/v2", dao.queryurl());
	}

	@Test
	public void pushFlagsAreReplacedAsAWhole() {
		Map<String, Integer> flags = new HashMap<String, Integer>();
		flags.put("tokGrace", 1);
		flags.put("tokGrace12", 1);
		flags.put("tokGrace13", 0);
		// addpush replaces the whole map, so after the hope map is added no grace key remains.
		// After deletepush, queryPushitems gives an empty map, not null.
		dao.addpush(flags);
		assertEquals(flags, dao.queryPushitems());

		Map<String, Integer> hope = new HashMap<String, Integer>();
		hope.put("tokHope21", 1);
		dao.addpush(hope);
		assertEquals(hope, dao.queryPushitems());
		dao.deletepush();
		assertTrue(dao.queryPushitems().isEmpty());
	}

	@Test
	public void coloursTitlesAndCacheValueKeepOneSet() {
		dao.addonecolor("#111111", "#222222", "#333333", "#444444");
		// The second colour set replaces the first, so only one set is ever read back.
		dao.addonecolor("#1E3A5F", "#FFFFFF", "#EEEEEE", "#333333");
		MainViewModel bar = dao.queryColor();
		assertEquals("#1E3A5F", bar.getNbgColor());
		assertEquals("#FFFFFF", bar.getNtxColor());
		assertEquals("#EEEEEE", bar.getTbgColor());
		assertEquals("#333333", bar.getTtxColor());

		// querymeuncolor returns a model even when no row exists; its fields are then null.
		assertNull(dao.querymeuncolor().getMenufontColor());
		dao.addmeuncolor("#000000", "#000000", "#000000");
		dao.addmeuncolor("#FFFFFF", "#1E3A5F", "#CCCCCC");
		MainViewModel menu = dao.querymeuncolor();
		assertEquals("#FFFFFF", menu.getMenufontColor());
		assertEquals("#1E3A5F", menu.getMenubgColor());
		assertEquals("#CCCCCC", menu.getMenuspColor());

		// A missing title reads as "". Saving "news" again replaces its value without touching
		// "event", and delmeuntitle clears every title.
		assertEquals("", dao.querymeuntitle("news"));
		dao.addmeuntitle("news", "Latest");
		dao.addmeuntitle("event", "Events");
		dao.addmeuntitle("news", "News");
		assertEquals("News", dao.querymeuntitle("news"));
		assertEquals("Events", dao.querymeuntitle("event"));
		dao.delmeuntitle();
		assertEquals("", dao.querymeuntitle("event"));

		// The cache value is 0 before one is saved; after that, the last one saved wins.
		assertEquals(0, dao.querycache());
		dao.addcache(1);
		dao.addcache(2);
		assertEquals(2, dao.querycache());
	}

	@Test
	public void doGetServesTheSecondRequestFromTheCache() throws Exception {
		HttpRequest http = new HttpRequest(context);
		dao.addfirsturl();
		String url = dao.queryurl() + "/ArkCampus/?API-KEY=tokGrace&COMPANY_ID=878";
		// The key is the cache key doGet uses. The URL already has a query, so the app version is
		// joined with "&".
		String key = url + "&appversion=" + HttpRequest.getLocalVersionName(context);

		String body = http.doGet(url);
		assertEquals("North Campus", http.analyticJsonByContact(body).get(0).getTitle());
		// After the first fetch, the body is stored under that key.
		assertEquals(body, dao.queryreljson(key));
		// A body in the cache is what the next request of that URL gets, without the server.
		dao.addreljson(key, "[{\"id\":\"99\",\"title\":\"Cached Campus\"}]");
		assertEquals("Cached Campus", http.analyticJsonByContact(http.doGet(url)).get(0).getTitle());
		// Once the cache is cleared, the next doGet fetches again and gets the original body back.
		dao.deletereljson();
		assertEquals(body, http.doGet(url));

		// A refused request (token of another church) gives null and is not cached.
		String refused = dao.queryurl() + "/ArkCampus/?API-KEY=tokHope&COMPANY_ID=878";
		assertNull(http.doGet(refused));
		assertEquals("", dao.queryreljson(refused + "&appversion=" + HttpRequest.getLocalVersionName(context)));
		// A URL that cannot be fetched also gives null.
		assertNull(http.doGet("https://media.example/no/such/file.json?x=1"));
	}

	private static ArkClientModel client(int id, String name, String token, int theme, String zone) {
		ArkClientModel client = new ArkClientModel();
		client.setId(id);
		client.setName(name);
		client.setToken(token);
		client.setHometheme(theme);
		client.setTimezone(zone);
		// The city follows the theme, Perth for 3 and Sydney otherwise, so rows can be told apart;
		// every client shares one logo.
		client.setCity(theme == 3 ? "Perth" : "Sydney");
		client.setLogo("https://media.example/img/logo.png");
		return client;
	}
}
