/*
 * Checks that the records screen opened from the meeting tab lists the logged-in user's single
 * recording, and that tapping that recording starts a VIEW intent whose URL serves the same bytes
 * as stubs/records/rec-1.mp4.
 */
package com.sytevel.scap.ui.activity;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CallRecordsActivityTest {

    @BeforeClass
    public static void startBackend() {
        ScapTestSupport.startBackend();
    }

    @Test
    public void theMeetingTabsRecordsListTheUsersRecordingsAndOpenOne() throws Exception {
        HomeActivity home = ScapTestSupport.logIn("zhangwei", "123456");
        ScapTestSupport.tab(home, 1).getView().findViewById(R.id.sb_record).performClick();
        // The cast makes the test fail with a ClassCastException if the record button leads to any
        // other activity.
        CallRecordsActivity activity = (CallRecordsActivity) ScapTestSupport.next();
        RecyclerView list = activity.findViewById(R.id.rv_call_records);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        assertEquals("Morning dispatch", ((TextView) list.getChildAt(0).findViewById(R.id.tv_call_record_subject)).getText().toString());

        list.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for, because a lambda
        // can only capture effectively final locals.
        waitUntil(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The data URL is opened and read to the end, so the check covers the bytes actually
        // served and not just the address.
        try (InputStream in = new URL(opened[0].getDataString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/records/rec-1.mp4")), in.readAllBytes());
        }
    }
}
