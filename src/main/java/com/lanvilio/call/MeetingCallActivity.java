/*
 * Meeting variant of CallViewGroupActivity: start launches this class through the base start, and
 * createCallViewGroup supplies a new MeetingViewGroup bound to this activity.
 */
package com.lanvilio.call;

import android.content.Context;

import com.lanvilio.call.view.BaseCallViewGroup;
import com.lanvilio.call.view.MeetingViewGroup;

/**
 * The meeting call screen: it hosts a MeetingViewGroup.
 */
public class MeetingCallActivity extends CallViewGroupActivity {

    public static void start(Context context) {
        start(context, MeetingCallActivity.class);
    }

    @Override
    protected BaseCallViewGroup createCallViewGroup() {
        return new MeetingViewGroup(this);
    }
}
