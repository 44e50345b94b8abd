/*
 * Renders one video stream onto a texture view, choosing the stream by a video type and an id and
 * registering with the shared frame dispatcher while attached to a window. It remembers, per
 * type-and-id pair, whether a first frame has been drawn, so switching back to a pair already
 * shown can skip the loading state. A counter gates frame delivery while the type and id are
 * changed, and camera switch and mute events from the media device service adjust mirroring and
 * frame pacing for the local stream. Callers should change the stream through updateTypeAndVid and
 * then updateFirstFrameRendered.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.framedispatch.VideoFrameDispatcher;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.lanvilio.webrtc.EglBase;
import org.lanvilio.webrtc.GlRectDrawer;
import org.lanvilio.webrtc.RendererCommon;
import org.lanvilio.webrtc.VideoFrame;

public class UnitVideoView extends YLTextureView {
    private static final int RENDER_FPS = 30;
    /**
     * Empty until getResourceName first runs, which then fills it once.
     */
    private String TAG = "";
    /**
     * -100 is the "no id" value: setVid refuses it, and the container returns it when it has no
     * view.
     */
    private int vid = -100;
    private VideoSession.VideoType vType = VideoSession.VideoType.INVALID;
    /**
     * Counts open lockRender calls rather than holding a lock, and frames are drawn only while it
     * is zero, so every lockRender needs a matching unlockRender or frames stay dropped.
     */
    private final AtomicInteger mRenderLock = new AtomicInteger();
    /**
     * Maps each type-and-id session to whether a first frame has been rendered for it, and is read
     * and written from renderer callbacks as well as from the caller's thread.
     */
    private final ConcurrentHashMap<VideoSession,Boolean> mMultiFirstFrameRendereds = new ConcurrentHashMap<>();
    private VideoSession videoSession;
    /**
     * The key last built by updateFirstFrameRendered, and the entry that onFirstFrameRendered
     * marks true.
     */
    private VideoSession mCurCachedSession;
    private MultiRendererEvents mRendererEvents;
    private EglBase mEglBase;

    public UnitVideoView(Context context) {
        super(context);
        init();
    }

    public UnitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The session is made its own sink before the renderer is set up on the service's shared EGL
     * context, and the device listener is added last; release removes that listener again.
     */
    protected void init() {
        videoSession = new VideoSession();
        videoSession.setVideoSink(this);
        mEglBase = ServiceManager.getMediaDeviceService().getComEglBase();
        init(mEglBase.getEglBaseContext(), mInnerRendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mediaListener);
    }

    public VideoSession getVideoSession() {
        return videoSession;
    }

    @Override
    public void release() {
        super.release();
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mediaListener);
        mRendererEvents = null;
        mInnerRendererEvents = null;
    }

    /**
     * Ignores -100 and only logs it, keeping the previous id.
     */
    private UnitVideoView setVid(int vid) {
        if (vid == -100) {
            YLog.e(getResourceName(), "setVid VID_INVALID");
            return this;
        }
        this.vid = vid;
        videoSession.setVid(vid);
        return this;
    }

    /**
     * Builds a key from the session's current type and id and makes it the cached key only when it
     * differs by equals, so the callback below fires once per real change. An unseen key starts as
     * false, so a new stream reports "not yet rendered" until onFirstFrameRendered marks it. For
     * example, going from REMOTE 5 to REMOTE 7 and back to 5 after 5 had rendered reports true
     * with no loading state.
     */
    public void updateFirstFrameRendered() {
        VideoSession videoSession = new VideoSession(this.videoSession.getVideoType(), this.videoSession.getVid());
        boolean videoSessionChanged = !videoSession.equals(mCurCachedSession);
        if(videoSessionChanged){
            mCurCachedSession = videoSession;
        }
        if(!mMultiFirstFrameRendereds.containsKey(mCurCachedSession)){
            YLog.i(getResourceName(), "[updateFirstFrameRendered] put new :"+mCurCachedSession.getVidTypeStr());
            mMultiFirstFrameRendereds.put(mCurCachedSession,false);
        }
        Boolean isFirstFrameRendered = mMultiFirstFrameRendereds.get(mCurCachedSession);
        // The null check covers an entry removed by bindMultiVideoModel between the put and this
        // get.
        mIsFirstFrameRendered = isFirstFrameRendered != null ? isFirstFrameRendered : false;
        if(videoSessionChanged){
            YLog.i(getResourceName(), "[updateFirstFrameRendered] videoSessionChanged, mIsFirstFrameRendered:"+mIsFirstFrameRendered);
            if(mRendererEvents!=null){
                mRendererEvents.onCurCachedSessionChanged(mIsFirstFrameRendered);
            }
        }
        YLog.i(getResourceName(), "[updateFirstFrameRendered] mCurCachedSession:"+mCurCachedSession.getVidTypeStr()+", mIsFirstFrameRendered:"+mIsFirstFrameRendered);
    }

    private IDeviceMediaListener mediaListener = new DeviceMediaLsnAdapter() {
        @Override
        public void onCameraSwitch(boolean isSuccess, boolean isFrontCamera, String errorDescription) {
            // Camera events only matter for the local stream; remote and share views ignore them.
            if(videoSession != null && VideoSession.VideoType.LOCAL.equals(videoSession.getVideoType())){
                if(!isSuccess){
                    YLog.e(getResourceName(), errorDescription);
                }
                setLocalMirror();
            }
        }

        @Override
        public void onCameraMuteChanged(boolean isCameraMute) {
            if(videoSession != null && VideoSession.VideoType.LOCAL.equals(videoSession.getVideoType())){
                setLocalMirror(); //本地静音的时候直接设置不镜像，此时其实黑屏并没有画面
                // While muted, frames are paused; on unmute the 30 fps cap set in updateTypeAndVid
                // is lifted.
                if(isCameraMute){
                    pauseVideo();
                }else{
                    disableFpsReduction();
                }
            }
        }
    };

    /**
     * Passed to the base renderer in init, it records render state in the per-session map before
     * forwarding each event to the outer listener, if one is set.
     */
    protected RendererCommon.RendererEvents mInnerRendererEvents = new RendererCommon.RendererEvents() {

        @Override
        public void onFirstFrameRendered() {
            if(mCurCachedSession!= null){
                YLog.i(getResourceName(), "[onFirstFrameRendered] put mCurCachedSession true :"+mCurCachedSession.getVidTypeStr());
                mMultiFirstFrameRendereds.put(mCurCachedSession, true);
            }else{
                YLog.e(getResourceName(), "[onFirstFrameRendered] mCurCachedSession == null");
            }
            if (mRendererEvents != null) {
                mRendererEvents.onFirstFrameRendered();
            }
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            if (mRendererEvents != null) {
                mRendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
            }
        }

        @Override
        public void onSurfaceDestroy() {
            if(mCurCachedSession!= null){
                YLog.i(getResourceName(), "[onSurfaceDestroy] put mCurCachedSession false :"+mCurCachedSession.getVidTypeStr());
                // Clears every session, not only the current one, because a new surface has to
                // draw a first frame again for whichever stream it shows.
                for(VideoSession vSession : mMultiFirstFrameRendereds.keySet()){
                    mMultiFirstFrameRendereds.put(vSession, false);
                }
            }else{
                YLog.e(getResourceName(), "[onSurfaceDestroy] mCurCachedSession == null");
            }
            if (mRendererEvents != null) {
                mRendererEvents.onSurfaceDestroy();
            }
        }
    };

    /**
     * Mirrors only a front camera that is not muted, e.g. front and unmuted gives true, while
     * front and muted, or back, gives false.
     */
    private void setLocalMirror() {
        boolean isFrontCamera = ServiceManager.getMediaDeviceService().isFrontCamera();
        boolean isCameraMute = ServiceManager.getMediaDeviceService().isCameraMute();
        setMirror(isFrontCamera && !isCameraMute);
    }

    public void setRendererEvents(MultiRendererEvents rendererEvents) {
        mRendererEvents = rendererEvents;
    }

    /**
     * A null type is logged and ignored. Aspect-fit scaling is applied each time; types other than
     * LOCAL, REMOTE and SHARE leave the current mirror setting unchanged.
     */
    private UnitVideoView setVideoType(VideoSession.VideoType type) {
        if (type == null) {
            YLog.e(getResourceName(), "setVideoType is null");
            return this;
        }
        this.vType = type;
        videoSession.setVideoType(type);
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        switch (type) {
            case LOCAL:
                setLocalMirror();
                break;
            case REMOTE:
            case SHARE:
                setMirror(false);
                break;
        }
        return this;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames arriving while the view is not visible, or while a render lock is held, are
        // dropped, not queued.
        if (!(getVisibility() == View.VISIBLE)) {
            YLog.e(getResourceName(), "onFrame：not visible");
            return;
        }
        if (mRenderLock.get() == 0) {
            super.onFrame(frame);
        } else {
            YLog.e(getResourceName(), "onFrame：no lock");
        }
    }

    public void lockRender() {
        mRenderLock.incrementAndGet();
    }

    public void unlockRender() {
        mRenderLock.decrementAndGet();
    }

    public int getVid() {
        return vid;
    }

    public VideoSession.VideoType getVideoType() {
        return vType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VideoFrameDispatcher.getInstance().addVideoSession(videoSession);
        YLog.i(getResourceName(), "surfaceCreated");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VideoFrameDispatcher.getInstance().removeVideoSession(videoSession);
        YLog.i(getResourceName(), "surfaceDestroyed");
    }

    @Override
    protected synchronized String getResourceName() {
        if (TextUtils.isEmpty(TAG)) {
            TAG = "[UnitVideoView " + YLUtils.genSurfaceId() + "]";
        }
        return TAG;
    }

    /**
     * The id is set before the type, so the session carries both by the time rendering resumes,
     * and the frame rate is capped at RENDER_FPS on each update.
     */
    public void updateTypeAndVid(VideoSession.VideoType videoType, int vid) {
        YLog.i(getResourceName(), "updateTypeAndVid, VideoType:" + videoType + ", vid:" + vid+", RenderFps:"+RENDER_FPS);
        setVid(vid);
        setVideoType(videoType);
        setFpsReduction(RENDER_FPS);
    }

    /**
     * Drops cached first-frame flags for any session whose type and id match no model in the list,
     * so flags do not pile up for streams that left; removing while iterating is allowed on a
     * ConcurrentHashMap key set. A null or empty list changes nothing.
     */
    public void bindMultiVideoModel(List<UnitVideoModel> videoModelList){
        if (videoModelList != null && videoModelList.size()!=0) {
            YLog.i(getResourceName(), "[bindMultiVideoModel] mMultiFirstFrameRendereds:"+mMultiFirstFrameRendereds.toString()+" List<UnitVideoModel>:"+videoModelList.toString());
            for(VideoSession vSession :mMultiFirstFrameRendereds.keySet()){
                boolean videoSessionRemove = true;
                for(UnitVideoModel item : videoModelList){
                    if(vSession.getVideoType()==item.getVideoType()&&vSession.getVid() ==item.getSourceId()){
                        videoSessionRemove = false;
                        break;
                    }
                }
                if(videoSessionRemove){
                    YLog.i(getResourceName(), "[bindMultiVideoModel] remove deprecated session:"+vSession.toString());
                    mMultiFirstFrameRendereds.remove(vSession);
                }
            }
            YLog.i(getResourceName(), "[bindMultiVideoModel] mMultiFirstFrameRendereds:"+mMultiFirstFrameRendereds.toString());
        } else {
            YLog.e(getResourceName(), "[bindMultiVideoModel] List<UnitVideoModel> is empty");
        }
    }

    /**
     * Adds a callback fired when the cached session changes, carrying whether that session has
     * already rendered a frame.
     */
    public interface MultiRendererEvents extends RendererCommon.RendererEvents{
        void onCurCachedSessionChanged(boolean isFirstFrameRendered);
    }
}
