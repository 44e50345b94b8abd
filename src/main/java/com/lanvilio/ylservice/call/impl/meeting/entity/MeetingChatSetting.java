/*
 * Holds one chat permission for attendees and one for audience, each set and read on its own. Both
 * fields start null rather than INVALID, so a reader must treat an unset setting as null.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Whom attendees and audience may chat with.
 */
public class MeetingChatSetting {
    private MeetingChatPermission mAttendeeChatPermission;
    private MeetingChatPermission mAudienceChatPermission;

    public MeetingChatPermission getAttendeeChatPermission() {
        return mAttendeeChatPermission;
    }

    public void setAttendeeChatPermission(MeetingChatPermission value) {
        mAttendeeChatPermission = value;
    }

    public MeetingChatPermission getAudienceChatPermission() {
        return mAudienceChatPermission;
    }

    public void setAudienceChatPermission(MeetingChatPermission value) {
        mAudienceChatPermission = value;
    }
}
