/*
 * Robolectric tests for the IronSource common setup and interstitial adapter, each starting from a
 * fresh Host whose meta-data sets the app key and ad type flags. They check the rules the adapters
 * keep: the setup is configured only with an app key and an enabled ad type, the network starts
 * once on the first non-empty advertising id, only a definite consent reaches it, and an
 * interstitial loads once the common setup starts. The network calls are read from the IronSource
 * debug log lines and the host events from Host's recording listener.
 */
package com.sysafen.thirdparty;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.enhance.core.DataConsent;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.common.CommonIronSourceMediation;
import com.sysafen.thirdparty.interstitial.InterstitialIronSource;
import com.sysafen.thirdparty.interstitial.InterstitialIronSourceMediation;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourceTest {
    /**
     * Meta-data keys the adapters read; values go in as strings, and a flag counts only when it is
     * "true".
     */
    static final String APP_KEY = "co.enhance.ironsource.app_key";
    static final String INTERSTITIAL = "co.enhance.ironsource.interstitial.enabled";
    static final String BANNER = "co.enhance.ironsource.banner.enabled";

    /**
     * The two events a successful interstitial load sends, tagged with the sdk id "ironsource".
     */
    static final List<String> LOADED = asList("ironsource onInterstitialLoading", "ironsource onInterstitialReady");

    @Test
    public void commonSetupNeedsAppKeyAndAnEnabledAdType() {
        // Configured with a key and the banner flag; without a key, or with the only flag "false",
        // it is not.
        new Host(APP_KEY, "key", BANNER, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        assertTrue(common.isConfigured());

        new Host(INTERSTITIAL, "true");
        common = new CommonIronSource();
        common.initializeSdk();
        assertFalse(common.isConfigured());

        new Host(APP_KEY, "key", INTERSTITIAL, "false");
        common = new CommonIronSource();
        common.initializeSdk();
        assertFalse(common.isConfigured());
    }

    @Test
    public void advertisingIdStartsTheNetworkOnceAndTellsEveryListener() {
        // The debug key is set here, and the expected network calls end in validateIntegration.
        Host host = new Host(APP_KEY, "key", INTERSTITIAL, "true", "fgl.enhance.debug", "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        int[] told = new int[1];
        common.setInterstitialListener(() -> told[0]++);
        common.setRewardedListener(() -> told[0]++);
        common.setBannerListener(() -> told[0]++);
        common.setOfferwallListener(() -> told[0]++);

        // Only the first id counts: the second call adds nothing, so setUserId appears once.
        common.advertisingIdObtained("ad-id");
        common.advertisingIdObtained("other-id");

        // The start order is user id, client-side callbacks, init with the app key, then a pause
        // and resume of the foreground activity.
        assertEquals(asList("setUserId ad-id", "setClientSideCallbacks true", "init appKey=key initialized",
                "onPause " + host.activity, "onResume " + host.activity, "validateIntegration " + host.activity),
                Host.network());
        // Four listeners registered, each told exactly once, so the count is 4.
        assertEquals(4, told[0]);
        assertTrue(common.isInitialized());
    }

    @Test
    public void noAdvertisingIdStartsNothing() {
        new Host(APP_KEY, "key", INTERSTITIAL, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        // Both null and an empty id are ignored, leaving the network log empty.
        common.advertisingIdObtained(null);
        common.advertisingIdObtained("");
        assertFalse(common.isInitialized());
        assertEquals(Collections.emptyList(), Host.network());
    }

    @Test
    public void onlyDefiniteConsentReachesTheNetwork() {
        // No initializeSdk or meta-data is needed for consent to be forwarded.
        new Host();
        CommonIronSource common = new CommonIronSource();
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        common.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        common.setDataConsentStatus(DataConsent.Status.UNKNOWN);
        // OPTED_IN gives setConsent true, OPTED_OUT gives false, and UNKNOWN sends nothing.
        assertEquals(asList("setConsent true", "setConsent false"), Host.network());
    }

    @Test
    public void lifecycleIsForwarded() {
        Host host = new Host();
        CommonIronSource common = new CommonIronSource();
        common.activityOnResume(host.activity);
        common.activityOnPause(host.activity);
        // Resume and pause are passed on in the order the host calls them.
        assertEquals(asList("onResume " + host.activity, "onPause " + host.activity), Host.network());
    }

    @Test
    public void interstitialLoadsOnceTheCommonSetupStarts() {
        Host host = new Host(APP_KEY, "key", INTERSTITIAL, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        new InterstitialIronSource().initializeSdk();
        // The interstitial is initialised but the network hasn't started, so no event yet.
        assertEquals(Collections.emptyList(), host.events);

        common.advertisingIdObtained("ad-id");
        assertEquals(LOADED, host.events);

        // Registered after the start: loads at once.
        host.events.clear();
        new InterstitialIronSource().initializeSdk();
        assertEquals(LOADED, host.events);
    }

    @Test
    public void interstitialNeedsItsFlagAndAConfiguredCommonSetup() {
        // The banner flag is set but not the interstitial flag, so the interstitial must stay
        // silent.
        Host host = new Host(APP_KEY, "key", BANNER, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        new InterstitialIronSource().initializeSdk();
        common.advertisingIdObtained("ad-id");

        // No app key, so the common setup is unconfigured and nothing loads even after the id
        // arrives.
        Host unconfigured = new Host(INTERSTITIAL, "true");
        common = new CommonIronSource();
        common.initializeSdk();
        new InterstitialIronSource().initializeSdk();
        common.advertisingIdObtained("ad-id");

        assertEquals(Collections.emptyList(), host.events);
        assertEquals(Collections.emptyList(), unconfigured.events);
        // The exact call "loadInterstitial" must appear in neither case.
        assertFalse(Host.network().contains("loadInterstitial"));
    }

    @Test
    public void interstitialShowsThenLoadsTheNextAndReportsClicks() throws Exception {
        Host host = new Host(APP_KEY, "key", INTERSTITIAL, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        InterstitialIronSource interstitial = new InterstitialIronSource();
        interstitial.initializeSdk();
        common.advertisingIdObtained("ad-id");
        host.events.clear();

        // The ready ad is used up on show, so Unavailable comes first, then Showing and Completed,
        // and the next ad loads.
        assertTrue(interstitial.showInterstitialAd());
        assertEquals(asList("ironsource onInterstitialUnavailable", "ironsource onInterstitialShowing",
                "ironsource onInterstitialCompleted", "ironsource onInterstitialLoading", "ironsource onInterstitialReady"),
                host.events);

        host.events.clear();
        // Reads the listener the adapter registered on the static IronSource field, to fire a
        // click as the network would.
        Field listener = IronSource.class.getDeclaredField("interstitialListener");
        listener.setAccessible(true);
        ((InterstitialListener) listener.get(null)).onInterstitialAdClicked();
        assertEquals(asList("ironsource onInterstitialClicked"), host.events);
    }

    @Test
    public void interstitialShowFailsWithNoneReadyOrUnconfigured() {
        // With an empty app key, loads end Unavailable and showing fails.
        Host host = new Host(APP_KEY, "", INTERSTITIAL, "true");
        CommonIronSource common = new CommonIronSource();
        common.initializeSdk();
        InterstitialIronSource interstitial = new InterstitialIronSource();
        interstitial.initializeSdk();
        common.advertisingIdObtained("ad-id");

        assertFalse(interstitial.showInterstitialAd());
        // A fresh adapter that was never initialised also refuses, and each refused show adds
        // onInterstitialFailedToShow after the load events.
        assertFalse(new InterstitialIronSource().showInterstitialAd());
        assertEquals(asList("ironsource onInterstitialLoading", "ironsource onInterstitialUnavailable",
                "ironsource onInterstitialLoading", "ironsource onInterstitialUnavailable",
                "ironsource onInterstitialFailedToShow", "ironsource onInterstitialFailedToShow"), host.events);
    }

    @Test
    public void mediationTwinsKeepTheirOwnSlotAndId() {
        Host host = new Host(APP_KEY, "key", INTERSTITIAL, "true");
        CommonIronSource common = new CommonIronSource();
        CommonIronSourceMediation mediation = new CommonIronSourceMediation();
        // Constructing an adapter makes it the instance getInstance returns, one per class.
        assertSame(common, CommonIronSource.getInstance());
        assertSame(mediation, CommonIronSourceMediation.getInstance());

        mediation.initializeSdk();
        new InterstitialIronSourceMediation().initializeSdk();
        mediation.advertisingIdObtained("ad-id");
        // Mediation events carry their own sdk id, and the plain common setup stays uninitialised.
        assertEquals(asList("ironsource_mediation onInterstitialLoading", "ironsource_mediation onInterstitialReady"),
                host.events);
        assertFalse(common.isInitialized());
    }
}
