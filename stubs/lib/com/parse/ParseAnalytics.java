// Stand-in for Parse analytics (com.parse.ParseAnalytics): no Parse server is reachable here, so
// each event is written to the log instead of being sent.
package com.parse;

import android.util.Log;

import java.util.Map;

public class ParseAnalytics {
	public static void trackEvent(String name, Map<String, String> dimensions) {
		Log.i("ParseAnalytics", name + " " + dimensions);
	}
}
