package com.lanvilio.ylservice.account.bean;

/**
 * What the cloud adds to a signed-in account: whether it was upgraded and whether it manages its
 * party (enterprise).
 */
public class AdditionalInfoModel {
    private boolean mUpgraded;
    private boolean mPartyManager;

    public boolean isUpgraded() {
        return mUpgraded;
    }

    public void setUpgraded(boolean upgraded) {
        mUpgraded = upgraded;
    }

    public boolean isPartyManager() {
        return mPartyManager;
    }

    public void setPartyManager(boolean partyManager) {
        mPartyManager = partyManager;
    }

    @Override
    public String toString() {
        return "AdditionalInfoModel{upgraded=" + mUpgraded + ", partyManager=" + mPartyManager + "}";
    }
}
