package com.lanvilio.call.view.svc.scence;

import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.UnitVideoModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the videos of a call out on pages: page 0 shows one video big (a share first, else the
 * first other member, else the local camera) with the local camera small; when there are more
 * videos than that page shows, split pages follow with one tile per member, four to a page.
 */
public class ScenceManager {
    public static final int LOCAL_VID = -1;
    public static final int REMOTE_P2P_VID = 0;
    public static final int SPLIT_PAGE_SIZE = 4;

    private static ScenceManager sInstance;

    private ScenceManager() {
    }

    public static synchronized ScenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScenceManager();
        }
        return sInstance;
    }

    /**
     * The pages of a meeting from the local member and the other members on screen (not in the
     * lobby, not audience).
     */
    public synchronized List<PagerModel> loadMeetingPages(MeetingMemberInfo self, List<MeetingMemberInfo> others) {
        List<UnitVideoModel> pip = new ArrayList<>();
        MeetingMemberInfo sharer = null;
        for (MeetingMemberInfo member : others) {
            if (member.getShareSending()) {
                sharer = member;
                break;
            }
        }
        if (sharer != null) {
            pip.add(new UnitVideoModel(VideoSession.VideoType.SHARE, sharer.getUserId(), sharer));
        } else if (!others.isEmpty()) {
            MeetingMemberInfo first = others.get(0);
            pip.add(new UnitVideoModel(VideoSession.VideoType.REMOTE, first.getUserId(), first));
        }
        pip.add(new UnitVideoModel(VideoSession.VideoType.LOCAL, LOCAL_VID, self));

        List<PagerModel> pages = new ArrayList<>();
        pages.add(new PagerModel(PagerModel.TYPE_PIP, 0, pip));

        List<UnitVideoModel> tiles = new ArrayList<>();
        tiles.add(new UnitVideoModel(VideoSession.VideoType.LOCAL, LOCAL_VID, self));
        for (MeetingMemberInfo member : others) {
            tiles.add(new UnitVideoModel(VideoSession.VideoType.REMOTE, member.getUserId(), member));
        }
        // Two camera videos are all on page 0 already, unless a share takes the big place.
        if (tiles.size() > 2 || sharer != null) {
            for (int start = 0; start < tiles.size(); start += SPLIT_PAGE_SIZE) {
                int end = Math.min(start + SPLIT_PAGE_SIZE, tiles.size());
                pages.add(new PagerModel(PagerModel.TYPE_SPLIT, pages.size(), new ArrayList<>(tiles.subList(start, end))));
            }
        }
        applyMaximize(pages);
        return pages;
    }

    /**
     * The single page of a P2P call: the other party (its share while it shares) big, the local
     * camera small.
     */
    public synchronized List<PagerModel> loadPhonePages() {
        List<UnitVideoModel> pip = new ArrayList<>();
        boolean share = ServiceManager.getActiveCall().getCall().getIsReceivingShare();
        pip.add(new UnitVideoModel(share ? VideoSession.VideoType.SHARE : VideoSession.VideoType.REMOTE, REMOTE_P2P_VID, null));
        pip.add(new UnitVideoModel(VideoSession.VideoType.LOCAL, LOCAL_VID, null));
        List<PagerModel> pages = new ArrayList<>();
        pages.add(new PagerModel(PagerModel.TYPE_PIP, 0, pip));
        return pages;
    }

    /**
     * A maximized video stays maximized on the split page that still shows it.
     */
    private void applyMaximize(List<PagerModel> pages) {
        int maxVid = VideoSelectionManager.getInstance().getMaxScaleVideoId();
        if (maxVid == -100) {
            return;
        }
        for (PagerModel page : pages) {
            if (page.getType() != PagerModel.TYPE_SPLIT) {
                continue;
            }
            for (int i = 0; i < page.getVideoModelSize(); i++) {
                if (page.getVideoIdIndexOf(i) == maxVid) {
                    page.setMaximizeVideId(maxVid);
                }
            }
        }
    }

    /**
     * Ends the call's layout; the pages are worked out anew on every load, so nothing is held.
     */
    public synchronized void release() {
    }
}
