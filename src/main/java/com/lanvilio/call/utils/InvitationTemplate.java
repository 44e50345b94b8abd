/*
 * Builds the plain-text meeting invitation from localized string resources, with CRLF line breaks
 * and a blank line after each block. getInvitation takes the title, number and links from the
 * given MeetingInfo, but it reads the password from the active call's meeting, so an active call
 * must exist. When VersionHelper reports a YMS build, the text ends after the join links.
 * Otherwise it adds a hardware dial string and then the PSTN and IP dial-in sections. convert maps
 * each dial-in location to a localized country string when a matching resource exists.
 */
package com.lanvilio.call.utils;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.ylservice.model.MeetingIpCallInfo;
import com.lanvilio.ylservice.model.MeetingPstnInfo;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.List;

public class InvitationTemplate {

    public static String getInvitation(MeetingInfo meetingInfo) {
        StringBuffer sb = new StringBuffer();
        // The password comes from the active call, not from meetingInfo; an empty or null value
        // selects the "no password" line here and the bare dial string further down.
        String password = ServiceManager.getActiveCall().getMeeting().getMeetingPassword();
        sb.append(AppWrapper.getString(R.string.tk_desc_subject, meetingInfo.getTitle()));
        sb.append("\r\n");
        sb.append("\r\n");

        sb.append(AppWrapper.getString(R.string.tk_desc_id, meetingInfo.getMeetingNumber()));
        sb.append("\r\n");
        if (TextUtils.isEmpty(password)) {
            sb.append(AppWrapper.getString(R.string.tk_desc_password_none));
            sb.append("\r\n");
            sb.append("\r\n");
        } else {
            sb.append(AppWrapper.getString(R.string.tk_desc_password, password));
            sb.append("\r\n");
            sb.append("\r\n");
        }
        // YMS builds list the intranet URL before the public URL, each only when it is non-empty,
        // and use a different resource from the link line of other builds.
        if (VersionHelper.isYmsVersion()) {
            if (!TextUtils.isEmpty(meetingInfo.getIntranetJoinUrl())) {
                sb.append(AppWrapper.getString(R.string.tk_intranet_join_url, meetingInfo.getIntranetJoinUrl()));
                sb.append("\r\n");
                sb.append("\r\n");
            }
            if (!TextUtils.isEmpty(meetingInfo.getJoinUrl())) {
                sb.append(AppWrapper.getString(R.string.tk_join_url, meetingInfo.getJoinUrl()));
                sb.append("\r\n");
                sb.append("\r\n");
            }
        } else {
            if (!TextUtils.isEmpty(meetingInfo.getJoinUrl())) {
                sb.append(AppWrapper.getString(R.string.tk_desc_link, meetingInfo.getJoinUrl()));
                sb.append("\r\n");
                sb.append("\r\n");
            }
        }

        // YMS builds return here, so their text never has the hardware, phone or IP sections.
        if (VersionHelper.isYmsVersion()) {
            return sb.toString();
        }
        if (TextUtils.isEmpty(password)) {
            sb.append(AppWrapper.getString(R.string.tk_desc_number_for_hardware, meetingInfo.getMeetingNumber()));
            sb.append("\r\n");
            sb.append("\r\n");
        } else {
            sb.append(AppWrapper.getString(R.string.tk_desc_number_for_hardware, meetingInfo.getMeetingNumber()));
            // With a password, the formatted dial line is followed directly by ** and the
            // password; for example, password 4321 appends "**4321".
            sb.append("**");
            sb.append(password);
            sb.append("\r\n");
            sb.append("\r\n");
        }

        List<MeetingPstnInfo> infos = meetingInfo.getPstnInfos();
        if (infos != null && infos.size() > 0) {
            sb.append(AppWrapper.getString(R.string.tk_desc_number_for_phone));
            sb.append("\r\n");
            for (MeetingPstnInfo meetingPstnInfo : infos) {
                String location;
                // convert returns 0 when no resource matches, and then the location text is shown
                // as received; the lookup runs twice per entry.
                if (convert(meetingPstnInfo.getLocation()) != 0) {
                    location = AppWrapper.getString(convert(meetingPstnInfo.getLocation()));
                } else {
                    location = meetingPstnInfo.getLocation();
                }
                sb.append(meetingPstnInfo.getNumber()).append(" ").append(location).append("\r\n");
            }
            sb.append("\r\n");
        }

        List<MeetingIpCallInfo> ipInfos = meetingInfo.getIpCallInfos();
        if (ipInfos != null && ipInfos.size() > 0) {
            sb.append(AppWrapper.getString(R.string.tk_desc_number_for_ip));
            sb.append("\r\n");
            for (MeetingIpCallInfo meetingIpCallInfo : ipInfos) {

                String location;
                if (convert(meetingIpCallInfo.getLocation()) != 0) {
                    location = AppWrapper.getString(convert(meetingIpCallInfo.getLocation()));
                } else {
                    location = meetingIpCallInfo.getLocation();
                }
                // Each IP entry is written as "address (location)".
                sb.append(meetingIpCallInfo.getIp()).append(" (").append(location).append(")").append("\r\n");
            }
            // The IP section repeats the meeting ID and password lines after the addresses; the
            // whole section is skipped when the list is null or empty.
            sb.append(AppWrapper.getString(R.string.tk_desc_id, meetingInfo.getMeetingNumber()));
            sb.append("\r\n");
            if (TextUtils.isEmpty(password)) {
                sb.append(AppWrapper.getString(R.string.tk_desc_password_none));
                sb.append("\r\n");
            } else {
                sb.append(AppWrapper.getString(R.string.tk_desc_password, password));
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * Builds a resource name by dropping ' & ( ) - . and turning spaces into underscores, then
     * asks getIdentifier for a string of that name, which returns 0 when none exists. Example:
     * "Hong Kong (China)" becomes tk_meeting_country_Hong_Kong_China. location must be non-null
     * because replace is called on it.
     */
    private static int convert(String location) {

        String replaceStr = location.replace("'", "");
        replaceStr = replaceStr.replace("&", "");
        replaceStr = replaceStr.replace("(", "");
        replaceStr = replaceStr.replace(")", "");
        replaceStr = replaceStr.replace("-", "");
        replaceStr = replaceStr.replace(".", "");
        replaceStr = replaceStr.replace(" ", "_");
        String idName = "tk_meeting_country_" + replaceStr;

        return AppWrapper.getResources().getIdentifier(idName, "string", AppWrapper.getApp().getPackageName());
    }
}
