/*
 * Adds the show and hide operations each interstitial adapter must supply, plus protected
 * callbacks that the adapter calls as its ad changes state, each sending one fixed event name
 * through onAdEvent.
 */
package com.sysafen.enhance.sdks.implementation;

/**
 * Base of the interstitial adapters. Each callback hands its event on to the host app.
 */
public abstract
class InterstitialAdSdk extends CommonSdk {

    public abstract
    boolean showInterstitialAd ();

    public abstract
    boolean showInterstitialAd (String instanceName);

    public abstract
    void forceHide ();

    /**
     * The event texts equal the method names, and the tests compare these exact strings, so
     * renaming one changes what every host listener receives.
     */
    protected void onInterstitialLoading ()      { onAdEvent("onInterstitialLoading"); }
    protected void onInterstitialReady ()        { onAdEvent("onInterstitialReady"); }
    protected void onInterstitialUnavailable ()  { onAdEvent("onInterstitialUnavailable"); }
    protected void onInterstitialShowing ()      { onAdEvent("onInterstitialShowing"); }
    protected void onInterstitialCompleted ()    { onAdEvent("onInterstitialCompleted"); }
    protected void onInterstitialFailedToShow () { onAdEvent("onInterstitialFailedToShow"); }
    protected void onInterstitialClicked ()      { onAdEvent("onInterstitialClicked"); }
}
