/*
 * Checks how LaunchSkipParser reads an app link from a VIEW intent. A joinmeeting link yields the
 * server, the meeting values and the on/off flags, and the parser survives a Parcel round trip
 * with its fields intact. Other paths keep only their path type, and a link with a wrongly cased
 * path or an intent with no data gives no parser at all.
 */
package com.lanvilio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A link that opens the app ("ymeeting://host/joinmeeting?number=..."), read into the values that
 * the join screen uses.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSkipParserTest {

    /**
     * Wraps the link in an ACTION_VIEW intent, the form the parser receives when the link opens
     * the app.
     */
    private static LaunchSkipParser parse(String uri) {
        return LaunchSkipParser.parse(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void joinMeetingLinkGivesTheMeetingAndTravelsInAnIntent() {
        LaunchSkipParser parser = parse("ymeeting://meet.example.com:8443/app/joinmeeting?number=123456789"
                + "&password=4321&name=Ann&isneedlogin=true&authcode=abc&isskippreview=true&camera=open&mic=close");

        assertEquals(LaunchSkipParser.JOIN_MEETING, parser.getPathType());
        // The server keeps host and port but drops the "/app" path prefix.
        assertEquals("meet.example.com:8443", parser.getServer());
        assertEquals("123456789", parser.getMeetingNum());
        assertEquals("4321", parser.getMeetingPassword());
        assertEquals("Ann", parser.getName());
        // True here because the link names a meeting number.
        assertTrue(parser.autoJoinAvailable());
        assertTrue(parser.isNeedLoginBeforeJoinMeeting());
        assertTrue(parser.isSkipPreviewExist() && parser.isSkipPreview());
        assertTrue(parser.isOpenCameraExist() && parser.isOpenCamera());
        // mic=close means the key is present but off, so "exists" and the value are checked
        // separately.
        assertTrue(parser.isOpenMicExist());
        assertFalse(parser.isOpenMic());

        Parcel parcel = Parcel.obtain();
        parser.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        LaunchSkipParser copy = LaunchSkipParser.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing toString covers the fields at once; password and auth code are also checked
        // directly.
        assertEquals(parser.toString(), copy.toString());
        assertEquals("4321", copy.getMeetingPassword());
        assertEquals("abc", copy.getAuthCode());
    }

    @Test
    public void otherLinksCarryOnlyTheirPathOrNothing() {
        LaunchSkipParser login = parse("ymeeting://meet.example.com/app/login?number=1");
        assertEquals(LaunchSkipParser.LOGIN, login.getPathType());
        // The number parameter is ignored for a login path, so no meeting number is kept.
        assertNull(login.getMeetingNum());
        assertFalse(login.autoJoinAvailable());

        // A joinmeeting link with no number cannot join on its own.
        assertFalse(parse("ymeeting://meet.example.com/app/joinmeeting").autoJoinAvailable());
        // Path matching is case-sensitive: "JoinMeeting" is not recognised and yields null.
        assertNull(parse("ymeeting://meet.example.com/app/JoinMeeting?number=1"));
        // An intent with no data yields null rather than an empty parser.
        assertNull(LaunchSkipParser.parse(new Intent()));
    }
}
