package com.lanvilio.aqua.commoninfo.types;

import com.lanvilio.aqua.common.types.ListString;

/**
 * Stand-in for the native core's EnterpriseConferenceModeConfig: whether the enterprise's conference
 * modes are on, and their names.
 */
public class EnterpriseConferenceModeConfig {
    private boolean mEnableConferenceMode;
    private ListString mConferenceModes;

    public boolean getEnableConferenceMode() {
        return mEnableConferenceMode;
    }

    public void setEnableConferenceMode(boolean enableConferenceMode) {
        mEnableConferenceMode = enableConferenceMode;
    }

    public ListString getConferenceModes() {
        return mConferenceModes;
    }

    public void setConferenceModes(ListString conferenceModes) {
        mConferenceModes = conferenceModes;
    }

    @Override
    public String toString() {
        return "EnterpriseConferenceModeConfig{enableConferenceMode=" + mEnableConferenceMode + ", conferenceModes=" + mConferenceModes + "}";
    }
}
