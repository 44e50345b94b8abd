package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's additional account record: whether the account was upgraded and
 * whether it manages its party.
 */
public class AdditionalInfo {
    private boolean mUpgraded;
    private boolean mPartyManager;

    public boolean getUpgraded() {
        return mUpgraded;
    }

    public void setUpgraded(boolean upgraded) {
        mUpgraded = upgraded;
    }

    public boolean getPartyManager() {
        return mPartyManager;
    }

    public void setPartyManager(boolean partyManager) {
        mPartyManager = partyManager;
    }

    @Override
    public String toString() {
        return "AdditionalInfo{upgraded=" + mUpgraded + ", partyManager=" + mPartyManager + "}";
    }
}
