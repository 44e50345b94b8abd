package com.lanvilio.aqua.meeting.delegates;

import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberListType;
import com.lanvilio.aqua.meeting.types.QAEventType;
import com.lanvilio.aqua.meeting.types.RtmpState;

import java.util.List;

/**
 * Stand-in for the native meeting core's in-meeting event observer (aqua.meeting): registered
 * with Meeting.addEventObserver, told on the core thread what changed in the meeting of a talk
 * (members, hands, spotlight, sharers, settings, chat, Q&A, live stream, captions). Member infos
 * are as that talk sees them. The hooks do nothing unless overridden.
 */
public class MeetingEventObserver {
    public void onMembersAdded(int talkId, MemberListType list, List<MemberInfo> added) {
    }

    public void onMembersUpdated(int talkId, MemberListType list, List<MemberInfo> oldInfos, List<MemberInfo> newInfos) {
    }

    public void onMembersDeleted(int talkId, MemberListType list, List<MemberInfo> deleted) {
    }

    public void onMemberCountChanged(int talkId, MemberListType list, int oldCount, int newCount) {
    }

    public void onSelfInfoChanged(int talkId, MemberInfo oldInfo, MemberInfo newInfo) {
    }

    public void onHandUpChanged(int talkId, List<MemberInfo> oldList, List<MemberInfo> newList) {
    }

    /** The host answered the local member's raised hand. */
    public void onHandUpResult(int talkId, boolean passed) {
    }

    public void onSpotlightChanged(int talkId, List<Integer> oldIds, List<Integer> newIds) {
    }

    public void onSharerChanged(int talkId, List<Integer> oldIds, List<Integer> newIds) {
    }

    public void onShareSendStart(int talkId) {
    }

    public void onShareSendStop(int talkId) {
    }

    public void onShareRecvStart(int talkId) {
    }

    public void onShareRecvStop(int talkId) {
    }

    /** Another member took over the local member's share. */
    public void onShareGrabbed(int talkId) {
    }

    /** Who is speaking now. */
    public void onSpeakersChanged(int talkId, List<Integer> speakerIds) {
    }

    public void onSettingChanged(int talkId, MeetingSetting oldSetting, MeetingSetting newSetting) {
    }

    public void onMeetingDataChanged(int talkId, MeetingData oldData, MeetingData newData) {
    }

    /**
     * The host asks the local member to turn the microphone on (on true) or turned it off; token
     * lets the member follow the request within expired seconds.
     */
    public void onAudioRequest(int talkId, String token, boolean on, int expired) {
    }

    public void onVideoRequest(int talkId, String token, boolean on, int expired) {
    }

    public void onChatMessages(int talkId, List<ChatMessage> messages) {
    }

    public void onQuestionEvent(int talkId, String questionId, QAEventType type) {
    }

    public void onAnswerEvent(int talkId, String questionId, String answerId, QAEventType type) {
    }

    public void onRtmpStateChanged(int talkId, RtmpState oldState, RtmpState newState) {
    }

    public void onBarrageUpdated(int talkId) {
    }

    /** Whether the "this meeting is recorded" notice is shown to the local member. */
    public void onRecordNotifyChanged(int talkId, boolean showing) {
    }
}
