/*
 * Exercises the staff, partner, notification, about, give, Guide One quote and staff-resource
 * screens of church 878. Each test launches a screen with the extras from signIn, waits on the
 * main looper until its data shows, then taps a view and checks the Intent that tap starts. The
 * next screen is launched from that same Intent, so these tests also show that extras such as id
 * and token reach it. The quote test reads the sent mail back over POP3 through mailTo and matches
 * it by a name made unique with System.nanoTime.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

/** Staff, partners, notifications, about, web pages, give, Guide One and its quote, staff resources. */
public class StaffPagesTest extends StubsTest {

	/**
	 * Text of a TextView found anywhere in the activity's layout; the overload below searches a
	 * single row instead.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for the list to show its rows and gives row i. */
	private static View row(final ListView list, int count, int i) throws Exception {
		// All three counts must match, because an adapter that holds count items is not enough:
		// getChildAt returns null until the ListView has laid out its child rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
		return list.getChildAt(i);
	}

	/**
	 * Takes the next Intent the activity started, removing it from the queue, and fails unless it
	 * targets the expected class; if no Intent was started, the test fails with an exception.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * URL last passed to loadUrl on the WebView, as Robolectric's shadow records it; content from
	 * loadDataWithBaseURL is read separately, as the staff detail test does.
	 */
	private static String loadedUrl(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void staffListOpensAMemberWithDecodedPositionAndOnlyTheContactsItHas() throws Exception {
		Intent signedIn = signIn(878);
		StaffActivity staff = launch(StaffActivity.class, signedIn);
		ListView list = staff.findViewById(R.id.stafflist);
		View john = row(list, 2, 0);
		assertEquals("Our Team", text(staff, R.id.texttop));
		assertEquals(View.GONE, staff.findViewById(R.id.prostaff).getVisibility());
		assertEquals("John Carter", text(john, R.id.textname));
		assertEquals("Senior Pastor", text(john, R.id.textposition));
		assertEquals("Youth Leader", text(list.getChildAt(1), R.id.textposition));

		// The detail screen opens with the signed-in church's id and token, the same values
		// signedIn carries.
		john.findViewById(R.id.imagestaff).performClick();
		Intent intent = next(staff, StaffDetailActivity.class);
		assertEquals(878, intent.getIntExtra("id", 0));
		assertEquals("tokGrace", intent.getStringExtra("token"));
		StaffDetailActivity detail = launch(StaffDetailActivity.class, intent);
		assertEquals("John Carter", text(detail, R.id.textname));
		assertEquals("Senior Pastor", text(detail, R.id.textposition));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
				.contains("<p>John has led Grace Church since 2005.</p>"));
		// No twitter or instagram: those icons fold away; phone and facebook stay and act.
		assertEquals(0, detail.findViewById(R.id.imagetwitter).getLayoutParams().width);
		assertEquals(0, detail.findViewById(R.id.imageints).getLayoutParams().width);
		assertTrue(detail.findViewById(R.id.imgphone).getLayoutParams().width > 0);
		detail.findViewById(R.id.imgphone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		// ACTION_CALL dials the number directly instead of only opening the dialer with it.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0299990001", call.getDataString());
		detail.findViewById(R.id.imagefacebook).performClick();
		// The social link opens in the app's own BlogDetailWeb screen, carried in its link extra.
		assertEquals("https://www.facebook.com/gracechurch", next(detail, BlogDetailWeb.class).getStringExtra("link"));
	}

	@Test
	public void aPartnerWithAWebSiteOpensItAndOneWithoutOpensItsDetail() throws Exception {
		PartnersActivity partners = launch(PartnersActivity.class, signIn(878));
		ListView list = partners.findViewById(R.id.stafflist);
		row(list, 2, 0).findViewById(R.id.imagestaff).performClick();
		// The first partner has a site, so the tap opens WebViewUrlActivy with that site in the
		// url extra instead of opening the detail screen.
		Intent site = next(partners, WebViewUrlActivy.class);
		assertEquals("https://media.example/partners/foodbank.html", site.getStringExtra("url"));
		WebViewUrlActivy page = launch(WebViewUrlActivy.class, site);
		assertEquals("https://media.example/partners/foodbank.html", loadedUrl(page, R.id.webView01));
		// The top bar shows only the host part of the loaded URL.
		assertEquals("media.example", text(page, R.id.texttop));

		// websiteLinks null in the JSON arrives as the text "null": no site, so the detail.
		list.getChildAt(1).findViewById(R.id.imagestaff).performClick();
		assertEquals("Hope Mission", next(partners, StaffDetailActivity.class).getStringExtra("name"));
	}

	@Test
	public void notificationsShowTheirTimeAndOnlyALinkedOneOpens() throws Exception {
		Intent signedIn = signIn(878);
		NotificationsActivity notifications = launch(NotificationsActivity.class, signedIn);
		ListView list = notifications.findViewById(R.id.listviewnotification);
		View camp = row(list, 2, 0);
		View prayer = list.getChildAt(1);
		assertEquals("Camp registration", text(camp, R.id.notificationstitle));
		assertEquals("Register online before Friday.", text(camp, R.id.notificationsmessage));
		// The send time shows as hh:mm am/pm, then the weekday, day and month, with no year.
		assertEquals("05:53 pm, Friday 05 April", text(camp, R.id.notificationsenttimenice));
		// A layout width of zero hides the link icon on rows without a link; rows with a link keep
		// a positive width.
		assertTrue(camp.findViewById(R.id.imagetarge).getLayoutParams().width > 0);
		assertEquals(0, prayer.findViewById(R.id.imagetarge).getLayoutParams().width);

		// The unlinked row is clicked first, so its null result is not masked by the Intent the
		// linked row starts.
		list.performItemClick(prayer, 1, 1);
		assertNull(shadowOf(notifications).getNextStartedActivity());
		list.performItemClick(camp, 0, 0);
		Intent link = next(notifications, WebViewUrlActivy.class);
		assertEquals("https://media.example/notify/camp.html", link.getStringExtra("url"));
		// Unlike the about comment page, the notification's link carries the church token.
		assertEquals("tokGrace", link.getStringExtra("token"));
		assertEquals("https://media.example/notify/camp.html", loadedUrl(launch(WebViewUrlActivy.class, link), R.id.webView01));
		// The unlinked row, recycled for the linked one, shows its link icon again.
		assertTrue(list.getAdapter().getView(0, prayer, list).findViewById(R.id.imagetarge).getLayoutParams().width > 0);
	}

	@Test
	public void aboutCommentLinkOpensItsPageEvenWithoutTheChurchCredentials() throws Exception {
		AboutsActivity about = launch(AboutsActivity.class, signIn(878));
		about.findViewById(R.id.relcomment).performClick();
		Intent comment = next(about, WebViewUrlActivy.class);
		assertNull(comment.getStringExtra("token"));
		WebViewUrlActivy page = launch(WebViewUrlActivy.class, comment);
		assertEquals("http://shared.appvendor.example/forms/comments.php", loadedUrl(page, R.id.webView01));
	}

	@Test
	public void giveShowsTheLinkOfTheHomeElementThatNamesGive() throws Exception {
		final WebViewActivy give = launch(WebViewActivy.class, signIn(878));
		// The give URL appears only after the home elements load, so the WebView is polled until
		// it holds that URL.
		waitFor(() -> "https://media.example/give/grace.html".equals(loadedUrl(give, R.id.webView01)));
		assertEquals("Give", text(give, R.id.texttop));
	}

	@Test
	public void guideOneQuoteChecksItsFieldsAndArrivesByMail() throws Exception {
		GuideOneActivity guide = launch(GuideOneActivity.class, signIn(878));
		// The page title is polled so that the screen has finished loading before the quote link
		// is tapped.
		waitFor(() -> "Guide One".equals(text(guide, R.id.texttop)));
		guide.findViewById(R.id.textgetaquote).performClick();
		Intent intent = next(guide, QuoteActivity.class);
		assertEquals(878, intent.getIntExtra("id", 0));
		QuoteActivity quote = launch(QuoteActivity.class, intent);
		int[] fields = {R.id.ediline, R.id.ediname, R.id.ediadd, R.id.edicity, R.id.edistate, R.id.edizip,
				R.id.edihomep, R.id.ediworkp, R.id.ediemail, R.id.ediother};
		// The nanoTime suffix makes this name unique on each run, so mailTo can tell this quote's
		// mail from any mail left in the box by earlier runs.
		String name = "Ann Quote" + System.nanoTime();
		// Zip, the sixth value, is empty, so the first submit fails the field check.
		String[] values = {"Church property", name, "1 Main St", "Sydney", "NSW", "", "0299990003", "0299990004",
				"ann@mail.example", "Two buildings"};
		for (int i = 0; i < fields.length; i++) {
			((EditText) quote.findViewById(fields[i])).setText(values[i]);
		}
		quote.findViewById(R.id.relsubmit).performClick();
		// A failed check shows a toast that names the field and opens no dialog.
		assertEquals("Please fill out the Zip", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) quote.findViewById(R.id.edizip)).setText("2000");
		quote.findViewById(R.id.relsubmit).performClick();
		// A valid submit opens a dialog titled succeed and clears the form; the name field is
		// checked here as one example.
		assertEquals("succeed", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals("", text(quote, R.id.ediname));
		String[] mail = new String[1];
		// The mail is sent in the background, so the inbox is polled; the one-element array
		// carries the found body out of the lambda, which can only capture effectively final
		// locals.
		waitFor(() -> (mail[0] = mailTo("recipient@mail.example", name)) != null);
		// The body lists each field as Label:value, joined by commas in form order.
		assertEquals("Product Line:Church property,Name:" + name + ",Address:1 Main St,City:Sydney,State:NSW,Zip:2000,"
				+ "Home Phone Number:0299990003,Work Phone Number:0299990004,Email:ann@mail.example,Other:Two buildings", mail[0]);
	}

	/** The body of the mail in this recipient's POP3 box that contains the text, or null. */
	private static String mailTo(String user, String containing) throws Exception {
		// GreenMail's Angus jar also lists a "pop3" provider (for jakarta.mail); take javax.mail's own.
		Properties props = new Properties();
		props.put("mail.pop3.class", "com.sun.mail.pop3.POP3Store");
		Store store = Session.getInstance(props).getStore("pop3");
		// Logs in with the user name as its own password.
		store.connect("smtp.qq.com", 110, user, user);
		try {
			Folder inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
			for (Message message : inbox.getMessages()) {
				// Every message in the box must have the subject info, so any other mail there
				// fails the test.
				assertEquals("info", message.getSubject());
				// Reads the first body part as a String, so the mail must be multipart with a text
				// first part.
				String body = (String) ((Multipart) message.getContent()).getBodyPart(0).getContent();
				if (body.contains(containing)) {
					return body;
				}
			}
			// Returning null keeps waitFor polling until the mail arrives or the 20 s limit runs
			// out.
			return null;
		} finally {
			// The store is closed on every path, including a found return and a failed assertion.
			store.close();
		}
	}

	@Test
	public void eachResourceTileOpensItsOwnBundledPage() throws Exception {
		Intent signedIn = signIn(878);
		StaffResources resources = launch(StaffResources.class, signedIn);
		// tiles, titles and pages are parallel arrays: index k names one tile, its title view and
		// its asset page.
		int[] tiles = {R.id.relbcp, R.id.reloguyf, R.id.relmts, R.id.relpfale, R.id.relprtil, R.id.relsasp, R.id.relvs, R.id.relyms};
		int[] titles = {R.id.txtbcp, R.id.txtoguyf, R.id.txtmts, R.id.txtpfale, R.id.txtprtil, R.id.txtsasp, R.id.txtvs, R.id.txtyms};
		String[] pages = {"bck", "baoguy", "mts", "pfale", "prtic", "sasp", "vs", "yms"};
		for (int k = 0; k < tiles.length; k++) {
			resources.findViewById(tiles[k]).performClick();
			Intent intent = next(resources, StaffResourcesDetailWeb.class);
			assertTrue(text(resources, titles[k]).length() > 0);
			// Tiles are numbered from 1 in array order, so the tile at index k passes item k + 1.
			assertEquals(k + 1, intent.getIntExtra("item", 0));
			StaffResourcesDetailWeb page = launch(StaffResourcesDetailWeb.class, intent);
			assertEquals(text(resources, titles[k]), text(page, R.id.staffresourcestitle));
			// Some asset names differ from the tile ids; for example, relbcp loads bck.html and
			// relprtil loads prtic.html.
			assertEquals("file:///android_asset/" + pages[k] + ".html", loadedUrl(page, R.id.webView1));
			// Opening the asset also shows that the page is bundled with the app and is not empty.
			try (InputStream in = page.getAssets().open(pages[k] + ".html")) {
				assertTrue(in.read() > 0);
			}
		}
	}
}
