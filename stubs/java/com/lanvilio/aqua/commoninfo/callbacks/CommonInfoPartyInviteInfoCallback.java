package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.PartyInviteInfo;

/**
 * Stand-in for the native core's CommonInfoPartyInviteInfoCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoPartyInviteInfoCallback {

    public void onCommonInfoPartyInviteInfoCallback(int bizCode, String message, PartyInviteInfo data) {
    }
}
