/*
 * Runnable example that plays the host app, loads the common, interstitial and banner adapters,
 * and prints every callback and log line instead of asserting. It follows the order the tests
 * require: the common setup and both ad adapters are initialised first, and the network only
 * starts once an advertising id arrives. Consent is set next, then an interstitial and a bottom
 * banner are shown, posted main-thread work is run, and the banner is hidden.
 */
package com.sysafen.thirdparty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.overlay.Position;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.interstitial.InterstitialIronSource;
import com.sysafen.thirdparty.overlay.OverlayIronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: plays the host app that loads the IronSource adapters, and prints what happens,
 * the framework's callbacks as "host:" lines and every log line (the network stand-in's under
 * the IronSource tag).
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceExample {
    @Test
    public void run() {
        // The log shadow echoes each log line to standard output; it is reset to null at the end
        // so later tests print nothing.
        ShadowLog.stream = System.out;
        new Host("co.enhance.ironsource.app_key", "example-app-key",
                "co.enhance.ironsource.interstitial.enabled", "true",
                "co.enhance.ironsource.banner.enabled", "true",
                "co.enhance.ironsource.banner.ad_size", "SMART");
        // Replaces the listener Host installed, so events are printed instead of collected.
        Enhance.setListener((sdkId, event) -> System.out.println("host: " + sdkId + " " + event));

        CommonIronSource common = new CommonIronSource();
        InterstitialIronSource interstitial = new InterstitialIronSource();
        OverlayIronSource banner = new OverlayIronSource();
        // Initialising alone loads nothing; the interstitial and banner wait for the common setup
        // to start.
        common.initializeSdk();
        interstitial.initializeSdk();
        banner.initializeSdk();
        System.out.println("host: configured " + common.isConfigured());

        // The advertising id is what starts the network, after which both ad types load.
        common.advertisingIdObtained("example-advertising-id");
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);

        System.out.println("host: show interstitial " + interstitial.showInterstitialAd());
        System.out.println("host: show banner at the bottom " + banner.showOverlay(Position.BOTTOM));
        // The banner popup is shown by posted main-thread work, so the looper is idled before
        // hiding it.
        shadowOf(Looper.getMainLooper()).idle();
        banner.hideOverlay();
        System.out.println("host: banner hidden");
        ShadowLog.stream = null;
    }
}
