/*
 * Drives the account settings screen and the push settings screen under Robolectric, using signIn,
 * launch and waitFor from StubsTest. The first test follows each settings row to its screen,
 * checks that the church id and token travel in the intent extras, and waits for that screen's
 * menu. The second test seeds push subscriptions and flags as a first launch leaves them, then
 * checks that each switch changes both the subscribed channels and the stored flags.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.parse.PushService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AccountSettingsTest extends StubsTest {
	@Test
	public void rowsOpenTheirScreensWithIdAndTokenAndEachBuildsItsMenu() throws Exception {
		Intent session = signIn(878);
		AccountSettingsActivity settings = launch(AccountSettingsActivity.class, session);
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.textView9)).getText().toString());
		// Rows and screens are paired by index; each click should start the matching activity.
		int[] rows = { R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4 };
		Class<?>[] screens = { PushSetting.class, CreateAccountActivity.class, UserDetailsActivity.class, CreditCardActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns from Robolectric's queue, so
			// each pass sees only the intent from its own click.
			Intent next = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(878, next.getIntExtra("id", 0));
			assertEquals("tokGrace", next.getStringExtra("token"));
			@SuppressWarnings("unchecked")
			final Activity screen = launch((Class<Activity>) screens[i], next);
			// The left menu appears later, so the test waits for lefthome to become visible before
			// reading the menu label.
			waitFor(() -> screen.findViewById(R.id.lefthome).getVisibility() == View.VISIBLE);
			assertEquals("Home", ((TextView) screen.findViewById(R.id.menuhome)).getText().toString());
		}
	}

	@Test
	public void pushSwitchesChangeTheSubscribedChannels() throws Exception {
		Intent session = signIn(878);
		Context app = RuntimeEnvironment.getApplication();
		ChurchSelectDao dao = new ChurchSelectDao(app);
		// What the splash leaves on a first launch: every campus channel and every flag on.
		PushService.subscribe(app, "tokGrace12", PushIntent.class);
		PushService.subscribe(app, "tokGrace13", PushIntent.class);
		Map<String, Integer> flags = new HashMap<String, Integer>();
		flags.put("tokGrace", 1);
		flags.put("tokGrace12", 1);
		flags.put("tokGrace13", 1);
		dao.addpush(flags);

		PushSetting push = launch(PushSetting.class, session);
		final ListView list = (ListView) push.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		// There are three rows: row 0 is the church-wide switch for tokGrace, and rows 1 and 2 are
		// the campus channels tokGrace12 and tokGrace13.
		assertEquals(3, list.getAdapter().getCount());
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			// The rows are built with a null convertView; clicks on them act on the screen's
			// shared state.
			rows[i] = list.getAdapter().getView(i, null, list);
			assertTrue(((CheckBox) rows[i].findViewById(R.id.checkBox)).isChecked());
		}
		assertEquals("South Campus", ((TextView) rows[2].findViewById(R.id.pushtitile)).getText().toString());

		rows[1].findViewById(R.id.relpushSetting).performClick();
		// Only the campus channels are in the set, because the seeding subscribed only those two
		// and not tokGrace.
		assertEquals(Collections.singleton("tokGrace13"), PushService.getSubscriptions(app));
		assertEquals(0, (int) dao.queryPushitems().get("tokGrace12"));
		assertFalse(((CheckBox) rows[1].findViewById(R.id.checkBox)).isChecked());
		rows[1].findViewById(R.id.relpushSetting).performClick();
		assertEquals(new HashSet<String>(Arrays.asList("tokGrace12", "tokGrace13")), PushService.getSubscriptions(app));
		assertEquals(1, (int) dao.queryPushitems().get("tokGrace12"));

		// The master switch off: every channel off; a campus switch then does nothing.
		rows[0].findViewById(R.id.relpushSetting).performClick();
		assertTrue(PushService.getSubscriptions(app).isEmpty());
		assertEquals(0, (int) dao.queryPushitems().get("tokGrace13"));
		assertFalse(((CheckBox) rows[2].findViewById(R.id.checkBox)).isChecked());
		rows[2].findViewById(R.id.relpushSetting).performClick();
		assertTrue(PushService.getSubscriptions(app).isEmpty());

		// On again: the church's own channel is back.
		rows[0].findViewById(R.id.relpushSetting).performClick();
		// Turning the master switch on again subscribes tokGrace alone; the campus channels are
		// not resubscribed.
		assertEquals(Collections.singleton("tokGrace"), PushService.getSubscriptions(app));
		assertEquals(1, (int) dao.queryPushitems().get("tokGrace"));
	}
}
