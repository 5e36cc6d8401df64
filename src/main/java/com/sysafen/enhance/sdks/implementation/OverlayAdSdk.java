/*
 * Declares the banner operations an overlay adapter must supply: show at a Position edge or in an
 * x, y, w, h rectangle, each with an optional ad unit suffix, plus refresh and hide. Its callbacks
 * forward fixed event names through onAdEvent.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.overlay.Position;

/**
 * Base of the overlay (banner) adapters. Each callback hands its event on to the host app.
 */
public abstract
class OverlayAdSdk extends CommonSdk {

    public abstract void refreshOverlay ();
    public abstract boolean showOverlay (Position position);
    public abstract boolean showOverlay (Position position, String adUnitSuffix);
    public abstract boolean showOverlay (float x, float y, float w, float h);
    public abstract boolean showOverlay (float x, float y, float w, float h, String adUnitSuffix);
    public abstract void hideOverlay ();

    /**
     * Each event text equals its method name, so the host listener gets e.g. the sdk id with
     * "onOverlayAdReady".
     */
    protected void onOverlayAdLoading ()     { onAdEvent("onOverlayAdLoading"); }
    protected void onOverlayAdReady ()       { onAdEvent("onOverlayAdReady"); }
    protected void onOverlayAdUnavailable () { onAdEvent("onOverlayAdUnavailable"); }
    protected void onOverlayAdClicked ()     { onAdEvent("onOverlayAdClicked"); }
}
