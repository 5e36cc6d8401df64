// Stand-in for the Open Measurement SDK's session state publisher: it publishes to android.util.Log.
package com.iab.omid.library.adcolony.publisher;

import android.util.Log;

public class AdSessionStatePublisher {
	public void a(boolean active) {
		Log.d("OMID", "publish app state " + (active ? "foregrounded" : "backgrounded"));
	}
}
