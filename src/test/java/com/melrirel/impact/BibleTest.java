/*
 * Drives the Bible reader and the reading-plan screens through their widgets under Robolectric, on
 * top of the sign-in, launch and wait helpers that StubsTest provides. The first test starts on
 * the default chapter, goes through the book list and chapter grid to a second reader screen, then
 * changes translation and font size and checks that the translation is stored for the next launch.
 * The second test picks a day on the reading-plan calendar and follows that day's reading into the
 * reader. The screens pass state to each other only through the extras of the Intent each click
 * starts and through the church data that ChurchSelectDao stores.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;

public class BibleTest extends StubsTest {
	/** The last page the Bible screen showed, once its chapter is in. */
	private static String page(BookcontentActivity activity) throws Exception {
		// The reader fills its WebView with loadDataWithBaseURL only after its chapter arrives, so
		// the shadow's last call is null until then; waiting on it keeps the read below from
		// failing on a page that is not loaded yet.
		final WebView web = (WebView) activity.findViewById(R.id.webviewbook);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
		return last.data;
	}

	@Test
	public void booksChapterGridChapterTextVersionAndFontSize() throws Exception {
		// From the menu: the first book's first chapter, in KJV until a version is chosen.
		BookcontentActivity menu = launch(BookcontentActivity.class, signIn(878));
		assertTrue(page(menu).contains("<sup>1</sup> In the beginning God created the heaven and the earth."));
		assertEquals("Genesis 1", ((TextView) menu.findViewById(R.id.textbookname)).getText().toString());

		// The books, then John's 21 chapters in rows of five; the last row holds chapter 21 only.
		menu.findViewById(R.id.relbookname).performClick();
		ListView books = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listviewBook);
		assertEquals("John", books.getAdapter().getItem(1));
		books.performItemClick(null, 1, 1);
		ListView grid = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listviewBooklist);
		// John has 21 chapters in rows of five, so the grid has ceil(21 / 5) = 5 rows; row 4 holds
		// only chapter 21, which shows its first cell (rel1) and hides the second (rel2).
		assertEquals(5, grid.getAdapter().getCount());
		View last = grid.getAdapter().getView(4, null, grid);
		assertEquals(View.VISIBLE, last.findViewById(R.id.rel1).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.rel2).getVisibility());
		// rel3 is the third cell of row 0, that is chapter 3, which is why the started Intent
		// carries position 3.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.rel3).performClick();
		// getNextStartedActivity removes the Intent from the shadow's queue, so the same Intent is
		// reused below for the later launches.
		Intent chapter = shadowOf(menu).getNextStartedActivity();
		assertEquals(BookcontentActivity.class.getName(), chapter.getComponent().getClassName());
		assertEquals("John", chapter.getStringExtra("book"));
		assertEquals(3, chapter.getIntExtra("position", 0));

		// The grid sends no id and token: the stored church's are used.
		BookcontentActivity john = launch(BookcontentActivity.class, chapter);
		String text = page(john);
		// 18px is the font size the reader starts with, before the size button is pressed.
		assertTrue(text.contains("font-size:18px"));
		assertTrue(text.contains("<sup>16</sup> For God so loved the world, that he gave his only begotten Son"));

		john.findViewById(R.id.imgSetting).performClick();
		AlertDialog versions = ShadowAlertDialog.getLatestAlertDialog();
		// The versions are listed in this order, so clickOnItem(2) chooses WEB; the page reloads
		// in that translation and the top bar shows its name.
		assertArrayEquals(new CharSequence[] { "ASV", "KJV", "WEB" }, shadowOf(versions).getItems());
		shadowOf(versions).clickOnItem(2);
		assertTrue(page(john).contains("that he gave his one and only Son"));
		assertEquals("WEB", ((TextView) john.findViewById(R.id.texttopmenu)).getText().toString());
		// One press of the font-size-up button raises the size from 18px to 20px, a step of 2px.
		john.findViewById(R.id.butfontsizeup).performClick();
		assertTrue(page(john).contains("font-size:20px"));

		// The chosen version is kept for the next chapter opened.
		assertEquals("WEB", new ChurchSelectDao(john).querybookversion());
		assertTrue(page(launch(BookcontentActivity.class, chapter)).contains("one and only Son"));
	}

	@Test
	public void readingPlanOfADayOpensItsChapter() throws Exception {
		Intent session = signIn(878);
		BookcontentReadingActivity plan = launch(BookcontentReadingActivity.class, session);
		plan.findViewById(R.id.relcalendar).performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so this is the number of months since January 2025; for
		// example, in March 2026 it is (2026 - 2025) * 12 + 2 = 14 presses of the left arrow.
		for (int k = (now.get(Calendar.YEAR) - 2025) * 12 + now.get(Calendar.MONTH); k > 0; k--) {
			calendar.findViewById(R.id.calendarLeft).performClick();
		}
		assertEquals("January 2025", ((TextView) calendar.findViewById(R.id.calendarCenter)).getText().toString());
		// The grid's first column is Sunday, so a month that begins on a Wednesday has empty cells
		// at positions 0, 1 and 2 before day 1.
		GridView days = (GridView) calendar.findViewById(R.id.calendar);
		// 1 January 2025 is a Wednesday: three empty cells come first.
		assertEquals("1", days.getAdapter().getItem(3));
		days.performItemClick(null, 3, 3);

		final ListView readings = (ListView) plan.findViewById(R.id.listView1);
		// The readings list is filled after the day is picked, so the test waits until its adapter
		// holds both rows before reading them.
		waitFor(() -> readings.getAdapter().getCount() == 2);
		assertEquals("Wednesday 1 January 2025", ((TextView) plan.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("John 1:1-3 (WEB)", readings.getAdapter().getItem(1));
		readings.performItemClick(null, 1, 1);
		Intent chapter = shadowOf(plan).getNextStartedActivity();
		assertEquals(BookcontentActivity.class.getName(), chapter.getComponent().getClassName());
		assertEquals("John", chapter.getStringExtra("book"));
		assertEquals(1, chapter.getIntExtra("position", 0));
		// The picked day travels to the reader as a yyyy-MM-dd string, and the session token is
		// copied from the session Intent.
		assertEquals("2025-01-01", chapter.getStringExtra("time"));
		assertEquals(session.getStringExtra("token"), chapter.getStringExtra("token"));
		BookcontentActivity john = launch(BookcontentActivity.class, chapter);
		assertTrue(page(john).contains("In the beginning was the Word"));
		// The reading names its translation (WEB), and the reader opened from it shows that
		// translation in its top bar.
		assertEquals("WEB", ((TextView) john.findViewById(R.id.texttopmenu)).getText().toString());
	}
}
