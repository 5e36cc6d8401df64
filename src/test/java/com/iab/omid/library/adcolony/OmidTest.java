/*
 * Robolectric tests for the bundled measurement library, driven through its short-named classes
 * and checked only by what they log, store and visit. A before-test step empties the two
 * collections reached through b.a.a(), so sessions from one test are not counted in the next. The
 * first test registers two sessions and reads the log and a private field by reflection. The
 * second builds several activity windows with different z order, visibility and attachment and
 * records the order in which the walker's callback receives root views.
 */
package com.iab.omid.library.adcolony;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.iab.omid.library.adcolony.adsession.a;
import com.iab.omid.library.adcolony.c.c;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OmidTest {
    @Before
    public void emptyRegistry() {
        // Both collections are cleared before every test; without this, sessions registered by an
        // earlier test would change the log count and the visit list.
        com.iab.omid.library.adcolony.b.a.a().b().clear();
        com.iab.omid.library.adcolony.b.a.a().c().clear();
    }

    /** A view shown in a new activity's window. */
    static View shownView() {
        // setup() runs the activity through create, start and resume, so the view joins a window
        // that is already shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        return view;
    }

    static a register(View view, boolean active) {
        // A null view is accepted here; the first test registers one as an inactive session.
        a session = new a(view);
        com.iab.omid.library.adcolony.b.a.a().a(session, active);
        return session;
    }

    @Test
    public void appStateReachesEveryRegisteredSessionAndContextIsTheApplication() throws Exception {
        register(shownView(), true);
        // Two sessions, one active with a shown view and one inactive with none; the test expects
        // exactly two OMID log lines, the second reading "publish app state foregrounded".
        register(null, false);
        com.iab.omid.library.adcolony.b.b state = com.iab.omid.library.adcolony.b.b.a();
        state.b();
        assertEquals(2, ShadowLog.getLogsForTag("OMID").size());
        assertEquals("publish app state foregrounded", ShadowLog.getLogsForTag("OMID").get(1).msg);

        // The activity is built without setup; the private field named context must end up holding
        // the application context rather than the activity.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        state.a(activity);
        Field context = state.getClass().getDeclaredField("context");
        context.setAccessible(true);
        assertSame(activity.getApplicationContext(), context.get(state));
    }

    @Test
    public void eachShownRootIsVisitedOnceInAscendingZ() {
        View first = shownView();
        View back = shownView();
        View last = shownView();
        View hidden = shownView();
        // Giving back's root z -1 makes it the lowest root, and the expected list puts it first.
        back.getRootView().setZ(-1);
        hidden.setVisibility(View.GONE);
        register(first, true);
        register(hidden, true);
        register(back, true);
        // A view with no parent or window is registered but must not be visited.
        register(new View(first.getContext()), true);
        register(last, true);
        // This view is added under first's parent, so it shares first's root; that root must still
        // be visited only once.
        a sharedRoot = register(new View(first.getContext()), true);
        ((android.view.ViewGroup) first.getParent()).addView(sharedRoot.d());

        c delegate = new c(null);
        c walker = new c(delegate);
        JSONObject state = new JSONObject();
        List<View> visited = new ArrayList<>();
        // The callback checks that it receives the delegate and the very same state object on
        // every call.
        walker.a(null, state, (view, given, givenState) -> {
            assertSame(delegate, given);
            assertSame(state, givenState);
            visited.add(view);
        }, false);

        // The expected visits are back, first and last roots only; the hidden view, the detached
        // view and the shared root add nothing.
        assertEquals(asList(back.getRootView(), first.getRootView(), last.getRootView()), visited);
        // The view has no laid-out position or size here, so all four values are expected as zero.
        assertEquals("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}", walker.a(first).toString());
    }
}
