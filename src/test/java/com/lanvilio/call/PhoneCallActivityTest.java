package com.lanvilio.call;

import static com.lanvilio.call.CallScreensTestSupport.click;
import static com.lanvilio.call.CallScreensTestSupport.openStarted;
import static com.lanvilio.call.CallScreensTestSupport.signOut;
import static com.lanvilio.call.CallScreensTestSupport.startCallModule;
import static com.lanvilio.call.CallScreensTestSupport.waitIdle;
import static com.lanvilio.call.CallScreensTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.aqua.call.CallFarSide;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A dialled call: it rings on the phone call screen, the far end answers, and the user hangs up
 * from the call's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCallActivityTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void dialledCallRingsIsAnsweredAndHungUp() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        CallEntrance.dial(app, "1002", false);
        CallUiController controller = CallUiController.getInstance();
        assertEquals(PhoneState.PHONE_OUTGOING, controller.getPhoneState());

        ActivityController<PhoneCallActivity> screen = openStarted(app, PhoneCallActivity.class);
        PhoneCallActivity activity = screen.get();
        // Ringing: the called number, and only a cancel button.
        TextView title = activity.findViewById(R.id.title);
        assertEquals("1002", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pickup).getVisibility());

        CallFarSide.answer(controller.getActivePhoneId());
        waitUntil(() -> PhoneState.PHONE_ESTABLISH.equals(controller.getPhoneState()));
        // Talking: the ring layer is gone and the call's bottom bar is up.
        assertEquals(null, activity.findViewById(R.id.ring_layer));
        View hangup = activity.findViewById(R.id.hangup);
        assertNotNull(hangup);

        click(hangup);
        TextView hangupConfirm = activity.findViewById(R.id.pop_finish);
        assertEquals(app.getString(R.string.tk_ring_hangup), hangupConfirm.getText().toString());
        click(hangupConfirm);
        waitIdle();
        assertEquals(PhoneState.IDLE, controller.getPhoneState());
        assertTrue(activity.isFinishing());
        screen.destroy();
    }
}
