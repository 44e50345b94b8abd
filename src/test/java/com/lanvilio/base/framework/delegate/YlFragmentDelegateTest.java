/*
 * Robolectric test of the state machine in YlFragmentDelegate. A host activity puts a StepFragment
 * into a container, and the fragment keeps the delegate it hands out. The test moves that delegate
 * through two RecordingStates while pausing and resuming, pressing back and removing the fragment.
 * Both states write to one shared log, and the test compares the log's full order.
 */
package com.lanvilio.base.framework.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.state.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment of a YlCompatActivity driven through its delegate's state machine.
 */
@RunWith(RobolectricTestRunner.class)
public class YlFragmentDelegateTest {
    /**
     * A fixed id for the host's container, so switchFragment can put the fragment into it without
     * a layout resource.
     */
    private static final int CONTAINER_ID = 0x7f0f0001;

    public static class HostActivity extends YlCompatActivity {
        @Override
        protected void onCreateCustom(Bundle savedInstanceState) {
            super.onCreateCustom(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            setContentView(container);
        }
    }

    public static class StepFragment extends YlCompatFragment<Object> {
        YlFragmentDelegate mFragmentDelegate;

        @Override
        public YlFragmentDelegate getFragmentDelegate() {
            // Keeps the delegate the base returns, so the test can drive the same one the fragment
            // uses. It stays null until something calls this method.
            mFragmentDelegate = super.getFragmentDelegate();
            return mFragmentDelegate;
        }

        @Override
        protected int getLayoutResID() {
            return 0;
        }

        @Override
        protected void initView(View rootView) {
        }
    }

    static class RecordingState extends State {
        private final String mName;
        private final List<String> mLog;

        RecordingState(String name, List<String> log) {
            mName = name;
            mLog = log;
        }

        @Override
        public void onEnter() {
            mLog.add(mName + " enter");
        }

        @Override
        public void onExit() {
            mLog.add(mName + " exit");
        }

        @Override
        public void onPause() {
            mLog.add(mName + " pause");
        }

        @Override
        public void onResume() {
            mLog.add(mName + " resume");
        }

        @Override
        public boolean onBackPressed() {
            mLog.add(mName + " back");
            // Returning true reports the back press as handled.
            return true;
        }
    }

    @Test
    public void statesFollowTransitsLifecycleAndBackPress() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        StepFragment fragment = new StepFragment();
        activity.switchFragment(CONTAINER_ID, fragment);
        // Runs the pending transaction now, so the fragment and its delegate exist before the
        // first transit.
        activity.getSupportFragmentManager().executePendingTransactions();

        List<String> log = new ArrayList<>();
        fragment.mFragmentDelegate.transitTo(new RecordingState("A", log));
        // One pause and resume of the activity should reach the current state A as pause then
        // resume.
        controller.pause().resume();
        // No fragment on the back stack: the back press goes to the current state.
        activity.onBackPressed();
        // Moving to B exits A before entering B.
        fragment.mFragmentDelegate.transitTo(new RecordingState("B", log));
        // Removing the fragment at once pauses and then exits the current state B.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        assertEquals(java.util.Arrays.asList("A enter", "A pause", "A resume", "A back",
                "A exit", "B enter", "B pause", "B exit"), log);
        // The handled back press left the activity running.
        assertFalse(activity.isFinishing());
    }
}
