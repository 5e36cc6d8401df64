/*
 * Runs the same IronSource setup as CommonIronSource but reports a distinct id and name, and keeps
 * its own static instance by overriding the instance hooks. This lets a plain IronSource instance
 * and a mediation instance each hold their own singleton slot.
 */
package com.sysafen.thirdparty.common;

public
class CommonIronSourceMediation extends CommonIronSource {

    //////////////////////////////////////////////////////////////////
    //
    //  Constants
    //

    public static final String SDK_ID = "ironsource_mediation";
    public static final String SDK_NAME = "IronSource Mediation";
    public static final String SDK_VERSION = "6.9.0";

    //////////////////////////////////////////////////////////////////
    //
    //  Member variables
    //

    //
    //  Static
    //

    private static CommonIronSourceMediation m_instance;

    @Override
    protected
    void setCommonInstance(CommonIronSource instance) {
        // The base constructor passes this object, so the cast always receives a
        // CommonIronSourceMediation.
        m_instance = (CommonIronSourceMediation)instance;
    }

    @Override
    protected
    CommonIronSource getCommonInstance() {
        return m_instance;
    }

    /**
     * Hides the base static getInstance, so callers using this class name get the mediation
     * singleton.
     */
    public
    static CommonIronSource getInstance() {
        return m_instance;
    }

    @Override
    public
    String getSdkId() {
        return SDK_ID;
    }

    @Override
    public
    String getSdkName() {
        return SDK_NAME;
    }

    @Override
    public
    String getSdkVersion() {
        return SDK_VERSION;
    }
}
