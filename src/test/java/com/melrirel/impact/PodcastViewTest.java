/*
 * Robolectric tests that drive the podcast screen: each signs in, launches PodcastView with the
 * "main" podcast extra, waits for the feed's list adapter, then clicks rows and controls and
 * checks the shown text and the source last given to the media player. The media info provider
 * records every source in `played`, so `last()` can be compared with a `stream(name)` URL or a
 * local file path. The player is a static field of Mp3Player that `player()` reads by reflection
 * and `dropPlayer` pauses and clears after each test. Downloads are checked through notification
 * text, row icons and files on external storage compared with the stub server's files.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PodcastViewTest extends StubsTest {
	/**
	 * Every data source the shadow player was asked about, in call order; `last()` reads only its
	 * end, so a check sees just the most recent source.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void mediaPlayer() {
		// Robolectric's MediaPlayer decodes nothing: every source is taken as a 10 minute track. A
		// new player is given one too, since its getDuration fails without (a real one gives 0).
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			// Duration 600000 ms (10 minutes) and a preparation delay of 0, so preparing finishes
			// at once.
			return new ShadowMediaPlayer.MediaInfo(600000, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("")));
	}

	/** The app keeps one player for the process; each test starts without it. */
	@After
	public void dropPlayer() throws Exception {
		// Pausing before the reference is cleared keeps a playing player from running on,
		// unreferenced, into the next test.
		Mp3Player.puaseanywhere();
		Field player = Mp3Player.class.getDeclaredField("mp3Player");
		player.setAccessible(true);
		// The field is static, so both the target object and the new value are null.
		player.set(null, null);
	}

	@Test
	public void listPlayNextPreviousThenDownloadPlaysOffline() throws Exception {
		PodcastView screen = launch(PodcastView.class, signIn(878).putExtra("podcast", "main"));
		ListView list = screen.findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		// The stub feed holds three episodes, and row 1 is checked as a sample of the title,
		// author and posted-date formats.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Faith and Works", text(row, R.id.rssitemtitle));
		assertEquals("Pastor John Miller", text(row, R.id.rssitemdescription));
		assertEquals("Posted 03:30pm, Sunday 23 February", text(row, R.id.rssitemdate));

		ImageView play = screen.findViewById(R.id.pausebutton);
		// With no episode chosen, play starts the first row, Grace Upon Grace.
		play.performClick();
		assertEquals("Grace Upon Grace", text(screen, R.id.podcasttitle));
		assertEquals(stream("grace-upon-grace"), last());
		// A second click pauses and the button shows the play icon; a third resumes and shows the
		// pause icon again.
		play.performClick();
		assertEquals(R.drawable.playbutton, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertEquals(R.drawable.pausebutton, shadowOf(play.getDrawable()).getCreatedFromResId());

		shadowOf(list).performItemClick(1);
		assertEquals("Faith and Works", text(screen, R.id.podcasttitle));
		assertEquals("Pastor John Miller", text(screen, R.id.podcastuser));
		assertEquals(stream("faith-and-works"), last());
		// Skip goes from row 1 to row 2; the two back clicks below step from row 2 to row 0.
		screen.findViewById(R.id.skipbutton).performClick();
		assertEquals("The Good Shepherd", text(screen, R.id.podcasttitle));
		assertEquals(stream("the-good-shepherd"), last());
		screen.findViewById(R.id.blackbutton).performClick();
		screen.findViewById(R.id.blackbutton).performClick();
		assertEquals("Grace Upon Grace", text(screen, R.id.podcasttitle));
		assertEquals(stream("grace-upon-grace"), last());

		View first = list.getAdapter().getView(0, null, list);
		first.findViewById(R.id.imgdownload).performClick();
		// The download is stored under Ark/media and named after the episode title, not the URL.
		File mp3 = new File(Environment.getExternalStorageDirectory(), "Ark/media/Grace Upon Grace.mp3");
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 is the download's progress notification, and "Finished!" marks its end.
		waitFor(() -> "Finished!".equals(shadowOf(shadowOf(notifications).getNotification(0)).getContentText()));
		// 417 bytes is the size of the stub server's file.
		assertEquals(417, mp3.length());
		shadowOf(list).performItemClick(0);
		// Once the file exists, choosing the row plays the local path instead of the stream URL.
		assertEquals(DataSource.toDataSource(mp3.getPath()), last());
	}

	@Test
	public void aDownloadStartedAsTheLastFinishesKeepsBothFiles() throws Exception {
		PodcastView screen = launch(PodcastView.class, signIn(878).putExtra("podcast", "main"));
		ListView list = screen.findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		ImageView first = list.getAdapter().getView(1, null, list).findViewById(R.id.imgdownload);
		first.performClick();
		// Waiting for the downloaded icon puts the second click after the first download's final
		// report.
		waitFor(() -> shadowOf(first.getDrawable()).getCreatedFromResId() == R.drawable.downloaded);
		// The first download's thread has not ended yet: it waits a second after its last report.
		ImageView second = list.getAdapter().getView(2, null, list).findViewById(R.id.imgdownload);
		second.performClick();
		waitFor(() -> shadowOf(second.getDrawable()).getCreatedFromResId() == R.drawable.downloaded);
		File media = new File(Environment.getExternalStorageDirectory(), "Ark/media");
		File served = new File(System.getProperty("stubs.dir", "stubs"), "data/www/media.example/podcast");
		// Byte-for-byte equality with the served files shows that neither download overwrote or
		// cut the other.
		assertArrayEquals(Files.readAllBytes(new File(served, "faith-and-works.mp3").toPath()), Files.readAllBytes(new File(media, "Faith and Works.mp3").toPath()));
		assertArrayEquals(Files.readAllBytes(new File(served, "the-good-shepherd.mp3").toPath()), Files.readAllBytes(new File(media, "The Good Shepherd.mp3").toPath()));
	}

	@Test
	public void nextAndPreviousStopAtTheEndsAndGoOnFromThePlayingTrack() throws Exception {
		Intent extras = signIn(878).putExtra("podcast", "main");
		PodcastView screen = launch(PodcastView.class, extras);
		ListView list = screen.findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		// Going back with nothing playing only shows the "The First" toast and leaves the title
		// empty.
		screen.findViewById(R.id.blackbutton).performClick();
		assertEquals("The First", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.podcasttitle));
		shadowOf(list).performItemClick(2);
		// Skipping from the last row shows "The Last" and the same episode keeps playing.
		screen.findViewById(R.id.skipbutton).performClick();
		assertEquals("The Last", ShadowToast.getTextOfLatestToast());
		assertEquals("The Good Shepherd", text(screen, R.id.podcasttitle));
		assertEquals(stream("the-good-shepherd"), last());

		// Opened again from the menu while the episode plays, the screen steps on from that episode.
		PodcastView again = launch(PodcastView.class, extras);
		ListView list2 = again.findViewById(R.id.podcastlistview);
		waitFor(() -> list2.getAdapter() != null);
		assertEquals("The Good Shepherd", text(again, R.id.podcasttitle));
		// Back from row 2 goes to row 1, so the step starts from the playing episode, not from row
		// 0.
		again.findViewById(R.id.blackbutton).performClick();
		assertEquals("Faith and Works", text(again, R.id.podcasttitle));
		assertEquals(stream("faith-and-works"), last());
	}

	@Test
	public void afterARotationPlayStartsTheSavedTrackAndADestroyedScreenNoLongerHearsCalls() throws Exception {
		// setup() runs create, start and resume, so the screen is on show before the feed is
		// waited for.
		ActivityController<PodcastView> rotated = Robolectric.buildActivity(PodcastView.class, signIn(878).putExtra("podcast", "main")).setup();
		ListView list = rotated.get().findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(1);
		rotated.get().findViewById(R.id.pausebutton).performClick();
		// recreate() destroys and rebuilds the activity as a rotation does, keeping its saved
		// state.
		rotated.recreate();

		PodcastView again = rotated.get();
		ListView list2 = again.findViewById(R.id.podcastlistview);
		waitFor(() -> list2.getAdapter() != null);
		// After the rebuild no title is shown, yet play restarts row 1, the track chosen before
		// the rotation.
		assertEquals("", text(again, R.id.podcasttitle));
		again.findViewById(R.id.pausebutton).performClick();
		assertEquals("Faith and Works", text(again, R.id.podcasttitle));
		assertEquals(stream("faith-and-works"), last());

		TelephonyManager calls = (TelephonyManager) again.getSystemService(Context.TELEPHONY_SERVICE);
		rotated.pause().stop().destroy();
		// The destroyed screen's phone-state listener has been removed, so no events are still
		// registered.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(calls).getEventFlags());
	}

	@Test
	public void theSeekBarIsDraggedSafelyWithoutAFeedAndSkippingMovesFiveSeconds() throws Exception {
		Intent extras = signIn(878).putExtra("podcast", "main");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored for the second launch.
		NetworkInfo online = network.getActiveNetworkInfo();
		// Without a network no feed loads, so there is no player under the bar.
		shadowOf(network).setActiveNetworkInfo(null);
		SeekBar bar = launch(PodcastView.class, extras).findViewById(R.id.skbProgress);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
		// A tap at the horizontal middle sets the bar to 50 and, with no player loaded, throws
		// nothing.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
		assertEquals(50, bar.getProgress());

		shadowOf(network).setActiveNetworkInfo(online);
		ListView list = launch(PodcastView.class, extras).findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(0);
		// Twenty seconds on the main looper move playback to about 20000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		// The player's skip back and forward controls.
		player().blackplay();
		shadowOf(Looper.getMainLooper()).idle();
		// Skipping back five seconds: 20000 − 5000 = 15000, within 100 ms.
		assertEquals(15000, player().mediaPlayer.getCurrentPosition(), 100);
		player().skbplay();
		shadowOf(Looper.getMainLooper()).idle();
		// Skipping forward five seconds brings it back to 15000 + 5000 = 20000.
		assertEquals(20000, player().mediaPlayer.getCurrentPosition(), 100);
	}

	/** A device whose player prepares a stream only asynchronously. */
	@Implements(MediaPlayer.class)
	public static class AsyncOnlyMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected void prepare() {
			// prepare() always fails, so playback works only if the app falls back to an
			// asynchronous prepare.
			throw new IllegalStateException("Prepare failed.: status=0x1");
		}
	}

	@Test
	@Config(shadows = AsyncOnlyMediaPlayer.class)
	public void aStreamThatOnlyPreparesAsynchronouslyPlays() throws Exception {
		PodcastView screen = launch(PodcastView.class, signIn(878).putExtra("podcast", "main"));
		ListView list = screen.findViewById(R.id.podcastlistview);
		waitFor(() -> list.getAdapter() != null);
		// As on a device, a call the player's state does not allow is an error.
		shadowOf(player().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(list).performItemClick(1);
		// Idling the main looper delivers the asynchronous prepared callback that starts playback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(stream("faith-and-works"), last());
		// Playing here shows that no invalid-state call was made along the way, since EMULATE
		// turns such a call into an error.
		assertTrue(player().mediaPlayer.isPlaying());
	}

	@Test
	public void aDownloadSplitOverThreadsKeepsTheBytesLeftOver() throws Exception {
		PodcastView screen = launch(PodcastView.class, signIn(878).putExtra("podcast", "main"));
		File mp3 = new File(Environment.getExternalStorageDirectory(), "shepherd.mp3");
		// 417 bytes over 5 threads: blocks of 83, and 2 bytes past the last one.
		Thread download = screen.new downloadTask("https://media.example/podcast/the-good-shepherd.mp3", 5, mp3.getPath());
		download.start();
		// Waits at most 20 seconds; if the thread is still running, the byte comparison below
		// fails.
		download.join(20000);
		assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stubs.dir", "stubs"), "data/www/media.example/podcast/the-good-shepherd.mp3").toPath()), Files.readAllBytes(mp3.toPath()));
	}

	/**
	 * Reads the static player that the screen uses, without going through Mp3Player's own methods.
	 */
	private static Mp3Player player() throws Exception {
		Field player = Mp3Player.class.getDeclaredField("mp3Player");
		player.setAccessible(true);
		return (Mp3Player) player.get(null);
	}

	private DataSource last() {
		// Throws IndexOutOfBoundsException if no source has been recorded yet.
		return played.get(played.size() - 1);
	}

	private static DataSource stream(String name) {
		// Builds the stub server URL of an episode from its file name, as the feed lists it.
		return DataSource.toDataSource("https://media.example/podcast/" + name + ".mp3");
	}

	static String text(Object parent, int id) {
		// Takes a row view or an activity; the id must name a TextView, or the cast fails.
		View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void aFailedDownloadFreesTheNextAndOneWithoutALengthFinishes() throws Exception {
		// The first URL is not served by the stub server; the second, under /stream/, is served
		// without a length.
		String[][] episodes = {{"Gone Sermon", "https://media.example/podcast/gone-sermon.mp3"},
				{"Live Sermon", "https://media.example/stream/live-sermon.mp3"}};
		List<com.melrirel.model.RssItemModel> items = new ArrayList<com.melrirel.model.RssItemModel>();
		for (String[] episode : episodes) {
			com.melrirel.model.RssItemModel item = new com.melrirel.model.RssItemModel();
			item.setTitle(episode[0]);
			item.setMp3guid(episode[1]);
			items.add(item);
		}
		com.melrirel.model.RssModel feed = new com.melrirel.model.RssModel();
		feed.setItem(items);
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The adapter is built straight from a hand-made feed with the application context,
		// without a PodcastView.
		com.melrirel.utl.RssAdapter adapter = new com.melrirel.utl.RssAdapter(app, 480, feed);

		// The server has no such file: the row gets its download icon back.
		ImageView gone = adapter.getView(0, null, null).findViewById(R.id.imgdownload);
		gone.performClick();
		// The icon returning to downloadpng shows that the failure was reported and the download
		// slot freed.
		waitFor(() -> shadowOf(gone.getDrawable()).getCreatedFromResId() == R.drawable.downloadpng);
		// The next one comes without a length and still finishes.
		ImageView live = adapter.getView(1, null, null).findViewById(R.id.imgdownload);
		live.performClick();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 now reports the second download, which could start only after the failed
		// one released its slot.
		waitFor(() -> "Finished!".equals(shadowOf(shadowOf(notifications).getNotification(0)).getContentText()));
		assertEquals(R.drawable.downloaded, shadowOf(live.getDrawable()).getCreatedFromResId());
		// Although no length was sent, the whole 417-byte file was written under the episode's
		// title.
		assertEquals(417, new File(Environment.getExternalStorageDirectory(), "Ark/media/Live Sermon.mp3").length());
	}
}
