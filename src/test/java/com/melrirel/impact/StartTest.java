/*
 * Covers the app's start: the Strat splash loading the client list from the stored server address,
 * the Editurl screen changing that address, and the ChurchSelect list with its A-Z strip and
 * search. It also covers PushIntent routing push data. Most tests catch started activities through
 * next(), which polls the application's shadow because those starts follow background requests,
 * then check the target class and its id and token extras with assertOpens. ChurchSelectDao reads
 * back what each path stored: the client, the push flags and the URLs.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.parse.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The start: splash, server address, church choice, push. */
public class StartTest extends StubsTest {
	/**
	 * Both fields are built for each test instance against the application of the running test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ChurchSelectDao dao = new ChurchSelectDao(app);

	/** Waits for the next activity the app starts and gives its intent. */
	static Intent next() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Peeks first so the Intent stays queued until the wait ends, and only then takes it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * A missing id extra reads as 0 and a missing token reads as null, so those cases fail only
	 * when other values are expected.
	 */
	static void assertOpens(Class<?> cls, int id, String token, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getIntExtra("id", 0));
		assertEquals(token, intent.getStringExtra("token"));
	}

	@Test
	public void splashOpensTheClientsHomeThenSubscribesItsCampuses() throws Exception {
		Strat strat = launch(Strat.class, new Intent(Intent.ACTION_MAIN));
		// With the default server, the splash opens Grace Church's MainView home with theme 1 and
		// then finishes itself.
		Intent home = next();
		assertOpens(MainView.class, 878, "tokGrace", home);
		assertEquals(1, home.getIntExtra("hometheme", 0));
		assertTrue(strat.isFinishing());
		assertEquals("Grace Church", dao.queryArkClient().getName());
		// Campus subscriptions arrive after the home screen has opened, so they are polled.
		waitFor(() -> PushService.getSubscriptions(app).size() == 2);
		assertEquals(new HashSet<String>(Arrays.asList("tokGrace12", "tokGrace13")), PushService.getSubscriptions(app));
		// Each stored push item, the church token and both campus tokens, is flagged 1.
		Map<String, Integer> flags = new HashMap<String, Integer>();
		flags.put("tokGrace", 1);
		flags.put("tokGrace12", 1);
		flags.put("tokGrace13", 1);
		assertEquals(flags, dao.queryPushitems());
	}

	/** On an empty client list or a failed request the splash opens the church list, storing nothing. */
	@Test
	public void anEmptyOrFailedAnswerOpensTheChurchList() throws Exception {
		// Each base is stored with addoneurl before the splash reads it, and after each run no
		// client may be stored.
		for (String base : new String[] {"https://dashboard.example/empty", "https://dashboard.example/api/none"}) {
			dao.addoneurl(base);
			Strat strat = launch(Strat.class, new Intent(Intent.ACTION_MAIN));
			assertEquals(ChurchSelect.class.getName(), next().getComponent().getClassName());
			assertTrue(strat.isFinishing());
			assertTrue(dao.queryMany().isEmpty());
		}
	}

	@Test
	public void theAddressSavedInEditurlIsUsedByTheNextLaunch() throws Exception {
		// Stores the default address, so Editurl shows it in its field.
		dao.addfirsturl();
		Editurl editurl = launch(Editurl.class, new Intent());
		EditText url = (EditText) editurl.findViewById(R.id.txturl);
		assertEquals("https://dashboard.example/api/app", url.getText().toString());
		url.setText("https://dashboard.example/other");
		editurl.findViewById(R.id.butsub).performClick();
		// Submitting saves the address and restarts the app through Strat, whose next launch reads
		// the new base.
		Intent start = next();
		assertEquals(Strat.class.getName(), start.getComponent().getClassName());
		launch(Strat.class, start);
		// That server lists Hope Chapel only: its theme-3 home opens.
		assertOpens(MainViewWindowsPhone.class, 879, "tokHope", next());
	}

	/**
	 * Collects the names of the rows the ListView has laid out, not of every adapter item, so it
	 * sees only rows on screen.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.ItemText)).getText().toString());
		}
		return names;
	}

	@Test
	public void churchListIsSortedFilteredIndexedAndOpensTheTappedChurch() throws Exception {
		// Subscribing to a Grace campus first lets the test show that picking Hope replaces it:
		// only Hope's tokens remain after the tap.
		PushService.subscribe(app, "tokGrace12", PushIntent.class);
		// The window is given focus at launch; a later loss and regain of focus must not add
		// labels to the strip.
		ActivityController<ChurchSelect> controller = Robolectric.buildActivity(ChurchSelect.class, new Intent()).setup().windowFocusChanged(true);
		ChurchSelect select = controller.get();
		ListView list = (ListView) select.findViewById(R.id.listView1);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals(Arrays.asList("Bethel Church", "Grace Church", "Hope Chapel"), names(list));
		assertEquals(View.GONE, select.findViewById(R.id.chruchselectprogressBar).getVisibility());

		// Touching a letter of the A-Z strip shows it and goes to its first church, or to the next
		// letter's when it has none.
		LinearLayout strip = (LinearLayout) select.findViewById(R.id.layout);
		int[][] touches = {{8, 2}, {4, 1}}; // H: Hope Chapel; D: Grace Church
		for (int[] touch : touches) {
			// The strip height is split into 27 equal slots, and y lands in the middle of slot
			// touch[0]; with a height of 540, slot 8 gives 540 / 27 * 8.5 = 170. The integer
			// division runs first, so any remainder of a height that is not a multiple of 27 is
			// dropped.
			float y = strip.getHeight() / 27 * (touch[0] + 0.5f);
			strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
			// Idling the main looper runs the touch handling and the selection it posts.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(select.indexLabels[touch[0]], ((TextView) select.findViewById(R.id.tv)).getText().toString());
			// Label D has no church, so the list moves to the first church under a later label,
			// Grace Church at position 1.
			assertEquals(touch[1], list.getSelectedItemPosition());
		}
		// Gaining the focus again (a dialog closed, the app came back) keeps one label per letter.
		controller.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(select.indexLabels.length, strip.getChildCount());

		EditText search = (EditText) select.findViewById(R.id.searchEt);
		// Search ignores case: CHURCH matches both names that contain Church but not Hope Chapel.
		search.setText("CHURCH");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Bethel Church", "Grace Church"), names(list));
		search.setText("hope");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Hope Chapel"), names(list));

		// Position 0 of the filtered list is Hope Chapel, so the click must be mapped through the
		// filter and not to Bethel at position 0 of the full list.
		shadowOf(list).performItemClick(0);
		Intent home = next();
		assertOpens(MainViewWindowsPhone.class, 879, "tokHope", home);
		// Theme 3 opens MainViewWindowsPhone instead of MainView.
		assertEquals(3, home.getIntExtra("hometheme", 0));
		assertTrue(select.isFinishing());
		assertEquals("Hope Chapel", dao.queryArkClient().getName());
		// Polled until Hope's campus token arrives; by then the Grace token subscribed at the
		// start must be gone.
		waitFor(() -> PushService.getSubscriptions(app).contains("tokHope21"));
		assertEquals(new HashSet<String>(Arrays.asList("tokHope", "tokHope21")), PushService.getSubscriptions(app));
	}

	/** A failed church list hides its spinner and says so. */
	@Test
	public void aFailedChurchListStopsTheSpinnerAndSaysSo() throws Exception {
		// Points the list at the same base that fails in the splash test.
		dao.addoneurl("https://dashboard.example/api/none");
		ChurchSelect select = Robolectric.buildActivity(ChurchSelect.class, new Intent()).setup().get();
		waitFor(() -> select.findViewById(R.id.chruchselectprogressBar).getVisibility() == View.GONE);
		assertEquals("The church list could not be loaded", ShadowToast.getTextOfLatestToast());
	}

	/** Back in the app after a search, the list shows every church again and a tap opens the row tapped. */
	@Test
	public void aTapAfterComingBackToASearchOpensTheTappedChurch() throws Exception {
		ActivityController<ChurchSelect> controller = Robolectric.buildActivity(ChurchSelect.class, new Intent()).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listView1);
		waitFor(() -> list.getChildCount() == 3);
		((EditText) controller.get().findViewById(R.id.searchEt)).setText("hope");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Hope Chapel"), names(list));
		// Runs the full leave-and-return lifecycle; afterwards all three churches are listed again
		// even though the search box still holds text.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> names(list).size() == 3);
		// Row 0 of the full list is Bethel, so opening church 880 shows that the click follows the
		// rows now shown and not the old filter.
		shadowOf(list).performItemClick(0);
		assertOpens(MainView.class, 880, "tokBethel", next());
	}

	@Test
	public void aPushOpensItsNewsItemOrEventAndStaysThere() throws Exception {
		// Before any church is stored, a news or event push opens the app, and the broadcast opens nothing.
		for (String d : new String[] {"N-101", "E-201"}) {
			String data = "{\"d\":\"" + d + "\"}";
			launch(PushIntent.class, new Intent().putExtra("com.parse.Data", data));
			assertEquals(Strat.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			new MyCustomReceiver().onReceive(app, new Intent("com.melrirel.impact.UPDATE_STATUS").putExtra("com.parse.Data", data));
			assertNull(shadowOf(app).getNextStartedActivity());
		}

		// Storing church 878 lets the later pushes open its content with its id and token.
		signIn(878);
		launch(PushIntent.class, new Intent().putExtra("com.parse.Data", "{\"d\":\"N-101\"}"));
		Intent news = shadowOf(app).getNextStartedActivity();
		assertOpens(NewsViewDetail.class, 878, "tokGrace", news);
		// The part after N- is passed on as the String extra itemsid, while the part after E- is
		// passed on as the int extra itemid.
		assertEquals("101", news.getStringExtra("itemsid"));
		// Each push gives exactly one start, so nothing may follow the detail screen.
		assertNull(shadowOf(app).getNextStartedActivity());

		launch(PushIntent.class, new Intent().putExtra("com.parse.Data", "{\"d\":\"E-201\"}"));
		Intent event = shadowOf(app).getNextStartedActivity();
		assertOpens(EventDetailsActivity.class, 878, "tokGrace", event);
		assertEquals(201, event.getIntExtra("itemid", 0));
		assertNull(shadowOf(app).getNextStartedActivity());

		// Any other push opens the app, once.
		launch(PushIntent.class, new Intent().putExtra("com.parse.Data", "{\"d\":\"X-1\"}"));
		assertEquals(Strat.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
