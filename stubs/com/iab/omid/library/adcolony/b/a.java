// Stand-in for the Open Measurement SDK's ad session registry (bundled in an ad SDK): a singleton
// holding the registered sessions and which of them are active.
package com.iab.omid.library.adcolony.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {
	private static final a instance = new a();
	private final ArrayList<com.iab.omid.library.adcolony.adsession.a> sessions = new ArrayList<>();
	private final ArrayList<com.iab.omid.library.adcolony.adsession.a> activeSessions = new ArrayList<>();

	public static a a() { return instance; }

	public void a(com.iab.omid.library.adcolony.adsession.a session, boolean active) {
		sessions.add(session);
		if (active)
			activeSessions.add(session);
	}

	public Collection<com.iab.omid.library.adcolony.adsession.a> b() { return sessions; }

	public Collection<com.iab.omid.library.adcolony.adsession.a> c() { return activeSessions; }
}
