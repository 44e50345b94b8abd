/*
 * Replaces the SDK's default meeting window with the app's own meeting screen, opened from the
 * application context.
 */
package com.sytevel.scap.ui.meeting;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.ui.DefaultMeetingUI;

public class MyMeetingUi extends DefaultMeetingUI {
    @Override
    public void showMeetingCallWindow() {
        //展示定制的会议界面
        MyLanvilioMeetingActivity.start(AppWrapper.getApp());
    }
}
