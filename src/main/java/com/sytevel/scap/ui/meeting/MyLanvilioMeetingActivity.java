package com.sytevel.scap.ui.meeting;

import android.content.Context;
import android.content.Intent;

import com.lanvilio.call.MeetingCallActivity;

/**
 * The app's own meeting screen, opened by MyMeetingUi in place of the SDK's window; it shows the
 * meeting as the SDK's MeetingCallActivity does.
 */
public class MyLanvilioMeetingActivity extends MeetingCallActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLanvilioMeetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
