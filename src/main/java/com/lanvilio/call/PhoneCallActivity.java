/*
 * Phone variant of CallViewGroupActivity: start launches this class through the base start, and
 * createCallViewGroup supplies a new PhoneViewGroup bound to this activity.
 */
package com.lanvilio.call;

import android.content.Context;

import com.lanvilio.call.view.BaseCallViewGroup;
import com.lanvilio.call.view.PhoneViewGroup;

/**
 * The phone call screen: it hosts a PhoneViewGroup.
 */
public class PhoneCallActivity extends CallViewGroupActivity {

    public static void start(Context context) {
        start(context, PhoneCallActivity.class);
    }

    @Override
    protected BaseCallViewGroup createCallViewGroup() {
        return new PhoneViewGroup(this);
    }
}
