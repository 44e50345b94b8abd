package com.lanvilio.call.action;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Who may chat in the active meeting.
 * <p>
 * Attendee permission types, as the chat permission page lists them: 1 group and private chat,
 * 2 group chat only, 3 chat to the host only, 4 no chat.
 */
public class MeetingChatAction extends BaseAction {

    /**
     * Whether the local user can chat now: not in the lobby, and a host or co-host, or a member
     * whose role's chat is not disabled.
     */
    public boolean supportChat() {
        if (getMeeting().selfInLobby()) {
            return false;
        }
        MeetingMemberRole role = getMeeting().selfGetRole();
        if (MeetingMemberRole.HOST.equals(role) || MeetingMemberRole.CO_HOST.equals(role)) {
            return true;
        }
        MeetingChatPermission permission = MeetingMemberRole.AUDIENCE.equals(role)
                ? getMeeting().getAudienceChatPermission()
                : getMeeting().getAttendeeChatPermission();
        return permission != null && !MeetingChatPermission.DISABLED.equals(permission)
                && !MeetingChatPermission.INVALID.equals(permission);
    }

    public int getAttenderChatPermissionType() {
        MeetingChatPermission permission = getMeeting().getAttendeeChatPermission();
        if (MeetingChatPermission.ALL.equals(permission)) {
            return 1;
        } else if (MeetingChatPermission.PUBLIC.equals(permission)) {
            return 2;
        } else if (MeetingChatPermission.HOST.equals(permission)) {
            return 3;
        } else if (MeetingChatPermission.DISABLED.equals(permission)) {
            return 4;
        }
        return 0;
    }

    public void setAttenderChatPermission(int type, CallBack<Void, BizCodeModel> callBack) {
        MeetingChatPermission permission;
        switch (type) {
            case 1:
                permission = MeetingChatPermission.ALL;
                break;
            case 2:
                permission = MeetingChatPermission.PUBLIC;
                break;
            case 3:
                permission = MeetingChatPermission.HOST;
                break;
            case 4:
                permission = MeetingChatPermission.DISABLED;
                break;
            default:
                permission = MeetingChatPermission.INVALID;
                break;
        }
        getMeeting().setAttendeeChatPermission(permission, callBack);
    }

    /**
     * Audiences may chat in the group when their permission is PUBLIC.
     */
    public boolean getAudienceGroupChatAvailable() {
        return MeetingChatPermission.PUBLIC.equals(getMeeting().getAudienceChatPermission());
    }

    public void setAudienceGroupChatAvailable(boolean available, CallBack<Void, BizCodeModel> callBack) {
        getMeeting().setAudienceChatPermission(available ? MeetingChatPermission.PUBLIC : MeetingChatPermission.DISABLED, callBack);
    }
}
