package com.lanvilio.aqua.meetingvote.types;

import java.util.List;

/**
 * Stand-in for the native vote core's vote: title, options, counts and whether the local member voted.
 */
public class VoteInfo {
    private String mVoteId;
    private String mTitle;
    private VoteStatus mStatus;
    private List<String> mOptions;
    private List<Integer> mCounts;
    private boolean mVoted;

    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String value) {
        mVoteId = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public VoteStatus getStatus() {
        return mStatus;
    }

    public void setStatus(VoteStatus value) {
        mStatus = value;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> value) {
        mOptions = value;
    }

    public List<Integer> getCounts() {
        return mCounts;
    }

    public void setCounts(List<Integer> value) {
        mCounts = value;
    }

    public boolean getVoted() {
        return mVoted;
    }

    public void setVoted(boolean value) {
        mVoted = value;
    }
}
