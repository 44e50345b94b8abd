/*
 * Carries a single flag telling whether the enterprise allows third-party (gateway) sign-in for
 * meetings.
 */
package com.lanvilio.ylservice.account.bean;

/**
 * The enterprise's meeting configuration for third-party (enterprise gateway) sign-in.
 */
public class EnterpriseConferenceCfgModel {
    /**
     * A Java boolean field, so it starts false; third-party sign-in counts as off until the setter
     * enables it.
     */
    private boolean mEnableEnterpriseThirdParty;

    public boolean isEnableEnterpriseThirdParty() {
        return mEnableEnterpriseThirdParty;
    }

    public void setEnableEnterpriseThirdParty(boolean enableEnterpriseThirdParty) {
        mEnableEnterpriseThirdParty = enableEnterpriseThirdParty;
    }

    @Override
    public String toString() {
        return "EnterpriseConferenceCfgModel{enableEnterpriseThirdParty=" + mEnableEnterpriseThirdParty + "}";
    }
}
