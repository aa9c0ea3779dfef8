// A small stand-in for Google Analytics v3's MapBuilder, written for this project (not the library's code).
// It only collects the event fields into a map; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder();
		b.put("category", category);
		b.put("action", action);
		b.put("label", label);
		b.put("value", value == null ? null : value.toString());
		return b;
	}

	private void put(String key, String v) {
		if (v != null) {
			map.put(key, v);
		}
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
