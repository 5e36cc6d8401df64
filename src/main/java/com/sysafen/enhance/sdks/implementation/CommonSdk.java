/*
 * Base class for the ad network adapters: the host app calls its public entry points, and each
 * concrete adapter fills in the abstract hooks. initializeSdk hands straight to initializeSdkImpl.
 * setDataConsentStatus keeps the consent per instance, starting at UNKNOWN, and calls
 * onDataConsentStatusChange only when the value changes. Ad events leave through onAdEvent, tagged
 * with getSdkId, for the static listener in Enhance. Meta-data lookups also go through Enhance and
 * need its foreground activity set first, or they yield null (false for the boolean form).
 */
package com.sysafen.enhance.sdks.implementation;

import android.app.Activity;
import android.util.Log;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;

/**
 * Base of every SDK adapter: setup, data consent, host app hooks, meta-data and logging.
 */
public abstract
class CommonSdk {

    //////////////////////////////////////////////////////////////////
    //
    //  Member variables
    //

    private DataConsent.Status m_dataConsentStatus = DataConsent.Status.UNKNOWN;

    //////////////////////////////////////////////////////////////////
    //
    //  Host app entry points
    //

    public
    void initializeSdk () {
        initializeSdkImpl();
    }

    public
    void setDataConsentStatus (DataConsent.Status status) {
        // The field is stored before the hook runs, so getDataConsentStatus called from inside
        // onDataConsentStatusChange already returns the new status while the old one arrives as an
        // argument.
        DataConsent.Status oldStatus = m_dataConsentStatus;
        m_dataConsentStatus = status;

        // Repeating a status, e.g. OPTED_IN twice, fires the hook only once; the identity compare
        // is exact for enum constants.
        if (oldStatus != status)
            onDataConsentStatusChange(oldStatus, status);
    }

    public
    DataConsent.Status getDataConsentStatus () {
        return(m_dataConsentStatus);
    }

    public
    boolean isDataConsentOptedIn () {
        // UNKNOWN and OPTED_OUT both count as not opted in.
        return(getDataConsentStatus() == DataConsent.Status.OPTED_IN);
    }

    public
    void advertisingIdObtained (String id) {
    }

    public
    void activityOnResume (Activity activity) {
    }

    public
    void activityOnPause (Activity activity) {
    }

    public
    boolean isConfigured () {
        // Reports unconfigured unless a subclass overrides it.
        return(false);
    }

    //////////////////////////////////////////////////////////////////
    //
    //  Instance hooks
    //

    protected abstract
    void initializeSdkImpl ();

    protected abstract
    void onDataConsentStatusChange (DataConsent.Status oldStatus, DataConsent.Status newStatus);

    public abstract
    boolean autoConfirmDataConsentOptIn ();

    public abstract
    DataConsent.Type getRecommendedDataConsentType ();

    public abstract
    boolean requiresDataConsent ();

    public abstract
    String getSdkId ();

    public abstract
    String getSdkName ();

    public abstract
    String getSdkVersion ();

    //////////////////////////////////////////////////////////////////
    //
    //  Helpers
    //

    //  Hands an ad event on to the host app.
    protected
    void onAdEvent (String event) {
        Enhance.onAdEvent(getSdkId(), event);
    }

    public
    static String getStringMetadata (String key) {
        return(Enhance.getStringMetadata(key));
    }

    //  False where the key is absent.
    public
    static boolean getBooleanMetadata (String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so values such as "1"
        // or "yes" also read as false.
        return(Boolean.parseBoolean(Enhance.getStringMetadata(key)));
    }

    protected
    void logDebug (String message) {
        // Every adapter logs under the one tag "Enhance" and is told apart by the name prefix,
        // giving lines such as "Name: message".
        Log.d("Enhance", getSdkName() + ": " + message);
    }

    protected
    void logError (String message, Throwable error) {
        Log.e("Enhance", getSdkName() + ": " + message, error);
    }
}
