/*
 * Runs as a step on a finished meeting. When the meeting was a webinar and the local member took
 * part as audience, it opens the survey screen for the meeting's survey link. It then hands the
 * same entity on through the base step's execute.
 */
package com.lanvilio.call.step;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.WebinarSurveyActivity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingTypes;

public class WebinarSurveyStep extends AbsStep<MeetingFinishEntity, Void> {

    @Override
    Void execute(MeetingFinishEntity meetingFinishEntity) {
        // Every exit still returns super.execute, so the chain always continues; this includes a
        // null entity, missing member or meeting info, and an empty link, where only the survey
        // launch is skipped.
        if (meetingFinishEntity == null) {
            return super.execute(meetingFinishEntity);
        }

        MeetingMemberInfo selfMemberInfo = meetingFinishEntity.getSelfMemberInfo();
        MeetingInfoDatum meetingInfo = meetingFinishEntity.getMeetingInfoDatum();

        if (selfMemberInfo == null || meetingInfo == null) {
            return super.execute(meetingFinishEntity);
        }

        if (MeetingTypes.WEBINAR.equals(meetingInfo.getMeetingType()) && MeetingMemberRole.AUDIENCE.equals(selfMemberInfo.getRole())) {
            String webinarSurveyLink = meetingInfo.getWebinarSurveyLink();
            YLog.i("CallUiController", "WebinarSurveyStep execute: webinarSurveyLink=" + webinarSurveyLink);

            if (TextUtils.isEmpty(webinarSurveyLink)) {
                return super.execute(meetingFinishEntity);
            }

            // The survey screen is started from the application context, not from an activity.
            WebinarSurveyActivity.start(AppWrapper.getApp(), webinarSurveyLink);
        }

        return super.execute(meetingFinishEntity);
    }

}
