package com.melrirel.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone does: the stand-ins, then the manifest's launcher activity, the main
 * looper running while the app's threads work; each activity the app starts is started in turn,
 * up to the home screen, the screen that starts no other. Of each screen it prints the visible
 * text and writes a screenshot, target/screens/<n>-<Activity>.png, once the screen has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
	@Test
	public void launch() throws Exception {
		StubServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
			View decor = activity.getWindow().getDecorView();
			// A screen has loaded when, after 3 s, it has been idle for 1 s (on the looper's clock):
			// no thread running the app's code, no progress bar shown. It may start another first.
			intent = null;
			long end = System.currentTimeMillis() + 60000;
			for (int ticks = 0, idle = 0; intent == null && (ticks < 30 || idle < 10) && System.currentTimeMillis() < end; ticks++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				idle = busy(decor) ? 0 : idle + 1;
				intent = shadowOf(app).getNextStartedActivity();
			}
			System.out.println("== " + n + " " + cls.getSimpleName());
			print(decor);
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File file = new File(dir, n + "-" + cls.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   (" + file + ")");
		}
	}

	private static boolean busy(View view) {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.melrirel.")
						&& !frame.getClassName().startsWith("com.melrirel.stubs.")) {
					return true;
				}
			}
		}
		return shown(view, ProgressBar.class);
	}

	private static boolean shown(View view, Class<?> cls) {
		if (cls.isInstance(view) && view.isShown()) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shown(((ViewGroup) view).getChildAt(i), cls)) {
				return true;
			}
		}
		return false;
	}

	private static void print(View view) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
