package com.lanvilio.aqua.meetingvote;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meetingvote.delegates.MeetingVoteObserver;
import com.lanvilio.aqua.meetingvote.types.VoteInfo;
import com.lanvilio.aqua.meetingvote.types.VoteStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native vote core (aqua.meetingvote.MeetingVote): the votes of each meeting.
 * A vote is opened by a host (here: MeetingFarSide.startVote), members vote once each, and the
 * host ends it; each step is told to the observers for every local talk in that meeting.
 */
public class MeetingVote {
    private static final List<MeetingVoteObserver> sObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Vote>> sVotes = new HashMap<>();
    private static int sNextVoteId = 1;

    private static final class Vote {
        VoteInfo info = new VoteInfo();
        final Set<Integer> voters = new HashSet<>();
    }

    public static void addObserver(MeetingVoteObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeObserver(MeetingVoteObserver observer) {
        sObservers.remove(observer);
    }

    /** Opens a vote in a meeting (by meeting id) and tells the given talks; returns the vote id. */
    public static synchronized String open(String meetingId, List<Integer> talkIds, String title, List<String> options) {
        Vote vote = new Vote();
        vote.info.setVoteId("v" + (sNextVoteId++));
        vote.info.setTitle(title);
        vote.info.setOptions(new ArrayList<>(options));
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            counts.add(0);
        }
        vote.info.setCounts(counts);
        vote.info.setStatus(VoteStatus.InProcess);
        List<Vote> votes = sVotes.get(meetingId);
        if (votes == null) {
            votes = new ArrayList<>();
            sVotes.put(meetingId, votes);
        }
        votes.add(vote);
        String voteId = vote.info.getVoteId();
        for (int talkId : talkIds) {
            Meeting.postCore(() -> {
                for (MeetingVoteObserver observer : sObservers) {
                    observer.onVoteAdd(talkId, voteId);
                    observer.onVoteListUpdate(talkId);
                    observer.onVoteStatusUpdate(talkId, voteId, VoteStatus.InProcess);
                }
            });
        }
        return voteId;
    }

    /** Ends a vote of a meeting (by meeting id) and tells the given talks. */
    public static synchronized void close(String meetingId, List<Integer> talkIds, String voteId) {
        Vote vote = find(meetingId, voteId);
        if (vote == null || vote.info.getStatus() == VoteStatus.Ended) {
            return;
        }
        vote.info.setStatus(VoteStatus.Ended);
        for (int talkId : talkIds) {
            Meeting.postCore(() -> {
                for (MeetingVoteObserver observer : sObservers) {
                    observer.onVoteStatusUpdate(talkId, voteId, VoteStatus.Ended);
                }
            });
        }
    }

    private static Vote find(String meetingId, String voteId) {
        List<Vote> votes = sVotes.get(meetingId);
        if (votes != null) {
            for (Vote vote : votes) {
                if (vote.info.getVoteId().equals(voteId)) {
                    return vote;
                }
            }
        }
        return null;
    }

    /** The vote in process in talkId's meeting (null when there is none), as talkId's member sees it. */
    public static synchronized VoteInfo getActiveVote(int talkId) {
        MeetingData data = Meeting.getMeetingData(talkId);
        List<Vote> votes = data == null ? null : sVotes.get(data.getMeetingId());
        if (votes != null) {
            for (Vote vote : votes) {
                if (vote.info.getStatus() == VoteStatus.InProcess) {
                    return seenBy(vote, Meeting.getSelfInfo(talkId).getUserId());
                }
            }
        }
        return null;
    }

    private static VoteInfo seenBy(Vote vote, int userId) {
        VoteInfo info = new VoteInfo();
        info.setVoteId(vote.info.getVoteId());
        info.setTitle(vote.info.getTitle());
        info.setStatus(vote.info.getStatus());
        info.setOptions(new ArrayList<>(vote.info.getOptions()));
        info.setCounts(new ArrayList<>(vote.info.getCounts()));
        info.setVoted(vote.voters.contains(userId));
        return info;
    }

    /** The talk's member votes for the options (indexes) once. */
    public static synchronized void submit(int talkId, String voteId, List<Integer> choices, MeetingBizCodeCallback cb) {
        MeetingData data = Meeting.getMeetingData(talkId);
        Vote vote = data == null ? null : find(data.getMeetingId(), voteId);
        int bizCode = Meeting.OK;
        if (vote == null || vote.info.getStatus() != VoteStatus.InProcess) {
            bizCode = Meeting.ERR_NOT_FOUND;
        } else if (!vote.voters.add(Meeting.getSelfInfo(talkId).getUserId())) {
            bizCode = Meeting.ERR_NO_PERMISSION;
        } else {
            for (int choice : choices) {
                vote.info.getCounts().set(choice, vote.info.getCounts().get(choice) + 1);
            }
            for (int id : Meeting.getTalksOf(talkId)) {
                Meeting.postCore(() -> {
                    for (MeetingVoteObserver observer : sObservers) {
                        observer.onVoteStatisticsUpdate(id, voteId);
                    }
                });
            }
        }
        int result = bizCode;
        Meeting.postCore(() -> cb.onMeetingBizCodeCallback(result, result == Meeting.OK ? "" : "bizcode " + result));
    }
}
