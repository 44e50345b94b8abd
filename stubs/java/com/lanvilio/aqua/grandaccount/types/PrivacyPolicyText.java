package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's PrivacyPolicyText: the version of the privacy policy.
 */
public class PrivacyPolicyText {
    private String mVersion;

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyText{version=" + mVersion + "}";
    }
}
