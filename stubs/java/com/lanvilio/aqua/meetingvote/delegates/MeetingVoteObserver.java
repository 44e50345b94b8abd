package com.lanvilio.aqua.meetingvote.delegates;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;

/**
 * Stand-in for the native vote core's observer (aqua.meetingvote): registered with
 * MeetingVote.addObserver, told on the core thread about the votes of each talk's meeting. The
 * hooks do nothing unless overridden.
 */
public class MeetingVoteObserver {
    public void onVoteListUpdate(int talkId) {
    }

    public void onVoteAdd(int talkId, String voteId) {
    }

    public void onVoteStatusUpdate(int talkId, String voteId, VoteStatus status) {
    }

    public void onVoteStatisticsUpdate(int talkId, String voteId) {
    }
}
