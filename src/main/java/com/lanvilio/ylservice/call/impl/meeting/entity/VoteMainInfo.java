/*
 * Holds the running vote's id, title and results, plus whether the local member has voted. Options
 * and counts are two separate lists stored by reference as given, not copied. Nothing here checks
 * that the two lists have the same length.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

import java.util.List;

/**
 * The vote in process: its id, title, options, counts and whether the local member voted.
 */
public class VoteMainInfo {
    private String mVoteId;
    private String mTitle;
    private List<String> mOptions;
    private List<Integer> mCounts;
    /**
     * Starts false and changes only through setVoted; no other method here sets it.
     */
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

    public boolean isVoted() {
        return mVoted;
    }

    public void setVoted(boolean value) {
        mVoted = value;
    }
}
