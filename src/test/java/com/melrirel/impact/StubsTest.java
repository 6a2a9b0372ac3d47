package com.melrirel.impact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.MainViewModel;
import com.melrirel.stubs.StubServer;
import com.melrirel.utl.HttpRequest;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Base of the tests: starts the stand-ins once, and waits for the app's threads and handlers. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubsTest {
	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.ensureStarted();
	}

	/**
	 * Runs the main looper, its clock moving on, until the condition holds (at most 20 s); a
	 * condition that throws does not hold yet.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time, while idleFor moves only the looper's clock.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Each round moves the looper clock 100 ms on, running delayed posts that fall due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Boolean done;
			try {
				done = condition.call();
			} catch (Exception e) {
				done = false;
			}
			// Treats a null result as false.
			if (Boolean.TRUE.equals(done)) {
				return;
			}
			// Checked after the condition, so a condition that holds at the deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep gives the app's background threads time to post their results.
			Thread.sleep(20);
		}
	}

	/**
	 * Stores what the splash and the home screen store for a church (the base URL, the client, its
	 * logo and theme, the bar colours), through the app's own requests, and gives the extras every screen is opened
	 * with.
	 */
	public static Intent signIn(int item) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ChurchSelectDao dao = new ChurchSelectDao(context);
		HttpRequest http = new HttpRequest(context);
		dao.addfirsturl();
		// Takes the first client of the answer; an empty list throws IndexOutOfBoundsException.
		ArkClientModel client = http.analyticJsonByArkClientModels(http.doGet(dao.queryurl()
				+ "/ArkClients/StandAlone?API-KEY=YOUR_API_KEY&COMPANY_ID=587&item=" + item)).get(0);
		dao.addone(client);
		((ParseApplication) context).setLogo(client.getLogo());
		((ParseApplication) context).setHometheme(client.getHometheme());
		List<MainViewModel> home = http.analyticJsonByMainViewModels(http.doGet(dao.queryurl()
				+ "/ArkHome/?API-KEY=" + client.getToken() + "&COMPANY_ID=" + client.getId()));
		// The bar colours come from the last home element.
		MainViewModel colours = home.get(home.size() - 1);
		dao.addonecolor(colours.getNbgColor(), colours.getNtxColor(), colours.getTbgColor(), colours.getTtxColor());
		// Carries only id and token; tests add their own extras.
		return new Intent().putExtra("id", client.getId()).putExtra("token", client.getToken());
	}

	/** Launches the app (Strat), runs it until it starts the home screen and gives that screen. */
	public static Activity home() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		launch(Strat.class, new Intent(Intent.ACTION_MAIN));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Launches whatever class the splash chose, so the home's type follows the stored church's
		// theme.
		return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Starts the activity that an intent names, as the system would. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, resume and becoming visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
