package com.sytevel.scap.ui.meeting;

import com.lanvilio.call.meetingcontrol.dialog.DefaultClickEvent;

/**
 * The app's handler of the meeting-control dialog's actions (set by HomeActivity through
 * EventFactory); it keeps the SDK's default handling.
 */
public class DemoClickEvent extends DefaultClickEvent {

    public DemoClickEvent() {
    }
}
