/*
 * Declares a getter and setter for MeetingUIOptions and a setter for an IMeetingUIProxy.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.call.ui.IMeetingUIProxy;
import com.lanvilio.sdk.base.call.MeetingUIOptions;

public interface IMeetingUIController {

    MeetingUIOptions getMeetingUIOption();

    void setMeetingUIOption(MeetingUIOptions options);

    void setMeetingUIProxy(IMeetingUIProxy proxy);

}
