package com.sytevel.scap.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevel.scap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MonitorPlayActivityTest {

    @Test
    public void playsTheLiveAddressUntilClosed() {
        String url = "rtsp://127.0.0.1:8554/live/34020000001320000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorPlayActivity.class)
                .putExtra(MonitorPlayActivity.KEY_VIDEO_URL, url);
        ActivityController<MonitorPlayActivity> controller = Robolectric.buildActivity(MonitorPlayActivity.class, intent).setup();
        ViewGroup playerView = controller.get().findViewById(R.id.nodePlayer);
        TextView state = (TextView) playerView.getChildAt(0);
        assertEquals("Playing " + url, state.getText().toString());
        controller.pause().stop().destroy();
        assertEquals("Stopped", state.getText().toString());
    }
}
