// Stand-in for the Parse push service client (com.parse.PushService): no push server is reachable
// here, so it only keeps the subscribed channels, in the app's own preferences so that they last
// across restarts, and the default callback activity. It sends and receives no push.
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushService {
	private static final String PREFS = "com.parse.push";
	private static final String CHANNELS = "channels";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized Set<String> getSubscriptions(Context context) {
		return new HashSet<String>(prefs(context).getStringSet(CHANNELS, new HashSet<String>()));
	}

	public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
		Set<String> channels = getSubscriptions(context);
		channels.add(channel);
		prefs(context).edit().putStringSet(CHANNELS, channels).putString("callback", cls.getName()).commit();
	}

	public static synchronized void unsubscribe(Context context, String channel) {
		Set<String> channels = getSubscriptions(context);
		channels.remove(channel);
		prefs(context).edit().putStringSet(CHANNELS, channels).commit();
	}

	public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		prefs(context).edit().putString("callback", cls.getName()).commit();
	}
}
