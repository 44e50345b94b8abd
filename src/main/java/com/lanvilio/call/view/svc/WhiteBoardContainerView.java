/*
 * Adds a full-size watermark layer and a centred FGLView drawing layer over a VideoContainerView,
 * active only while the bound view shows SHARE video. updateTypeAndVid lets the parent rebind,
 * then runs updateSubViews with the new id before recording the type and id. updateSubViews
 * therefore compares the incoming id with the previous one. mShowingShareSubViews records whether
 * the layers are active, so a repeat call with the same id does not restart drawing, and
 * reattaching to a window replays the last recorded type and id.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.view.FGLView;
import com.lanvilio.call.view.WaterMarkContainerView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.VideoSession;

/**
 * Video container that overlays a drawing view and a watermark on shared content.
 */
public class WhiteBoardContainerView extends VideoContainerView {
    private static final String TAG = "WhiteBoardContainerView";
    private final WaterMarkContainerView waterMark;

    private VideoSession.VideoType mCurrentType = VideoSession.VideoType.INVALID;
    private int mCurrentVid;
    private boolean mShowingShareSubViews;
    private final FGLView mfglview;

    public WhiteBoardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterMark = new WaterMarkContainerView(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the watermark fills the container while
        // the drawing view is sized to its content.
        addView(waterMark, new FrameLayout.LayoutParams(-1, -1));
        mfglview = new FGLView(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-2, -2);
        params1.gravity = Gravity.CENTER;
        addView(mfglview, params1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With the stored id unchanged, active layers are left as they are; inactive layers start
        // if the view now shows SHARE.
        updateSubViews(mCurrentType, mCurrentVid);
    }

    @Override
    public void updateTypeAndVid(VideoSession.VideoType type, int vid) {
        super.updateTypeAndVid(type, vid);
        updateSubViews(type, vid);
        // Must follow updateSubViews; recording the id first would make its id comparison always
        // see an equal id.
        mCurrentType = type;
        mCurrentVid = vid;
    }

    private void updateSubViews(VideoSession.VideoType type, int vid) {
        boolean isShowingShare = isShowingShare();

        StringBuilder sb = new StringBuilder();
        sb.append("[updateSubViews]");
        sb.append(" isShowingShare:");
        sb.append(isShowingShare);
        sb.append("; isShowingShareSubViews:");
        sb.append(mShowingShareSubViews);
        boolean needShow = false;
        // Cases: sharing and inactive shows the layers; sharing, active and a different id
        // restarts them; not sharing and active hides them; otherwise nothing changes.
        if (isShowingShare) {
            if (mShowingShareSubViews) {
                if (mCurrentVid != vid) {
                    needShow = true;
                }
                if (needShow) {
                    sb.append("; not the same vid, need update shareSubVies");
                } else {
                    sb.append("; the same vid, avoid repeated invoke");
                }
            } else {
                needShow = true;
            }
            if (needShow) {
                sb.append(" -> show ShareSubVies");
                mShowingShareSubViews = true;
                // The drawing view takes the bound view's own vid; the vid argument is used only
                // for the comparison above.
                mfglview.updateShareVideoSession(mView.getVid());
                mfglview.startDraw();
                // The watermark is shown only when the active call's meeting enables it, and it is
                // raised above the drawing view added after it.
                if (ServiceManager.getActiveCall().getMeeting().getWatermark()) {
                    waterMark.show();
                    bringChildToFront(waterMark);
                }
            }
        } else if (mShowingShareSubViews) {
            sb.append(" -> hide ShareSubVies");
            mShowingShareSubViews = false;
            // Passes -100 in place of a vid before stopping drawing and hiding the watermark.
            mfglview.updateShareVideoSession(-100);
            mfglview.stopDraw();
            waterMark.hide();
        } else {
            sb.append("; there is no shareSubVies showing");
        }
        logI(sb.toString());
    }

    private boolean isShowingWhiteBoard() {
        return false;
    }

    private boolean isShowingShare() {
        // mView is inherited; a null view counts as not sharing.
        return mView != null && mView.getVideoType() == VideoSession.VideoType.SHARE;
    }

    private void logI(String msg) {
        YLog.i(TAG, msg + getNameDesc());
    }

    private void logE(String msg) {
        YLog.e(TAG, msg + getNameDesc());
    }

    private String getNameDesc() {
        // The hash code suffix tells instances apart in the shared log tag.
        return " @[" + this.hashCode() + "]";
    }
}
