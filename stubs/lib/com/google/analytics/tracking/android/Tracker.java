// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker): no analytics
// service is reachable here, so fields are kept and each hit is written to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		Log.i("Analytics", all.toString());
	}
}
