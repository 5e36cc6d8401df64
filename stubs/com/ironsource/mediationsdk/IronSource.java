// Stand-in for the IronSource ad network SDK's entry point, which no reachable registry serves.
// Only the calls the adapters make; each is written to android.util.Log, and each answer comes
// from what it was given: init with an app key, then loads succeed; shows use up a ready ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    static final String TAG = "IronSource";

    private static boolean initialized;
    private static boolean interstitialReady;
    private static InterstitialListener interstitialListener;

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    public static void init(Activity activity, String appKey) {
        initialized = appKey != null && !appKey.isEmpty();
        interstitialReady = false;
        Log.d(TAG, "init appKey=" + appKey + (initialized ? " initialized" : " not initialized"));
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void setConsent(boolean consent) {
        Log.d(TAG, "setConsent " + consent);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        Log.d(TAG, "loadInterstitial");
        interstitialReady = initialized;
        // The ready or failed callback fires at once inside this call, unlike the real SDK, which
        // reports the load result later, after its network request.
        if (initialized)
            interstitialListener.onInterstitialAdReady();
        else
            interstitialListener.onInterstitialAdLoadFailed(notInitialized());
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        Log.d(TAG, "showInterstitial " + (interstitialReady ? "shown" : "none ready"));
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
            return;
        }
        interstitialReady = false;
        // Opened, show-succeeded and closed fire back to back here, whereas in the real SDK closed
        // waits until the user dismisses the ad.
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        Log.d(TAG, "createBanner " + size);
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        Log.d(TAG, "loadBanner");
        if (initialized)
            banner.listener.onBannerAdLoaded();
        else
            banner.listener.onBannerAdLoadFailed(notInitialized());
    }

    private static IronSourceError notInitialized() {
        return new IronSourceError(508, "init() was not called with an app key");
    }
}
