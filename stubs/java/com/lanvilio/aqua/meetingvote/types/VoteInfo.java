package com.lanvilio.aqua.meetingvote.types;

/**
 * Stand-in for the native vote core's vote: title, options, counts and whether the local member voted.
 */
public class VoteInfo {
    private String mVoteId;
    private String mTitle;
    private VoteStatus mStatus;
    private java.util.List<String> mOptions;
    private java.util.List<Integer> mCounts;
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

    public java.util.List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(java.util.List<String> value) {
        mOptions = value;
    }

    public java.util.List<Integer> getCounts() {
        return mCounts;
    }

    public void setCounts(java.util.List<Integer> value) {
        mCounts = value;
    }

    public boolean getVoted() {
        return mVoted;
    }

    public void setVoted(boolean value) {
        mVoted = value;
    }
}
