package com.melrirel.utl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the image at a URL into an ImageView off the UI thread, keeping each image in memory and
 * in a file under the app's cache folder. The context is only stored when the loader is made,
 * because FlagNetWork makes one before its activity has a context.
 */
public class ImageLoader {
	/**
	 * Static, so every loader shares the decoded images, keyed by URL.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three images download at once, across all loaders.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let a gone view be collected; the value is the URL last asked for it.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, null, true);
	}

	public void DisplayImage(String url, ImageView imageView, boolean cache) {
		DisplayImage(url, imageView, null, cache);
	}

	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar) {
		DisplayImage(url, imageView, progressBar, true);
	}

	/**
	 * With cache false the image is fetched again even when a copy is kept.
	 */
	public void DisplayImage(final String url, final ImageView imageView, final ProgressBar progressBar, Boolean cache) {
		// String.valueOf stores a null URL as "null", matching the check in show.
		imageViews.put(imageView, String.valueOf(url));
		final boolean useCache = cache == null || cache;
		Bitmap bitmap = useCache ? memoryCache.get(url) : null;
		// A null URL is not fetched; show then only hides the progress bar.
		if (bitmap != null || url == null) {
			show(url, imageView, progressBar, bitmap);
			return;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = load(url, useCache);
				// Views may only be touched on the main thread.
				handler.post(new Runnable() {
					public void run() {
						show(url, imageView, progressBar, loaded);
					}
				});
			}
		});
	}

	private void show(String url, ImageView imageView, ProgressBar progressBar, Bitmap bitmap) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// A view reused for another URL meanwhile keeps its newer image.
		if (bitmap != null && String.valueOf(url).equals(imageViews.get(imageView))) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private Bitmap load(String url, boolean useCache) {
		File file = null;
		try {
			file = getFileByUrl(url);
			// With the cache off the file is fetched and overwritten even if it exists.
			if (!useCache || !file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = is.read(buffer)) != -1;) {
					os.write(buffer, 0, n);
				}
				os.close();
				is.close();
				conn.disconnect();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			// A partly written file is deleted so a later load does not decode it as a kept copy.
			if (file != null) {
				file.delete();
			}
			return null;
		}
	}

	/**
	 * The file in the cache folder that holds, or will hold, the image of this URL.
	 */
	public File getFileByUrl(String url) {
		File dir = new File(context.getCacheDir(), "images");
		// Made on each call, so the folder is back after the cache folder is cleared.
		dir.mkdirs();
		return new File(dir, String.valueOf(String.valueOf(url).hashCode()));
	}
}
