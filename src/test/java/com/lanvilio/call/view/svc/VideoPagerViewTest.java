package com.lanvilio.call.view.svc;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting screen's video pager: page 0 shows one video big and the local one small; the
 * split pages after it hold a tile per member, four to a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPagerViewTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    private static List<String> tileNames(VideoSplitView page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getCacheViewCount(); i++) {
            names.add(((TextView) page.getCacheViewAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void laysOutATilePerMember() {
        String number = MeetingTestSupport.joinMeeting("Videos", false);
        for (String name : new String[]{"Bob", "Cid", "Dee", "Eve"}) {
            MeetingFarSide.join(number, name);
        }
        MeetingCallActivity activity = Robolectric.buildActivity(MeetingCallActivity.class).setup().get();
        VideoPagerView pagerView = activity.findViewById(R.id.videoPager);
        YLViewPager pager = pagerView.getViewPager();
        // page 0 and two split pages for the six members
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pagerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pagerView.layout(0, 0, 1080, 1920);

        pager.setCurrentItem(1, false);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof VideoSplitView) {
                pages.add(tileNames((VideoSplitView) pager.getChildAt(i)).toString());
            }
        }
        assertEquals("[[Ann, Host, Bob, Cid], [Dee, Eve]]", pages.toString());
    }
}
