/*
 * Holds an enterprise's conference-mode setting: an on/off flag plus the list of modes it offers.
 * The two values are stored independently. A false flag does not clear the list, and an empty or
 * null list does not turn off the flag.
 */
package com.lanvilio.ylservice.account.bean;

import java.util.List;

/**
 * Whether the enterprise's conference modes are on, and which modes it offers.
 */
public class ConferenceModeConfig {
    private boolean mEnableConferenceMode;
    /**
     * Stays null until it is set. The setter stores the caller's list itself, so later changes to
     * that list show here.
     */
    private List<ConferenceModelEntity> mConferenceModeList;

    public boolean isEnableConferenceMode() {
        return mEnableConferenceMode;
    }

    public void setEnableConferenceMode(boolean enableConferenceMode) {
        mEnableConferenceMode = enableConferenceMode;
    }

    public List<ConferenceModelEntity> getConferenceModeList() {
        return mConferenceModeList;
    }

    public void setConferenceModeList(List<ConferenceModelEntity> conferenceModeList) {
        mConferenceModeList = conferenceModeList;
    }

    @Override
    public String toString() {
        // Lists every mode through ConferenceModelEntity's toString, which prints only each mode's
        // name.
        return "ConferenceModeConfig{enableConferenceMode=" + mEnableConferenceMode + ", conferenceModeList=" + mConferenceModeList + "}";
    }
}
