/*
 * Reads the IronSource app key from metadata in initializeSdkImpl and counts as configured when
 * the key exists and at least one of the interstitial, rewarded, offerwall or banner flags is on.
 * IronSource itself is only started later, in initialize, once advertisingIdObtained supplies a
 * non-empty id, which becomes the user id before init with the foreground activity. After a
 * successful start, each per-format listener registered at that moment is notified, so format
 * classes that register later must check isInitialized themselves. A static slot holds the shared
 * instance, and subclasses redirect that slot to their own static by overriding setCommonInstance
 * and getCommonInstance. Activity pause/resume and consent changes are forwarded to IronSource.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.enhance.sdks.implementation.OfferwallSdk;
import com.sysafen.enhance.sdks.implementation.OverlayAdSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public
class CommonIronSource extends CommonSdk {

    //////////////////////////////////////////////////////////////////
    //
    //  Inner types
    //

    public
    interface SdkListener {
        /**
         * Called once by initialize, right after IronSource has been started.
         */
        abstract
        void onInitialized ();
    }

    //////////////////////////////////////////////////////////////////
    //
    //  Constants
    //

    public static final String SDK_ID      = "ironsource";
    public static final String SDK_NAME    = "IronSource";
    public static final String SDK_VERSION = "6.9.0";

    //////////////////////////////////////////////////////////////////
    //
    //  Member variables
    //

    //
    //  Static
    //

    private static CommonIronSource m_instance;

    //
    //  Private
    //

    private String m_advertisingId;
    private String appKey;
    private boolean m_configured;
    /**
     * Package-visible; set only by a successful initialize, and read through isInitialized by
     * format classes.
     */
    boolean m_isInitialized;

    private SdkListener interstitialListener;
    private SdkListener rewardedListener;
    private SdkListener bannerListener;
    private SdkListener offerwallListener;

    //////////////////////////////////////////////////////////////////
    //
    //  instance HOOKS
    //

    public
    CommonIronSource () {
        // The first instance fills the slot and later ones leave it alone. Because both hooks are
        // overridable, a CommonIronSourceMediation fills its own static and never touches this
        // class's m_instance.
        if (getCommonInstance() == null)
            setCommonInstance(this);
    }

    @Override
    protected
    void initializeSdkImpl () {
        // Stays null when the metadata key is missing, and then the whole SDK is reported as not
        // configured.
        appKey = Enhance.getStringMetadata("co.enhance.ironsource.app_key");

        // Each format flag is read through its own format base class; any single flag is enough,
        // e.g. only banner enabled still configures.
        if (appKey != null &&
                (InterstitialAdSdk.getBooleanMetadata("co.enhance.ironsource.interstitial.enabled") ||
                 RewardedAdSdk.getBooleanMetadata("co.enhance.ironsource.rewarded.enabled") ||
                 OfferwallSdk.getBooleanMetadata("co.enhance.ironsource.offerwall.enabled") ||
                 OverlayAdSdk.getBooleanMetadata("co.enhance.ironsource.banner.enabled"))) {

            Enhance.getForegroundActivity();

            try {
                logDebug("initialize SDK");
                // isConfigured returns this flag, and InterstitialIronSource requires it before
                // registering its listener.
                m_configured = true;
            } catch(Exception e) {
                logError("exception in IronSource: " + e.toString(), e);
            } catch(Error e) {
                logError("error in IronSource: " + e.toString(), e);
            }
        } else {
            logDebug("not configured");
        }
    }

    @Override
    protected
    void onDataConsentStatusChange (DataConsent.Status oldStatus, DataConsent.Status newStatus) {
        //  Pass the consent on to IronSource on either opt in or opt out.
        try {
            // Only the final opt-in or opt-out states are forwarded; any other status leaves
            // IronSource unchanged.
            if (newStatus == DataConsent.Status.OPTED_IN || newStatus == DataConsent.Status.OPTED_OUT) {
                IronSource.setConsent(isDataConsentOptedIn());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    boolean autoConfirmDataConsentOptIn () {
        return true;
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

    private
    void initialize () {
        // The guard makes repeated advertisingIdObtained calls harmless after one successful
        // start.
        if (!m_isInitialized) {
            // With a null or empty id nothing happens and m_isInitialized stays false, so the next
            // advertisingIdObtained call gets another try.
            if (m_advertisingId != null && (!m_advertisingId.isEmpty())) {
                try {
                    //  set advertising id as user id before initializing
                    IronSource.setUserId(m_advertisingId);

                    //  use client-side callbacks
                    SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

                    // appKey comes from initializeSdkImpl, so that method must have run before an
                    // advertising id arrives.
                    IronSource.init(Enhance.getForegroundActivity(), appKey);
                    IronSource.onPause(Enhance.getForegroundActivity());
                    IronSource.onResume(Enhance.getForegroundActivity());

                    // Set before the listeners fire, so a listener that checks isInitialized
                    // already sees true.
                    m_isInitialized = true;

                    // Listeners are notified in a fixed order: interstitial, rewarded, banner,
                    // offerwall. Formats that have not registered yet are skipped here.
                    if(interstitialListener != null)
                        interstitialListener.onInitialized();
                    if(rewardedListener != null)
                        rewardedListener.onInitialized();
                    if(bannerListener != null)
                        bannerListener.onInitialized();
                    if(offerwallListener != null)
                        offerwallListener.onInitialized();

                    // The debug flag is read through RewardedAdSdk's metadata lookup, even though
                    // it affects the whole integration.
                    if(RewardedAdSdk.getBooleanMetadata("fgl.enhance.debug")) {
                        //  Validate integration
                        IntegrationHelper.validateIntegration(Enhance.getForegroundActivity());
                    }
                } catch(Exception e) {
                    // If a call above throws before m_isInitialized is set, the flag stays false
                    // and a later advertising id triggers a fresh attempt.
                    logError("exception in IronSource: " + e.toString(), e);
                } catch(Error e) {
                    logError("error in IronSource: " + e.toString(), e);
                }
            }
        }
    }

    @Override
    public
    void advertisingIdObtained (String id) {
        super.advertisingIdObtained(id);
        // The id is stored before initialize, which reads it from the field.
        m_advertisingId = id;
        initialize();
    }

    @Override
    public
    void activityOnResume (Activity activity) {
        super.activityOnResume(activity);

        // Passes the current foreground activity rather than the activity parameter.
        IronSource.onResume(Enhance.getForegroundActivity());
    }

    @Override
    public
    void activityOnPause (Activity activity) {
        super.activityOnPause(activity);

        IronSource.onPause(Enhance.getForegroundActivity());
    }

    @Override
    public
    boolean isConfigured () {
        return(m_configured);
    }

    @Override
    public
    String getSdkId () {
        return(SDK_ID);
    }

    @Override
    public
    String getSdkName () {
        return(SDK_NAME);
    }

    @Override
    public
    String getSdkVersion () {
        return(SDK_VERSION);
    }

    /**
     * Null until initializeSdkImpl has run, or when the metadata key is absent.
     */
    public
    String getAppKey() {
        return appKey;
    }

    public
    static CommonIronSource getInstance() {
        // Returns only this class's slot; the mediation subclass has a separate one.
        return m_instance;
    }

    public
    boolean isInitialized() {
        return m_isInitialized;
    }

    //  Listener notified when initialization succeeds.
    public
    void setInterstitialListener(SdkListener interstitialListener) {
        // One listener per format is kept; a later call replaces it, and null clears it.
        this.interstitialListener = interstitialListener;
    }

    //  Listener notified when initialization succeeds.
    public
    void setRewardedListener(SdkListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    //  Listener notified when initialization succeeds.
    public
    void setBannerListener(SdkListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    //  Listener notified when initialization succeeds.
    public
    void setOfferwallListener(SdkListener offerwallListener) {
        this.offerwallListener = offerwallListener;
    }

    /**
     * Subclasses override this pair so each class keeps its own singleton.
     */
    protected
    void setCommonInstance(CommonIronSource instance) {
        m_instance = instance;
    }

    protected
    CommonIronSource getCommonInstance() {
        return m_instance;
    }
}
