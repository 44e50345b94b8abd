/*
 * Drives the Map tab as a user would. Each test logs in, opens tab 0 and waits for the server's
 * two ship markers. It then checks the ship tree and its filter, the markers and counts, or the
 * ship panel that a marker tap opens. The panel's pages are reached through showPanelTab: details
 * at 0, the track at 1 and video channels at 2. On the track page, queryTrack's date picks and
 * submit add a third marker and move the camera. Taps go through the window's decor view at the
 * marker's projected point, so whatever view lies on top receives them.
 */
package com.sytevel.scap.ui.fragment;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.hjq.base.FragmentPagerAdapter;
import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.ylservice.ServiceManager;
import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.ui.activity.MonitorPlayActivity;
import com.sytevel.scap.ui.meeting.MyLanvilioMeetingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The Map tab (the first of Home) and its ship panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Set before each test by openTheMap; mMap and mAMap are replaced again whenever a test
     * reopens the tab.
     */
    private HomeActivity mHome;
    private View mMap;
    private AMap mAMap;

    @BeforeClass
    public static void startBackend() {
        ScapTestSupport.startBackend();
    }

    @Before
    public void openTheMap() {
        mHome = ScapTestSupport.logIn("zhangwei", "123456");
        openTheMapTab();
    }

    private void openTheMapTab() {
        mMap = ScapTestSupport.tab(mHome, 0).getView();
        mAMap = ((MapView) mMap.findViewById(R.id.mapview)).getMap();
        // Two markers means the server's ships are drawn; tests that draw a track then wait for a
        // third.
        waitUntil(() -> mAMap.getMapScreenMarkers().size() == 2);
    }

    @Test
    public void theShipTreeIsListedFilteredAndExpanded() {
        ListView list = mMap.findViewById(R.id.listView);
        // Unexpanded, the tree shows only the two fleets.
        assertEquals(Arrays.asList("Fleet North", "Fleet South"), ScapTestSupport.names(list));
        ((EditText) mMap.findViewById(R.id.et_filter)).setText("Hai");
        // The filter "Hai" drops the fleets and lists the matching ships directly.
        assertEquals(Arrays.asList("Hai Xun 01", "Hai Xun 02"), ScapTestSupport.names(list));
        ((EditText) mMap.findViewById(R.id.et_filter)).setText("");
        // With the filter cleared, clicking position 1 expands the second fleet, so its ship
        // follows it at the end of the list.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("Fleet North", "Fleet South", "Yu Zheng 07"), ScapTestSupport.names(list));
    }

    @Test
    public void comingBackToTheTabShowsTheTreeOnceAndTheMarkers() {
        // Leaving for tab 3 and reopening the map must not list the fleets a second time;
        // openTheMapTab also waits again for exactly two markers.
        ScapTestSupport.tab(mHome, 3);
        openTheMapTab();
        assertEquals(Arrays.asList("Fleet North", "Fleet South"), ScapTestSupport.names(mMap.findViewById(R.id.listView)));
    }

    @Test
    public void markersAndCountsComeFromTheServer() {
        // The markers keep the server's order, with Hai Xun 01 first.
        assertEquals("Hai Xun 01", mAMap.getMapScreenMarkers().get(0).getTitle());
        assertEquals("Hai Xun 02", mAMap.getMapScreenMarkers().get(1).getTitle());
        assertEquals(new LatLng(21.512, 109.0551), mAMap.getMapScreenMarkers().get(1).getPosition());
        TextView online = mMap.findViewById(R.id.tv_online_count);
        // Only the online count is awaited; the loop reads the offline, AIS and radar counts
        // straight after and expects each to be 1 by then.
        waitUntil(() -> online.getText().toString().equals("1"));
        for (int id : new int[] {R.id.tv_offline_count, R.id.tv_ais_count, R.id.tv_radar_count}) {
            assertEquals("1", ((TextView) mMap.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void tappingAShipOpensThePanelWithItsDetails() {
        tapShip("Hai Xun 01");
        assertEquals(View.VISIBLE, mMap.findViewById(R.id.bottom_ship_sheet).getVisibility());
        assertEquals(View.GONE, mMap.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals("Hai Xun 01", text(mMap, R.id.tv_ship_name));
        // the panel, name at the top, lies within the tab
        assertTrue(mMap.findViewById(R.id.bottom_ship_sheet).getTop() >= 0);
        assertEquals("2024-05-06 10:20:00", text(mMap, R.id.tv_date));
        // The details texts carry their labels before the values, so each comparison includes the
        // label.
        View details = showPanelTab(0);
        assertEquals("MMSI编号:412503052", text(details, R.id.tv_mmsi));
        assertEquals("呼号:BVXA1", text(details, R.id.tv_call_number));
        assertEquals("对地航速:11.2", text(details, R.id.tv_sog));
    }

    @Test
    public void theTrackTabsDatesQueryTheTrackAndDrawIt() {
        tapShip("Hai Xun 01");
        View track = showPanelTab(1);
        // Days 4 to 7 of May 2024.
        queryTrack(track, 4, 7);
        // The track adds one marker at its start, the third on the map after the two ships.
        waitUntil(() -> mAMap.getMapScreenMarkers().size() == 3);
        LatLng start = new LatLng(21.401, 109.05);
        assertEquals(start, mAMap.getMapScreenMarkers().get(2).getPosition());
        assertEquals(start, mAMap.getCameraPosition().target);
        // The camera centres on the track's first point at zoom 19; a delta of 0 demands that
        // exact zoom.
        assertEquals(19, mAMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void aTrackOfOnePointIsShownAtThatPoint() {
        tapShip("Hai Xun 02");
        View track = showPanelTab(1);
        queryTrack(track, 4, 7);
        waitUntil(() -> mAMap.getMapScreenMarkers().size() == 3);
        // Hai Xun 02's one-point track sits where its live marker is (21.512, 109.0551), and the
        // camera must go there.
        assertEquals(new LatLng(21.512, 109.0551), mAMap.getCameraPosition().target);
    }

    @Test
    public void aOneDayQueryDrawsThatWholeDayAndAnEmptyOneClearsTheTrack() {
        tapShip("Hai Xun 01");
        View track = showPanelTab(1);
        // A range from 6 to 6 May must cover that whole day and not be an empty span.
        queryTrack(track, 6, 6);
        waitUntil(() -> mAMap.getMapScreenMarkers().size() == 3);
        // the day's first point, at 08:00
        assertEquals(new LatLng(21.455, 109.1), mAMap.getMapScreenMarkers().get(2).getPosition());
        // No points fall on 1 to 2 May, so the track marker is removed and the count returns to
        // the two ship markers.
        queryTrack(track, 1, 2);
        waitUntil(() -> mAMap.getMapScreenMarkers().size() == 2);
    }

    @Test
    public void theVideoTabListsChannelsAndPlaysALiveOne() {
        tapShip("Hai Xun 01");
        RecyclerView channels = showPanelTab(2).findViewById(R.id.rv_list);
        // The ship has two video channels; the first one is tapped.
        waitUntil(() -> channels.getChildCount() == 2);
        channels.getChildAt(0).performClick();
        // The started activity is looked for on the application's shadow. Peek, unlike get, leaves
        // the intent queued for the next() call below.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MonitorPlayActivity player = (MonitorPlayActivity) ScapTestSupport.next();
        // The player view's first child is its state text, which reads "Playing " plus the URL
        // once the stream's FLV header has been read.
        TextView state = (TextView) ((ViewGroup) player.findViewById(R.id.nodePlayer)).getChildAt(0);
        waitUntil(() -> state.getText().toString().startsWith("Playing "));
        // The played URL must end with the channel's live FLV path.
        assertTrue(state.getText().toString().endsWith("/live/34020000001320000001.flv"));
    }

    @Test
    public void theDispatchButtonStartsAMeetingAndInvitesTheShipsDevices() {
        tapShip("Hai Xun 01");
        showPanelTab(0).findViewById(R.id.btn_submit).performClick();
        // The dispatch button on the details page starts a meeting, and the test waits until the
        // SDK reports being in it.
        waitUntil(() -> LanvilioSdk.getMeetingService().getMeetingStatus() == MeetingStatus.STATE_INMEETING);
        assertTrue(ScapTestSupport.next() instanceof MyLanvilioMeetingActivity);
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        // Both of the ship's devices must be invited, 20001 first and then 20002.
        waitUntil(() -> MeetingFarSide.getInvited(number).size() == 2);
        assertEquals("20001", MeetingFarSide.getInvited(number).get(0).getValue());
        assertEquals("20002", MeetingFarSide.getInvited(number).get(1).getValue());
        // Leaving and waiting for idle keeps the meeting from carrying into the next test, since
        // this class has no @After for it.
        LanvilioSdk.getMeetingService().leave();
        waitUntil(() -> LanvilioSdk.getMeetingService().getMeetingStatus() == MeetingStatus.STATE_IDLE);
    }

    /**
     * Taps the ship's marker where the window shows it, as a user would (over it, what lies there).
     */
    private void tapShip(String name) {
        int[] mapAt = new int[2];
        mMap.findViewById(R.id.mapview).getLocationInWindow(mapAt);
        View window = mHome.getWindow().getDecorView();
        for (Marker marker : mAMap.getMapScreenMarkers()) {
            if (name.equals(marker.getTitle())) {
                // toScreenLocation gives a point within the map view; adding the map's window
                // offset makes it a window point. For example, a marker at (300, 400) in a map
                // placed at (0, 150) is tapped at (300, 550).
                Point at = mAMap.getProjection().toScreenLocation(marker.getPosition());
                at.offset(mapAt[0], mapAt[1]);
                long now = SystemClock.uptimeMillis();
                // DOWN and UP share one time and point, making a tap with no movement that the
                // decor view routes to the view on top there.
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
                waitUntil(() -> true);
                return;
            }
        }
        // Reached only when no marker on the map has exactly this title.
        throw new AssertionError("no marker " + name);
    }

    /**
     * Taps the ship panel's tab at this position and returns its page once shown.
     */
    private View showPanelTab(int position) {
        ((RecyclerView) mMap.findViewById(R.id.rv_home_tab)).getChildAt(position).performClick();
        ViewPager pager = mMap.findViewById(R.id.vp_home_pager);
        Fragment page = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(position);
        // The page is awaited until it has a view and is resumed, so callers can look up its child
        // views.
        waitUntil(() -> page.getView() != null && page.isResumed());
        return page.getView();
    }

    /** Picks these days of May 2024 as the track tab's start and end, and submits. */
    private void queryTrack(View track, int fromDay, int toDay) {
        pickDate(track.findViewById(R.id.sb_start_time), 2024, 5, fromDay);
        pickDate(track.findViewById(R.id.sb_end_time), 2024, 5, toDay);
        track.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Months here are 1-based; updateDate is given month - 1 because DatePicker counts January as
     * 0, so 5 means May.
     */
    private void pickDate(View bar, int year, int month, int day) {
        bar.performClick();
        // The bar's click is expected to open the date dialog, which is taken as the latest dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_date_confirm).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
