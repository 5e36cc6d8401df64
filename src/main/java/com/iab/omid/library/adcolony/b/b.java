/*
 * Keeps one shared instance holding an application context and a listener. b() sets flag b and
 * sends the inverse of flag c to the state publisher of every session the registry's b() yields;
 * c() resets both flags and drops the listener.
 */
package com.iab.omid.library.adcolony.b;

import android.annotation.SuppressLint;
import android.content.Context;

import fgl.android.support.annotation.NonNull;

public class b {
	@SuppressLint("StaticFieldLeak")
	private static b instance = new b();
	private Context context;
	private a listener;

	private boolean b;
	private boolean c;

	private b() {}

	public static b a() { return instance; }

	private void pushActiveState() {
		boolean active = !c;
		for (com.iab.omid.library.adcolony.adsession.a session : com.iab.omid.library.adcolony.b.a.a().b())
			session.getAdSessionStatePublisher().a(active);
	}

	public void a(@NonNull Context context) {
		// Stores the application context rather than the passed one, so the static instance never
		// holds an Activity.
		this.context = context.getApplicationContext();
	}

	public void a(a listener) {
		this.listener = listener;
	}

	public void b() {
		this.b = true;
		pushActiveState();
	}

	public void c() {
		b = false;
		c = false;
		listener = null;
	}

	public boolean d() { return !c; }

	public interface a {

	}

}
