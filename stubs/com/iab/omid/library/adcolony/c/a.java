// Stand-in for the Open Measurement SDK's view-tree walker interface.
package com.iab.omid.library.adcolony.c;

import android.view.View;

import org.json.JSONObject;

public interface a {
	void a(View view, JSONObject state, a_2 visitor, boolean postVisit);

	JSONObject a(View view);

	interface a_2 {
		void a(View view, a walker, JSONObject state);
	}
}
