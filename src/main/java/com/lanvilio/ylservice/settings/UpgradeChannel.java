package com.lanvilio.ylservice.settings;

/**
 * The channel app upgrades come from: stable releases, faster ones, or insider builds. Stored by
 * its name.
 */
public enum UpgradeChannel {
    STABLE("stable"),
    FASTER("faster"),
    INSIDERS("insiders");

    private final String mName;

    UpgradeChannel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
