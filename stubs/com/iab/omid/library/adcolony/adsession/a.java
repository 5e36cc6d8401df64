// Stand-in for the Open Measurement SDK's ad session: its root view and its state publisher.
package com.iab.omid.library.adcolony.adsession;

import android.view.View;

import com.iab.omid.library.adcolony.publisher.AdSessionStatePublisher;

public class a {
	private final View rootView;
	private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

	public a(View rootView) { this.rootView = rootView; }

	public View d() { return rootView; }

	public AdSessionStatePublisher getAdSessionStatePublisher() { return publisher; }
}
