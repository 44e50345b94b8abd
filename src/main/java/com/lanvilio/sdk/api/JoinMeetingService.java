/*
 * Implements IJoinMeetingService by storing the skip-preview choice in the core settings service,
 * reached through ServiceManager.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.sdk.base.call.IJoinMeetingService;
import com.lanvilio.ylservice.ServiceManager;

public class JoinMeetingService implements IJoinMeetingService {

    @Override
    public void enableSkipPreviewWhenJoinMeeting(boolean enable) {
        ServiceManager.getSettingsService().setSkipPreviewEnable(enable);
    }
}
