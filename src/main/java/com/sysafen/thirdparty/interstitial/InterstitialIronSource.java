/*
 * Connects IronSource interstitials to the InterstitialAdSdk callbacks through a shared common
 * instance. initializeSdkImpl checks the interstitial flag and the common instance's configured
 * state and app key, registers sdkListener, and initializes at once if the common SDK has already
 * started; otherwise it waits for that callback. initialize installs an IronSource
 * InterstitialListener that turns IronSource events into ready, loading, showing, completed and
 * failure callbacks, then starts the first load. m_isInterstitialReady keeps a local ready state
 * that is checked alongside IronSource.isInterstitialReady. getCommonInstance is the hook a
 * subclass overrides to choose which common instance is used.
 */
package com.sysafen.thirdparty.interstitial;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public
class InterstitialIronSource extends InterstitialAdSdk {

    //////////////////////////////////////////////////////////////////
    //
    //  Member variables
    //

    //
    //  Private
    //

    boolean m_isConfigured;
    boolean m_isInitialized;
    boolean m_isInterstitialReady;

    //////////////////////////////////////////////////////////////////
    //
    //  Instance Hooks
    //

    @Override
    protected
    void initializeSdkImpl() {

        // Null when there is no common instance or its metadata key was missing.
        final String appKey = getCommonInstance() != null ? getCommonInstance().getAppKey() : null;

        if (getBooleanMetadata("co.enhance.ironsource.interstitial.enabled") &&
                getCommonInstance() != null && getCommonInstance().isConfigured() && appKey != null) {

            try {
                // Register to be notified when the common SDK finishes initializing
                getCommonInstance().setInterstitialListener(sdkListener);

                logDebug("configured");
                m_isConfigured = true;

                // If the common SDK is already initialized, initialize right away
                if(getCommonInstance().isInitialized()) {
                    initialize();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } else {
            logDebug("interstitials not configured");
        }
    }

    @Override
    protected
    void onDataConsentStatusChange (DataConsent.Status oldStatus, DataConsent.Status newStatus) {
    }

    @Override
    public
    boolean autoConfirmDataConsentOptIn () {
        return(true);
    }

    @Override
    public
    DataConsent.Status getDataConsentStatus () {
        // Reports whatever consent status the shared common instance holds.
        return (getCommonInstance().getDataConsentStatus());
    }

    @Override
    public
    DataConsent.Type getRecommendedDataConsentType () {
        return(DataConsent.Type.API);
    }

    @Override
    public
    boolean requiresDataConsent () {
        return(true);
    }

    /**	SDK is initialized */
    private CommonIronSource.SdkListener sdkListener = new CommonIronSource.SdkListener () {

        @Override
        public
        void onInitialized () {
            initialize();
        }
    };

    private
    void initialize() {
        if(m_isInitialized)
            return;

        // Set before the listener install, so a second trigger returns early even if the calls
        // below throw.
        m_isInitialized = true;

        try {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    logDebug("onInterstitialReady");
                    // Set before the callback, so a show request made from within
                    // onInterstitialReady already sees the ad as ready.
                    m_isInterstitialReady = true;
                    onInterstitialReady();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    logDebug("onInterstitialLoadFailed with error: " + ironSourceError.toString());
                    onInterstitialUnavailable();
                    m_isInterstitialReady = false;
                }

                @Override
                public void onInterstitialAdOpened() {
                    onInterstitialShowing();
                }

                @Override
                public void onInterstitialAdClosed() {
                    // After a close, the next ad is reported as ready right away if IronSource
                    // already holds one, using the same loading-then-ready order as a fresh load;
                    // otherwise a new load starts.
                    onInterstitialCompleted();
                    // Report the next ad if one is already ready, otherwise fetch a new one
                    if(IronSource.isInterstitialReady()) {
                        onInterstitialLoading();
                        m_isInterstitialReady = true;
                        onInterstitialReady();
                    } else {
                        fetchAd();
                    }
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    onInterstitialFailedToShow();
                }

                @Override
                public void onInterstitialAdClicked() {
                    onInterstitialClicked();
                }

            });

            m_isInitialized = true;
            // Starts the first load right after the listener is in place.
            fetchAd();
        } catch(Exception e) {
            e.printStackTrace();
        } catch(Error e) {
            e.printStackTrace();
        }
    }

    private
    void fetchAd() {
        // Does nothing before initialize has run.
        if (m_isInitialized) {
            try {
                // Loading is reported before the request, and the listener later reports ready or
                // unavailable.
                onInterstitialLoading();
                IronSource.loadInterstitial();
            } catch (Exception e) {
                logError("exception in IronSource: " + e.toString(), e);
            } catch (Error e) {
                logError("error in IronSource: " + e.toString(), e);
            }
        }
    }

    @Override
    public
    boolean showInterstitialAd() {
        // The instance name is not used by the overload, so null is passed.
        return( showInterstitialAd(null) );
    }

    @Override
    public
    boolean showInterstitialAd(String instanceName) {
        if (m_isConfigured && m_isInitialized) {
            try {
                // Either readiness source is enough to attempt a show.
                if (IronSource.isInterstitialReady() || m_isInterstitialReady) {
                    logDebug("show");
                    // The local flag is cleared and unavailable is reported before showing; the
                    // next ready comes from onInterstitialAdClosed or a later load.
                    m_isInterstitialReady = false;
                    onInterstitialUnavailable();
                    IronSource.showInterstitial();
                    return(true);
                }
                // When nothing is ready, a load starts and the request is reported as failed, so
                // the caller can retry after ready arrives.
                fetchAd();
                logDebug("no ad is currently ready");
                onInterstitialFailedToShow();
            } catch (Exception e) {
                logError("exception showing IronSource ad: " + e.toString(), e);
                onInterstitialFailedToShow();
            } catch (Error e) {
                logError("error showing IronSource ad: " + e.toString(), e);
                onInterstitialFailedToShow();
            }
        } else {
            logDebug("not configured");
            onInterstitialFailedToShow();
        }
        return(false);
    }

    protected
    CommonIronSource getCommonInstance() {
        // The base hook uses the plain IronSource common singleton.
        return CommonIronSource.getInstance();
    }

    @Override
    public
    void forceHide() {

    }

    @Override
    public
    String getSdkId() {
        // Reports the common SDK's id, name and version, so the interstitial is listed under the
        // same SDK.
        return(CommonIronSource.SDK_ID);
    }

    @Override
    public
    String getSdkName() {
        return(CommonIronSource.SDK_NAME);
    }

    @Override
    public
    String getSdkVersion() {
        return(CommonIronSource.SDK_VERSION);
    }
}
