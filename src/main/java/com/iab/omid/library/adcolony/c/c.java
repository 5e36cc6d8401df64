/*
 * Collects the distinct top-level views of registered ad sessions, ordered by the z value from
 * f.a, and hands each to the visitor together with the wrapped delegate. The visiting method does
 * not use its view or postVisit arguments, and a(View) returns the object that d.b.a builds from
 * four zeros.
 */
package com.iab.omid.library.adcolony.c;

import android.view.View;

import com.iab.omid.library.adcolony.d.f;

import fgl.android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c implements a {

	private final a delegate;
	public c(a delegate) {
		this.delegate = delegate;
	}

	@Override
	public void a(final View view, final JSONObject parentInfo, final a.a_2 visitor, boolean postVisit) {
		ArrayList<View> rootViews = a();
		for (View rootView : rootViews) {
			visitor.a(rootView, delegate, parentInfo);
		}

	}

	@Override
	public JSONObject a(View rootView) {
		return com.iab.omid.library.adcolony.d.b.a(0, 0, 0, 0);
	}

	@NonNull
	ArrayList<View> a() {
		ArrayList<View> rootViews = new ArrayList<>();
		com.iab.omid.library.adcolony.b.a adSessionRegistry = com.iab.omid.library.adcolony.b.a.a();
		if (adSessionRegistry == null) return rootViews;

		Collection<com.iab.omid.library.adcolony.adsession.a> adSessions = adSessionRegistry.c();
		// Sizes the map from the session count; for example, 5 sessions give a capacity of 13.
		int tableCapacity = adSessions.size() * 2 + 3;
		// Compares views by identity, so each top view enters the list once even when several
		// sessions share it.
		IdentityHashMap<View, View> seenRootViews = new IdentityHashMap<>(tableCapacity);
		for (com.iab.omid.library.adcolony.adsession.a adSession : adSessions) {

			final View rootView = adSession.d();
			// Skips sessions with no view or whose view fails f.c.
			if (rootView == null || !f.c(rootView)) continue;

			View topView = rootView.getRootView();
			if (topView == null || seenRootViews.containsKey(topView)) continue;

			seenRootViews.put(topView, topView);
			float z = f.a(topView);

			// Keep the list ordered by z value
			int rootViewIndex;
			// Walks back from the end past entries with a larger z, so equal z values keep arrival
			// order; for example, list z values [1, 3] and a new 2 give index 1 and the result [1,
			// 2, 3].
			for (rootViewIndex = rootViews.size(); rootViewIndex > 0 && f.a(rootViews.get(rootViewIndex - 1)) > z; rootViewIndex--) {}

			rootViews.add(rootViewIndex, topView);
		}

		return rootViews;
	}
}
