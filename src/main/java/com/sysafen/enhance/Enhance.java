package com.sysafen.enhance;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host app's side of the framework: it sets the activity in front and the listener that
 * receives the SDKs' ad events.
 */
public
class Enhance {

    //////////////////////////////////////////////////////////////////
    //
    //  Inner types
    //

    public
    interface Listener {
        void onAdEvent (String sdkId, String event);
    }

    //////////////////////////////////////////////////////////////////
    //
    //  Member variables
    //

    private static Activity m_foregroundActivity;
    /**
     * Both statics are shared by every adapter. While no activity is set, every meta-data lookup
     * returns null.
     */
    private static Listener m_listener;

    //////////////////////////////////////////////////////////////////
    //
    //  Static
    //

    public
    static void setForegroundActivity (Activity activity) {
        m_foregroundActivity = activity;
    }

    public
    static Activity getForegroundActivity () {
        return(m_foregroundActivity);
    }

    public
    static void setListener (Listener listener) {
        m_listener = listener;
    }

    public
    static void onAdEvent (String sdkId, String event) {
        // Events raised before a listener is set are dropped, not queued.
        if (m_listener != null)
            m_listener.onAdEvent(sdkId, event);
    }

    //  The value of the key in the application's manifest meta-data, or null where there is none.
    public
    static String getStringMetadata (String key) {
        if (m_foregroundActivity == null)
            return(null);

        try {
            Bundle metaData = m_foregroundActivity.getPackageManager().getApplicationInfo(
                    m_foregroundActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Manifest values keep their parsed type, so a boolean true comes back through
            // toString as the string "true".
            Object value = metaData != null ? metaData.get(key) : null;
            return(value != null ? value.toString() : null);
        } catch (PackageManager.NameNotFoundException e) {
            return(null);
        }
    }
}
