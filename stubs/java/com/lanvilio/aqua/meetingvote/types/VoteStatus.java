package com.lanvilio.aqua.meetingvote.types;

/**
 * Stand-in for the native vote core's vote status (aqua.meetingvote).
 */
public enum VoteStatus {
    NotStarted, InProcess, Ended
}
