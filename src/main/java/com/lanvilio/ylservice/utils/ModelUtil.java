package com.lanvilio.ylservice.utils;

import com.lanvilio.aqua.call.types.CallInfo;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.meeting.types.CredentialInfo;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.aqua.meeting.types.InviteType;
import com.lanvilio.aqua.meeting.types.MeetingStaticInfo;
import com.lanvilio.aqua.meetingrecord.types.PolymericRecordState;
import com.lanvilio.aqua.meetingrecord.types.RecordInfo;
import com.lanvilio.ylservice.call.impl.meeting.MeetingConverter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.PolymericRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallType;
import com.lanvilio.ylservice.model.CallInfoModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.ylservice.model.PhoneDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the native core's types and the SDK's models.
 */
public class ModelUtil {

    // ------------------------------------------------------------------ calls and meetings

    /** A null credential gives an empty one. */
    public static CredentialInfo convert(CredentialModel model) {
        CredentialInfo info = new CredentialInfo();
        if (model != null) {
            info.setMeetingNumber(model.getMeetingNumber());
            info.setCredential(model.getCredential());
            info.setCredentialQuery(model.getCredentialQuery());
            info.setLocation(model.getLocation());
        }
        return info;
    }

    public static CredentialModel convert(CredentialInfo info) {
        if (info == null) {
            return null;
        }
        CredentialModel model = new CredentialModel();
        model.setMeetingNumber(info.getMeetingNumber());
        model.setCredential(info.getCredential());
        model.setCredentialQuery(info.getCredentialQuery());
        model.setLocation(info.getLocation());
        return model;
    }

    public static MeetingInfo convert(MeetingStaticInfo info) {
        if (info == null) {
            return null;
        }
        MeetingInfo model = new MeetingInfo();
        model.setTitle(info.getTitle());
        model.setMeetingNumber(info.getMeetingNumber());
        model.setJoinUrl(info.getJoinUrl());
        model.setIntranetJoinUrl(info.getIntranetJoinUrl());
        return model;
    }

    /** One invitee per contact of each model, addressed as the model says; null gives none. */
    public static List<InviteInfo> convert(List<InviteInfoModel> models) {
        List<InviteInfo> invites = new ArrayList<>();
        if (models != null) {
            for (InviteInfoModel model : models) {
                for (String contact : model.getContacts()) {
                    InviteInfo invite = new InviteInfo();
                    invite.setType(MeetingConverter.convert(model.getInviteType(), InviteType.class));
                    invite.setValue(contact);
                    invites.add(invite);
                }
            }
        }
        return invites;
    }

    public static PolymericRecordEntity convert(PolymericRecordState state) {
        PolymericRecordEntity entity = new PolymericRecordEntity();
        entity.setStatus(MeetingConverter.convert(state.getStatus(), MeetingRecordStatus.class));
        entity.setOperatorUserId(state.getOperatorUserId());
        return entity;
    }

    public static RecordInfoEntity convert(RecordInfo info) {
        RecordInfoEntity entity = new RecordInfoEntity();
        entity.setRecordId(info.getRecordId());
        entity.setStatus(MeetingConverter.convert(info.getStatus(), MeetingRecordStatus.class));
        entity.setStartTime(info.getStartTime());
        return entity;
    }

    public static CallInfoModel convert(CallInfo info) {
        CallInfoModel model = new CallInfoModel();
        model.setTalkId(info.getTalkId());
        model.setDirection(info.getDirection() == CallDirection.Incoming ? PhoneDirection.INCOMING : PhoneDirection.OUTGOING);
        model.setCallType(MeetingConverter.convert(info.getCallType(), PhoneCallType.class));
        model.setSupportAudio(info.getSupportAudio());
        model.setSupportShare(info.getSupportShare());
        model.setSupportVideo(info.getSupportVideo());
        model.setSupportCoop(info.getSupportCoop());
        model.setNumber(info.getNumber());
        model.setServer(info.getServer());
        model.setDisplayName(info.getDisplayName());
        model.setUserAgent(info.getUserAgent());
        model.setStartTimestamp(info.getStartTimestamp());
        return model;
    }
}
