/*
 * Subscribes to remote camera and shared-screen streams at sizes that depend on where each stream
 * sits on the current page, through one shared instance. subScribeVideo builds a SubscribeAction,
 * which first puts every stream of the previous page on the remove lists. It then takes back out
 * any stream that is still shown and adds a size request for it. Finally it sends both pairs of
 * lists to the media layer. mPrePageItem keeps the last page sent, which is why pages must pass
 * through subScribeVideo in display order. The full-screen camera size comes from a local setting
 * or from the server's decode limit.
 */
package com.lanvilio.call.view.svc;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.VideoCodecConfigEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.VideoCodecSpecEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.VideoSession.VideoType;
import com.lanvilio.ylservice.model.VideoSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscribeManager {

    private static final String TAG = "SubScribeManager";

    private IHandlerGroup mApi;
    /**
     * Created lazily by getInstance and cleared by release; the next getInstance then builds a new
     * instance that reads the active call again.
     */
    private static SubscribeManager mInstance;
    /**
     * The page most recently sent by subScribeVideo; the next call turns its streams into the
     * remove list.
     */
    private PagerModel mPrePageItem;

    //小分屏视频宽高
    private int mSubscribeSmallWidth = 160;
    private int mSubscribeSmallHeight = 120;

    //大分割分屏视频宽高
    private int mSubscribeSpliteWidth = 320;
    private int mSubscribeSpliteHeight = 240;

    //全屏视频宽高
    private int mFullVideoWidth = 640;
    private int mFullVideoHeight = 480;

    //全屏共享宽高
    private int mFullShareWidth = 1280;
    private int mFullShareHeight = 720;

    /**
     * When true, the picture-in-picture order is reversed before index 0 is chosen as the large
     * window.
     */
    private boolean mSwitched = false;


    private SubscribeManager() {
        mApi = ServiceManager.getActiveCall();
        init();

    }

    public static synchronized SubscribeManager getInstance() {
        if (mInstance == null) {
            mInstance = new SubscribeManager();
        }
        return mInstance;
    }

    private void init() {
        // Levels 1, 2, 3 and 999 get the sizes below; any other level keeps the field
        // initialisers.
        int deviceLevel = GetDeviceInfoUtil.getInstance().judgeDeviceLevel();
        if (deviceLevel == 1 || deviceLevel == 2 || deviceLevel == 3 ||
                deviceLevel == 999) {
            //分辨率 160*120小图
            mSubscribeSmallWidth = 160;
            mSubscribeSmallHeight = 120;

            //分辨率 320*240 分割图
            mSubscribeSpliteWidth = 320;
            mSubscribeSpliteHeight = 240;
        }
    }

    /**
     * Sets the full-screen camera size from a setting or from the server, and should run before
     * pages are subscribed. A logged-in user or a setting of -1 asks the server. Otherwise 480,
     * 720 or 1080 maps to a fixed size; for example, 720 gives 1280x720. Any other value leaves
     * the current size as it is.
     */
    public void getVideoCodecConfig() {
        int customVideoConfig = ServiceManager.getSettingsService().getCustomVideoConfig();
        boolean logined = ServiceManager.getAccountService().isLogined();
        YLogHelper.logI(TAG, "getCustomVideoConfig:", customVideoConfig + " logined:" + logined);
        if (logined) {
            //已登录时获取服务端编解码配置
            getRemoteVideoCodecConfig();
        } else if (customVideoConfig != -1) {
            switch (customVideoConfig) {
                case 480:
                    mFullVideoWidth = 640;
                    mFullVideoHeight = 480;
                    break;
                case 720:
                    mFullVideoWidth = 1280;
                    mFullVideoHeight = 720;
                    break;
                case 1080:
                    mFullVideoWidth = 1920;
                    mFullVideoHeight = 1080;
                    break;
            }
        } else {
            getRemoteVideoCodecConfig();
        }
    }

    /**
     * The server answer arrives later in a callback, so subscriptions built before it lands still
     * use the earlier full size, 640x480 by default.
     */
    private void getRemoteVideoCodecConfig() {
        ServiceManager.getSettingsService().getVideoCodecConfig(new CallBack<VideoCodecConfigEntity, BizCodeModel>() {
            @Override
            public void onSuccess(VideoCodecConfigEntity videoCodecConfigEntity) {
                super.onSuccess(videoCodecConfigEntity);
                VideoCodecSpecEntity decodeSpec = videoCodecConfigEntity.getMaxDecodeSpec();
                YLogHelper.logI(TAG, "SubscribeManager maxDecodeSpec:", decodeSpec);
                // Takes the width and height of the largest decode spec as the size for a
                // full-screen remote camera in both picture-in-picture and maximized split views.
                mFullVideoWidth = decodeSpec.getWidth();
                mFullVideoHeight = decodeSpec.getHeight();
            }
        });
    }

    public void release() {
        mInstance = null;
    }

    public PagerModel getLastSubModel() {
        return mPrePageItem;
    }


    /**
     * 对视频进行订阅
     *
     * @param currentItem 订阅页面
     * @param isForce     强制订阅
     */
    public synchronized PagerModel subScribeVideo(PagerModel currentItem, boolean isForce) {
        if (MeetingState.FINISHING_MEETING.equals(CallUiController.getInstance().getMeetingState())) {
            YLog.i(TAG, "[loadMember] call_finishing");
            return currentItem;
        }
        if (!mApi.getMedia().supportVideoSubscribe()) {
            YLog.e(TAG, "[subScribeVideo] not support svc, subscribe deny!");
            return currentItem;
        }
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            //共享屏幕时，禁止视频订阅
            YLog.w(TAG, "subScribeVideo When share screen");
            return currentItem;
        }

        // The order below matters. Removals are loaded first so that loadSubscribeVideo can take
        // back out every stream that stays on screen. For example, going from page [A,B] to page
        // [B,C] leaves only A to be unsubscribed.
        SubscribeAction subscribeAction = new SubscribeAction();
        //反订阅上一页
        subscribeAction.loadRemoveVideo(mPrePageItem);
        //构建新订阅页
        subscribeAction.loadSubscribeVideo(currentItem);
        //进行订阅
        subscribeAction.subscribe(isForce);
        // Stored even when the page type builds no subscriptions, so the next call still removes
        // this page's streams.
        mPrePageItem = currentItem;
        return currentItem;
    }

    /**
     * Sends empty subscribe lists with every distinct remote and shared id of the last page as
     * removals, without forcing. mPrePageItem is kept, so a later subScribeVideo removes the same
     * ids again.
     */
    public void unsubscribe() {
        YLog.i(TAG, "unsubscribe");
        ArrayList<Integer> shareRemoveVid = new ArrayList<Integer>();
        ArrayList<Integer> remoteRemoveVid = new ArrayList<Integer>();
        if (mPrePageItem != null) {
            for (int i = 0; i < mPrePageItem.getVideoModelSize(); i++) {
                Integer vId = mPrePageItem.getVideoIdIndexOf(i);
                VideoType videoType = mPrePageItem.getVideoTypeIndexOf(i);
                if (VideoType.REMOTE.equals(videoType)) {
                    if (!remoteRemoveVid.contains(vId)) {
                        remoteRemoveVid.add(vId);
                    }
                } else if (VideoType.SHARE.equals(videoType)) {
                    if (!shareRemoveVid.contains(vId)) {
                        shareRemoveVid.add(vId);
                    }
                }
            }
        }

        mApi.getMedia().setVideoSubscribe(new ArrayList<VideoSubscribe>(), remoteRemoveVid, false);
        mApi.getMedia().setShareSubscribe(new ArrayList<VideoSubscribe>(), shareRemoveVid, false);
    }

    //互换画中画主窗口
    public void switchPipView(boolean switched) {
        mSwitched = switched;
    }


    /**
     * Collects one round of subscribe and remove requests. The lists are filled by loadRemoveVideo
     * and loadSubscribeVideo, then sent and emptied by subscribe.
     */
    private class SubscribeAction {

        private static final int BIG_VIDEO_INDEX = 0;
        private ArrayList<Integer> remoteRemoveVid = new ArrayList<Integer>();
        private ArrayList<VideoSubscribe> remoteSubscribeList = new ArrayList<VideoSubscribe>();
        private ArrayList<Integer> shareRemoveVid = new ArrayList<Integer>();
        private ArrayList<VideoSubscribe> shareSubscribeList = new ArrayList<VideoSubscribe>();


        /**
         * Adds each distinct id of the page to the remote or share remove list by its type;
         * returns false only for a null page.
         */
        public boolean loadRemoveVideo(PagerModel pageItem) {
            YLog.i(TAG, "RemoveVideo " + pageItem);
            if (pageItem != null) {
                for (int i = 0; i < pageItem.getVideoModelSize(); i++) {
                    Integer vId = pageItem.getVideoIdIndexOf(i);
                    VideoType videoType = pageItem.getVideoTypeIndexOf(i);
                    if (VideoType.REMOTE.equals(videoType)) {
                        if (!remoteRemoveVid.contains(vId))
                            remoteRemoveVid.add(vId);
                    } else if (VideoType.SHARE.equals(videoType)) {
                        if (!shareRemoveVid.contains(vId))
                            shareRemoveVid.add(vId);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        public void loadSubscribeVideo(PagerModel pageItem) {
            if (pageItem == null) {
                return;
            }
            // Type 2 takes the picture-in-picture path and type 3 the split path; any other type
            // subscribes nothing, so only removals are sent.
            switch (pageItem.getType()) {
                case 2:
                    loadPipVideo(pageItem);
                    break;
                case 3:
                    loadSplitVideo(pageItem);
                    break;
                default:
                    break;
            }
        }

        private void loadPipVideo(PagerModel pageItem) {
            // Works on the clone, so the reverse below is applied to the clone's video list.
            PagerModel pageItemBack = pageItem.clone();
            if (mSwitched) {
                // With mSwitched on, a page [A,B] is handled as [B,A], so B gets the full size.
                Collections.reverse(pageItemBack.getVideoModelList());
            }
            YLog.i(TAG, "loadPipVideo switched "+mSwitched +","+pageItemBack);
            for (int i = 0; i < pageItemBack.getVideoModelSize(); i++) {
                Integer vId = pageItemBack.getVideoIdIndexOf(i);
                VideoType videoType =  pageItemBack.getVideoTypeIndexOf(i);
                MeetingMemberInfo roomMemberInfo = pageItemBack.getRoomMemberIndexOf(i);
                if (i == BIG_VIDEO_INDEX) {
                    switch (videoType) {
                        case REMOTE:
                            if (remoteRemoveVid.contains(vId))
                                remoteRemoveVid.remove(vId);

                            // A remote member is subscribed only when member info exists and its
                            // video is on. It stays off the remove list either way, so a member
                            // who stopped sending is neither subscribed nor removed.
                            if(roomMemberInfo != null && roomMemberInfo.getVideoSendOn()) {
                                // Checked only for the large window, so the same id cannot get a
                                // second full-size request in one round.
                                VideoSubscribe videoSubscribe = findVideoSubscribe(pageItemBack.getVideoIdIndexOf(i), remoteSubscribeList);
                                if (videoSubscribe == null) {
                                    videoSubscribe = new VideoSubscribe(vId, mFullVideoWidth, mFullVideoHeight);
                                    YLog.i(TAG,"REMOTE big videoSubscribe:"+videoSubscribe);
                                    remoteSubscribeList.add(videoSubscribe);
                                }
                            }
                            break;
                        case SHARE:
                            if (shareRemoveVid.contains(vId))
                                shareRemoveVid.remove(vId);

                            // Shared screens are always asked for at 1280x720, whether they are in
                            // the large or the small window, and need no member info.
                            VideoSubscribe videoSubscribe = new VideoSubscribe(vId, mFullShareWidth, mFullShareHeight);
                            shareSubscribeList.add(videoSubscribe);
                            break;

                        default:
                            break;
                    }
                } else {
                    switch (videoType) {
                        case REMOTE:
                            if (remoteRemoveVid.contains(vId))
                                remoteRemoveVid.remove(vId);

                            if(roomMemberInfo != null && roomMemberInfo.getVideoSendOn()) {
                                VideoSubscribe videoSubscribe = new VideoSubscribe(vId, mSubscribeSmallWidth, mSubscribeSmallHeight);
                                YLog.i(TAG,"REMOTE small videoSubscribe:"+videoSubscribe);
                                remoteSubscribeList.add(videoSubscribe);
                            }
                            break;
                        case SHARE:
                            if (shareRemoveVid.contains(vId))
                                shareRemoveVid.remove(vId);

                            VideoSubscribe videoSubscribe = new VideoSubscribe(vId, mFullShareWidth, mFullShareHeight);
                            shareSubscribeList.add(videoSubscribe);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Treats every entry as a remote camera and first takes its id off the remove list.
         */
        private void loadSplitVideo(PagerModel pageItem) {
            for (int i = 0; i < pageItem.getVideoModelSize(); i++) {
                Integer vid = pageItem.getVideoIdIndexOf(i);
                pageItem.getVideoTypeIndexOf(i);
                MeetingMemberInfo roomMemberInfo = pageItem.getRoomMemberIndexOf(i);

                if (remoteRemoveVid.contains(vid))
                    remoteRemoveVid.remove(vid);

                // In a maximized split, only the maximized id with video on is subscribed at full
                // size. Every other id goes back on the remove list, so hidden tiles are
                // unsubscribed.
                if (pageItem.isIsMaximize()) {
                    if (roomMemberInfo != null && roomMemberInfo.getVideoSendOn() &&
                            (pageItem.getMaximizeVideId() == vid)) {
                        VideoSubscribe videoSubscribe = new VideoSubscribe(vid, mFullVideoWidth, mFullVideoHeight);
                        remoteSubscribeList.add(videoSubscribe);
                    } else {
                        remoteRemoveVid.add(vid);
                    }
                } else {
                    // Without maximize, each member with video on gets the split size, 320x240 by
                    // default.
                    if (roomMemberInfo != null && roomMemberInfo.getVideoSendOn()) {
                        VideoSubscribe videoSubscribe = new VideoSubscribe(vid, mSubscribeSpliteWidth, mSubscribeSpliteHeight);
                        remoteSubscribeList.add(videoSubscribe);
                    }
                }
            }
        }

        /**
         * Logs the remote lists, then sends the remote lists and the share lists as two separate
         * calls with the same force flag. All four lists are emptied afterwards.
         */
        public void subscribe(boolean isForce) {
            StringBuffer sb = new StringBuffer();
            sb.append("subscrib [");
            for (VideoSubscribe videoSubscribe : remoteSubscribeList) {
                sb.append(videoSubscribe).append(",");
            }
            sb.append("]").append(" - [");
            for (Integer vid : remoteRemoveVid) {
                sb.append(vid).append(",");
            }
            sb.append("]");
            YLog.i(TAG, sb.toString());

            mApi.getMedia().setVideoSubscribe(remoteSubscribeList, remoteRemoveVid, isForce);
            mApi.getMedia().setShareSubscribe(shareSubscribeList, shareRemoveVid, isForce);
            remoteRemoveVid.clear();
            shareRemoveVid.clear();
            remoteSubscribeList.clear();
            shareSubscribeList.clear();
        }
    }

    /**
     * Linear search by entity id; returns null when no entry matches or the list is empty.
     */
    private VideoSubscribe findVideoSubscribe(int key, List<VideoSubscribe> datas) {
        for (VideoSubscribe video : datas) {
            int entity = video.getEntity();
            if (entity == key) {
                return video;
            }
        }
        return null;
    }
}
