/*
 * Wraps one video view in a frame layout with a spinning loading overlay on top, and shows or
 * hides the overlay from the video view's render events. Type and id changes and model binding are
 * bracketed by lockRender and unlockRender so no frame is drawn mid-update. Frame size changes are
 * passed to an optional listener, and release tears down the video view and the overlay.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.List;

public class VideoContainerView extends FrameLayout {

    private static final String TAG = "VideoContainerView";
    private boolean DEBUG = false;
    protected UnitVideoView mView;
    protected VideoSession.VideoType mVideoType = VideoSession.VideoType.INVALID;
    private FrameSizeChangedEvent mFrameSizeChangedEvent;
    private VideoPreLoadView mVideoPreLoadView;

    public VideoContainerView(Context context) {
        super(context);
        init(context);
    }

    public VideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        DEBUG = VersionHelper.isDebug();
        // The video view is added at index 0 and the loading overlay after it, so the overlay
        // covers the video until it is hidden.
        mView = new UnitVideoView(getContext());
        mView.setFocusable(false);
        mView.setRendererEvents(mInnerRendererEvents);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mView, 0, lp);
        this.setFocusable(false);
        mVideoPreLoadView = new VideoPreLoadView(getContext());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mVideoPreLoadView, lp2);
        setBackgroundColor(ContextCompat.getColor(context, R.color.tk_bg_video));
    }

    public void setFrameSizeChangedEvent(FrameSizeChangedEvent frameSizeChangedEvent){
        this.mFrameSizeChangedEvent = frameSizeChangedEvent;
    }

    /**
     * Maps render state onto the overlay: loading is shown for a surface loss or for a new session
     * with no rendered frame, and hidden for a first frame or for a session that already rendered
     * one.
     */
    private UnitVideoView.MultiRendererEvents mInnerRendererEvents = new UnitVideoView.MultiRendererEvents() {

        @Override
        public void onCurCachedSessionChanged(boolean isFirstFrameRendered){
            if(!isFirstFrameRendered){
                showLoading();
            }else{
                hideLoading();
            }
        }

        @Override
        public void onFirstFrameRendered() {
            hideLoading();
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            if(mFrameSizeChangedEvent!=null){
                mFrameSizeChangedEvent.onFrameSizeChanged(videoWidth, videoHeight, rotation);
            }
        }

        @Override
        public void onSurfaceDestroy() {
            showLoading();
        }
    };

    /**
     * Both loading methods post to the UI thread so they can be called from a non-UI thread, and
     * they require the view's context to be an Activity for the cast.
     */
    protected void hideLoading() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    YLog.i(TAG, "hideLoading " + VideoContainerView.this.hashCode());
                }
                if(mVideoPreLoadView!=null){
                    mVideoPreLoadView.hide();
                }
            }
        });
    }

    protected void showLoading() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    YLog.i(TAG, "showLoading " + VideoContainerView.this.hashCode());
                }
                if(mVideoPreLoadView!=null){
                    mVideoPreLoadView.show();
                }
            }
        });
    }

    /**
     * The lock keeps frames from being drawn while the type, id and first-frame flag change;
     * onVideoTypeChanged runs only when the type actually differs from the last one seen here.
     */
    public void updateTypeAndVid(VideoSession.VideoType videoType, int videoId) {
        if (mView != null) {
            mView.lockRender();
            mView.updateTypeAndVid(videoType, videoId);
            mView.updateFirstFrameRendered();
            mView.unlockRender();
        }
        if (mVideoType != videoType) {
            mVideoType = videoType;
            onVideoTypeChanged(mVideoType);
        }
    }
    public void bindMultiVideoModel(List<UnitVideoModel> videoModelList){
        if (mView != null) {
            mView.lockRender();
            mView.bindMultiVideoModel(videoModelList);
            mView.unlockRender();
        }
    }
    /**
     * Empty hook for subclasses, called after mVideoType has been updated.
     */
    protected void onVideoTypeChanged(VideoSession.VideoType mVideoType) {

    }

    public UnitVideoView getSurface() {
        return mView;
    }

    public int getVid() {
        if (mView != null) {
            return mView.getVid();
        }
        // Same "no id" value the video view uses by default.
        return -100;
    }

    public VideoSession.VideoType getVideoType() {
        if (mView != null) {
            return mView.getVideoType();
        }
        return VideoSession.VideoType.INVALID;
    }

    public void release() {
        if(mView != null) {
            mView.release();
        }
        if(mVideoPreLoadView!=null){
            mVideoPreLoadView.onDestroy();
        }
        mInnerRendererEvents = null;
        mFrameSizeChangedEvent = null;
    }

    /**
     * Gives a short tag for the parent, e.g. "[FrameLayout 1234]", or "[null]" when detached.
     */
    protected String getParentViewDesc(){
        ViewParent parent = getParent();
        String s = "[";
        if(parent==null){
            s += "null";
        }else{
            s += parent.getClass().getSimpleName()+" "+parent.hashCode();
        }
        s += "]";
        return s;
    }

    public interface FrameSizeChangedEvent {
        /**
         * Rotation is a float here though the renderer reports an int, which widens on the call.
         */
        void onFrameSizeChanged(int videoWidth, int videoHeight, float rotation);
    }

    public void clearImage(){
        if(mView!=null){
            mView.clearImage();
        }
    }
}
