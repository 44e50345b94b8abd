/*
 * Tests the meeting screen's video pager. Each test joins members on the far side, opens the
 * meeting screen and waits for the pager adapter's page count. It then lays the pager out at 1080
 * by 1920 and turns to page 1 so the split pages are attached as children. Tile names are read
 * from a VideoSplitView's cached views. doubleTap sends a built touch sequence of two taps at a
 * tile's centre.
 */
package com.lanvilio.call.view.svc;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting screen's video pager: page 0 shows one video big and the local one small; the
 * split pages after it hold a tile per member, four to a page, one of which a double tap
 * maximizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPagerViewTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    /**
     * Reads every cached tile in order, visible or not.
     */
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
        MeetingCallActivity activity = MeetingTestSupport.openMeetingScreen();
        VideoPagerView pagerView = activity.findViewById(R.id.videoPager);
        YLViewPager pager = pagerView.getViewPager();
        // page 0 and two split pages for the six members
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pagerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pagerView.layout(0, 0, 1080, 1920);

        // Turns to page 1 without animation, so both split pages are attached and each
        // VideoSplitView child can be read in child order.
        pager.setCurrentItem(1, false);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof VideoSplitView) {
                pages.add(tileNames((VideoSplitView) pager.getChildAt(i)).toString());
            }
        }
        // The first split page holds four tiles and the next page the remaining two, in order
        // after the local user and the host.
        assertEquals("[[Ann, Host, Bob, Cid], [Dee, Eve]]", pages.toString());
    }

    @Test
    public void aShareOfTheOnlyOtherMemberPutsTheirCameraOnASplitPage() {
        String number = MeetingTestSupport.joinMeeting("Share", false);
        MeetingCallActivity activity = MeetingTestSupport.openMeetingScreen();
        VideoPagerView pagerView = activity.findViewById(R.id.videoPager);
        YLViewPager pager = pagerView.getViewPager();
        // With only the local user and the host there is a single page.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

        // The far side's first member starts sharing, and the tile names that follow show it is
        // the host.
        MeetingFarSide.share(number, MeetingFarSide.getMembers(number).get(0).getUserId(), true);
        // page 0 holds the share big, so the host's camera needs a split page
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        VideoSplitView split = showSplitPage(pagerView);
        // The split page shows both cameras: the local user's and the sharing host's.
        assertEquals("[Ann, Host]", tileNames(split).toString());
    }

    @Test
    public void aDoubleTapMaximizesATileAndAnotherGivesTheGridBack() {
        String number = MeetingTestSupport.joinMeeting("Maximize", false);
        MeetingFarSide.join(number, "Bob");
        MeetingCallActivity activity = MeetingTestSupport.openMeetingScreen();
        VideoPagerView pagerView = activity.findViewById(R.id.videoPager);
        YLViewPager pager = pagerView.getViewPager();
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        VideoSplitView split = showSplitPage(pagerView);
        assertEquals("[Ann, Host, Bob]", tileNames(split).toString());
        // Index 2 is the third tile, the joined member, by the names just checked.
        View bob = split.getCacheViewAt(2);

        // The first double tap leaves only that tile visible. A second double tap on the same view
        // makes all three visible again.
        doubleTap(split, bob);
        assertEquals("[Bob]", visibleTileNames(split).toString());
        doubleTap(split, bob);
        assertEquals("[Ann, Host, Bob]", visibleTileNames(split).toString());
    }

    /** Lays the pager out at phone size, turns to page 1 and returns the split view shown. */
    private static VideoSplitView showSplitPage(VideoPagerView pagerView) {
        // Returns the last VideoSplitView among the pager's children, or null if there is none.
        YLViewPager pager = pagerView.getViewPager();
        pagerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pagerView.layout(0, 0, 1080, 1920);
        pager.setCurrentItem(1, false);
        VideoSplitView split = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof VideoSplitView) {
                split = (VideoSplitView) pager.getChildAt(i);
            }
        }
        return split;
    }

    private static void doubleTap(VideoSplitView split, View tile) {
        // Lays out the split view so the tile has real bounds, and takes its centre as the tap
        // point.
        split.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        split.layout(0, 0, 1080, 1920);
        float x = (tile.getLeft() + tile.getRight()) / 2f;
        float y = (tile.getTop() + tile.getBottom()) / 2f;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The first DOWN/UP pair shares one down time and the second pair a down time 100 ms
            // later. Event times step by 50 ms (0, 50, 100, 150), so the two taps are close enough
            // to be read as a double tap.
            long down = i < 2 ? time : time + 100;
            // Each obtained MotionEvent is recycled after dispatch, returning it to the platform's
            // pool.
            MotionEvent event = MotionEvent.obtain(down, time + i * 50, actions[i], x, y, 0);
            split.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Counts only visible tiles, because visibility is what the double tap changes.
     */
    private static List<String> visibleTileNames(VideoSplitView page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getCacheViewCount(); i++) {
            if (page.getCacheViewAt(i).getVisibility() == View.VISIBLE) {
                names.add(((TextView) page.getCacheViewAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }
}
