// Stand-in for the Open Measurement SDK's JSON helpers: a view's geometry.
package com.iab.omid.library.adcolony.d;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
	public static JSONObject a(int x, int y, int width, int height) {
		try {
			return new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
