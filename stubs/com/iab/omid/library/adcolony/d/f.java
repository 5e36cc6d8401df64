// Stand-in for the Open Measurement SDK's view helpers.
package com.iab.omid.library.adcolony.d;

import android.view.View;

public class f {
	public static boolean c(View view) { return view.isAttachedToWindow() && view.isShown(); }

	public static float a(View view) { return view.getZ(); }
}
