/*
 * Checks MsgDialogActivity, which shows the text for a business code in a dialog. start() launches
 * the activity, and the dialog shows the given title and the code's message. Tapping the bottom
 * button closes the dialog and finishes the activity, while a code of 0 starts no activity.
 */
package com.lanvilio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The error dialog that the SDK opens for a business code.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgDialogActivityTest {
    /**
     * Set per test in setUp and used both as the starting context and to read the next started
     * activity.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Initialised before each test, since the message lookup for a code goes through
        // AppWrapper.
        AppWrapper.getInstance().init(mApp);
    }

    @Test
    public void showsTheCodesMessageUntilTheUserClosesIt() {
        MsgDialogActivity.start(mApp, 901309, "Join meeting");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // a task of its own from any context, without wiping the screens already in it
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // setup() runs create, start and resume, which is when the dialog is shown.
        MsgDialogActivity activity = Robolectric.buildActivity(MsgDialogActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Join meeting", ((TextView) dialog.findViewById(com.lanvilio.base.R.id.bs_dialog_title)).getText().toString());
        // 901309 maps to this text, the same one ErrorUtils gives for that code.
        assertEquals("Wrong meeting password.", ((TextView) dialog.findViewById(com.lanvilio.base.R.id.bs_dialog_content)).getText().toString());
        assertFalse(activity.isFinishing());

        // The user taps OK.
        dialog.findViewById(com.lanvilio.base.R.id.bs_dialog_bottom).performClick();
        // Runs tasks posted to the main looper, so the dismiss and finish that follow the click
        // happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codeZeroOpensNothing() {
        MsgDialogActivity.start(mApp, 0);
        // Code 0 starts nothing, so no started intent is queued.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
