package com.lanvilio.aqua.meetingprofile.callbacks;

import com.lanvilio.aqua.meetingprofile.types.VideoCodecConfig;

/**
 * Stand-in for the native core's MeetingProfileVideoCodecConfigCallback: the answer to a codec
 * query, on the core's thread.
 */
public class MeetingProfileVideoCodecConfigCallback {

    public void onMeetingProfileVideoCodecConfigCallback(int bizCode, String message, VideoCodecConfig config) {
    }
}
