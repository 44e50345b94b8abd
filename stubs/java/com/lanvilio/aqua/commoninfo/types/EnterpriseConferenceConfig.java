package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's EnterpriseConferenceConfig: whether third-party sign-in is on for
 * the enterprise.
 */
public class EnterpriseConferenceConfig {
    private boolean mEnableEnterpriseThirdParty;

    public boolean getEnableEnterpriseThirdParty() {
        return mEnableEnterpriseThirdParty;
    }

    public void setEnableEnterpriseThirdParty(boolean enableEnterpriseThirdParty) {
        mEnableEnterpriseThirdParty = enableEnterpriseThirdParty;
    }

    @Override
    public String toString() {
        return "EnterpriseConferenceConfig{enableEnterpriseThirdParty=" + mEnableEnterpriseThirdParty + "}";
    }
}
