package com.lanvilio.aqua.meetingdispatcher;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.meetingdispatcher.types.DispatcherStringResponse;

/**
 * Stand-in for the native meeting-dispatcher core (aqua.meetingdispatcher.MeetingDispatcher):
 * keeps the meeting dispatcher server address(es) the app sets; the stand-in's meetings run in
 * memory, so the address is only kept and given back.
 */
public class MeetingDispatcher {
    private static String sServers = "";

    public static synchronized Result setMeetingDispatcher(String servers) {
        sServers = servers == null ? "" : servers;
        Result result = new Result();
        result.setBizCode(900200);
        result.setMessage("");
        return result;
    }

    public static synchronized DispatcherStringResponse getMeetingDispatcher() {
        DispatcherStringResponse response = new DispatcherStringResponse();
        response.setBizCode(900200);
        response.setMessage("");
        response.setData(sServers);
        return response;
    }
}
