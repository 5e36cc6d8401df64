/*
 * Robolectric tests for the IronSource banner adapter and its mediation twin. A helper starts each
 * banner through the matching common setup, and the tests read the network calls, host events and
 * the popup window Robolectric last saw. They check that the banner is created at the configured
 * size and loads once the setup starts, and that it shows in a popup attached to the activity's
 * window at the requested edge. They also check that hiding the banner detaches it and loads the
 * next one, and that it refuses to show when unready or when given a rectangle.
 */
package com.sysafen.thirdparty;

import static com.sysafen.thirdparty.IronSourceTest.APP_KEY;
import static com.sysafen.thirdparty.IronSourceTest.BANNER;
import static com.sysafen.thirdparty.IronSourceTest.INTERSTITIAL;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sysafen.enhance.sdks.implementation.overlay.Position;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.common.CommonIronSourceMediation;
import com.sysafen.thirdparty.overlay.OverlayIronSource;
import com.sysafen.thirdparty.overlay.OverlayIronSourceMediation;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayIronSourceTest {
    /**
     * Meta-data key for the banner size; an unknown value falls back to BANNER, as the HUGE case
     * shows.
     */
    static final String AD_SIZE = "co.enhance.ironsource.banner.ad_size";
    static final List<String> LOADED = asList("ironsource onOverlayAdLoading", "ironsource onOverlayAdReady");

    /** A banner adapter started through its common setup. */
    static OverlayIronSource startBanner(OverlayIronSource overlay) {
        // The mediation adapter needs the mediation common setup; with the plain one it would
        // never start.
        CommonIronSource common = overlay instanceof OverlayIronSourceMediation ? new CommonIronSourceMediation() : new CommonIronSource();
        common.initializeSdk();
        overlay.initializeSdk();
        // Order matters: both adapters are initialised before the id starts the network, so the
        // banner loads at that moment.
        common.advertisingIdObtained("ad-id");
        return overlay;
    }

    static PopupWindow popup() {
        // The latest popup the application shadow recorded, or null when none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int gravity(PopupWindow popup) {
        View decor = popup.getContentView().getRootView();
        // Masks out the horizontal bits so only TOP or BOTTOM is compared.
        return ((WindowManager.LayoutParams) decor.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Test
    public void bannerIsCreatedAtItsSizeAndLoadedOnceTheCommonSetupStarts() {
        Host host = new Host(APP_KEY, "key", BANNER, "true", AD_SIZE, "LARGE");
        startBanner(new OverlayIronSource());
        // Without the debug key the start logs five calls, so subList(5, 7) takes the sixth and
        // seventh: createBanner at the configured size, then loadBanner.
        assertEquals(asList("createBanner LARGE", "loadBanner"), Host.network().subList(5, 7));
        assertEquals(LOADED, host.events);

        new Host(APP_KEY, "key", BANNER, "true", AD_SIZE, "HUGE");
        startBanner(new OverlayIronSource());
        assertTrue(Host.network().contains("createBanner BANNER"));

        // The banner flag is "false", so nothing is loaded and no event is sent even though the
        // setup starts.
        host = new Host(APP_KEY, "key", INTERSTITIAL, "true", BANNER, "false");
        startBanner(new OverlayIronSource());
        assertFalse(Host.network().contains("loadBanner"));
        assertEquals(Collections.emptyList(), host.events);

        // No common setup at all: not configured, and no crash.
        new Host(APP_KEY, "key", BANNER, "true");
        new OverlayIronSource().initializeSdk();
    }

    @Test
    public void bannerShowsInAPopupThenHidesAndLoadsTheNext() {
        Host host = new Host(APP_KEY, "key", BANNER, "true");
        OverlayIronSource overlay = startBanner(new OverlayIronSource());
        host.events.clear();

        assertTrue(overlay.showOverlay(Position.TOP));
        // The popup is shown by posted main-thread work, so the looper is idled before checking
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = popup();
        View banner = popup.getContentView();
        assertTrue(popup.isShowing());
        assertTrue(banner.isAttachedToWindow());
        // The popup's window token is the activity's decor view token, which ties the banner to
        // the foreground activity.
        assertSame(host.activity.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) banner.getRootView().getLayoutParams()).token);
        assertEquals(Gravity.TOP, gravity(popup));
        // Showing uses up the loaded banner, so Unavailable is the only event sent.
        assertEquals(asList("ironsource onOverlayAdUnavailable"), host.events);
        // A second show while one is already showing is refused.
        assertFalse(overlay.showOverlay(Position.BOTTOM));

        host.events.clear();
        // Hiding dismisses the popup, takes the banner out of its parent and loads the next one.
        overlay.hideOverlay();
        assertFalse(popup.isShowing());
        assertNull(banner.getParent());
        assertEquals(LOADED, host.events);

        // After a hide, a new show works and uses the new edge.
        assertTrue(overlay.showOverlay(Position.BOTTOM));
        assertTrue(popup().isShowing());
        assertEquals(Gravity.BOTTOM, gravity(popup()));
    }

    @Test
    public void bannerRefusesToShowUnreadyOrInARectangle() {
        // An empty app key leaves the banner unready, so showing at an edge is refused.
        Host host = new Host(APP_KEY, "", BANNER, "true");
        OverlayIronSource overlay = startBanner(new OverlayIronSource());
        assertFalse(overlay.showOverlay(Position.TOP));

        host = new Host(APP_KEY, "key", BANNER, "true");
        overlay = startBanner(new OverlayIronSource());
        // The rectangle form is refused even with a loaded banner.
        assertFalse(overlay.showOverlay(0, 0, 320, 50));
        host.events.clear();
        overlay.hideOverlay();
        // Hiding with nothing shown sends no event and creates no popup.
        assertNull(popup());
        assertEquals(Collections.emptyList(), host.events);
    }

    @Test
    public void mediationBannerGoesThroughTheMediationSetup() {
        Host host = new Host(APP_KEY, "key", BANNER, "true");
        OverlayIronSource overlay = startBanner(new OverlayIronSourceMediation());
        // Events carry the mediation sdk id, and the banner shows through the same popup path.
        assertEquals(asList("ironsource_mediation onOverlayAdLoading", "ironsource_mediation onOverlayAdReady"), host.events);
        assertTrue(overlay.showOverlay(Position.BOTTOM));
        assertTrue(popup().isShowing());
    }
}
