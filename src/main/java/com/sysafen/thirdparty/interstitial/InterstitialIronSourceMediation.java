/*
 * Gives the same interstitial behaviour but is bound to the mediation common instance, and reports
 * the mediation id, name and version.
 */
package com.sysafen.thirdparty.interstitial;

import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.common.CommonIronSourceMediation;

public
class InterstitialIronSourceMediation extends InterstitialIronSource {

    //////////////////////////////////////////////////////////////////
    //
    //  Instance Hooks
    //

    @Override
    protected
    CommonIronSource getCommonInstance () {
        // The parent reads everything through this hook, so the app key, configured and
        // initialized state, listener registration and consent status all come from the mediation
        // instance.
        return (CommonIronSourceMediation.getInstance());
    }

    @Override
    public
    String getSdkId () {
        return(CommonIronSourceMediation.SDK_ID);
    }

    @Override
    public
    String getSdkName () {
        return(CommonIronSourceMediation.SDK_NAME);
    }

    @Override
    public
    String getSdkVersion () {
        return(CommonIronSourceMediation.SDK_VERSION);
    }
}
