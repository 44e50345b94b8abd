/*
 * Acts as a video sink that paints incoming frames onto its TextureView surface through a Canvas,
 * placing each one by the chosen scaling type and an optional horizontal mirror. onFrame throttles
 * frames by a minimum period, keeps each accepted frame as the last one, stores its size and
 * rotation, and draws it; the stored size drives onMeasure and the resolution and first-frame
 * callbacks. Surface callbacks gate drawing: nothing is drawn until the surface exists, the kept
 * frame is drawn and reported once it does, and destroying the surface rearms the first-frame
 * report. Shared fields are guarded by mLock, and listener callbacks run outside it.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.lanvilio.base.debug.YLog;

import org.lanvilio.webrtc.DrawFrameParams;
import org.lanvilio.webrtc.EglBase;
import org.lanvilio.webrtc.RendererCommon;
import org.lanvilio.webrtc.VideoFrame;
import org.lanvilio.webrtc.VideoSink;

/**
 * A TextureView that renders the video frames it is given as a sink. It keeps the last frame, sizes
 * itself to the frame's aspect, reports the first frame and resolution changes to its
 * RendererEvents, and can limit how many frames a second it draws.
 */
public class YLTextureView extends TextureView implements VideoSink, TextureView.SurfaceTextureListener {

    /**
     * Guards the frame, drawer, size and throttle fields, which both onFrame and the UI-side
     * methods touch.
     */
    private final Object mLock = new Object();
    private RendererCommon.RendererEvents mRendererEvents;
    private RendererCommon.GlDrawer mDrawer;
    private EglBase.Context mSharedContext;
    private RendererCommon.ScalingType mScalingTypeMatch = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private RendererCommon.ScalingType mScalingTypeMismatch = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mMirror;
    /**
     * Minimum time between two drawn frames; 0 draws every frame, Long.MAX_VALUE draws none.
     */
    private long mMinRenderPeriodNs;
    /**
     * A System.nanoTime() value before which incoming frames are dropped; 0 lets the next frame
     * through at once.
     */
    private long mNextFrameTimeNs;
    /**
     * Kept so that a new surface, a size change or another renderer (through getLastFrameParams)
     * can redraw it.
     */
    private VideoFrame mLastFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameRotation;
    /**
     * Set and cleared only by the surface callbacks, and read without the lock.
     */
    private boolean mSurfaceAvailable;
    private final Paint mPaint = new Paint();
    protected boolean mIsFirstFrameRendered;

    public YLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public YLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Binds the renderer to the shared EGL context and the drawer; events go to rendererEvents.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        synchronized (mLock) {
            mSharedContext = sharedContext;
            mRendererEvents = rendererEvents;
            mDrawer = drawer;
            // Resetting the size and the first-frame flag makes the next frame report both its
            // resolution and onFirstFrameRendered to the new events.
            mIsFirstFrameRendered = false;
            mFrameWidth = 0;
            mFrameHeight = 0;
            mFrameRotation = 0;
        }
        YLog.i(getResourceName(), "init");
    }

    public void release() {
        synchronized (mLock) {
            if (mDrawer != null) {
                // With the drawer null, onFrame drops every frame until init is called again.
                mDrawer.release();
                mDrawer = null;
            }
            mSharedContext = null;
            mLastFrame = null;
        }
        YLog.i(getResourceName(), "release");
    }

    protected synchronized String getResourceName() {
        return "YLTextureView";
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
                               RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        mScalingTypeMatch = scalingTypeMatchOrientation;
        mScalingTypeMismatch = scalingTypeMismatchOrientation;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        synchronized (mLock) {
            mMirror = mirror;
        }
    }

    /**
     * Draws at most fps frames a second; 0 or less stops drawing (as pauseVideo does).
     */
    public void setFpsReduction(float fps) {
        synchronized (mLock) {
            // E.g. 15 fps gives 66,666,666 ns between drawn frames, and infinite fps gives 0,
            // which draws every frame. Resetting the next time lets the first frame after a change
            // through at once.
            mMinRenderPeriodNs = fps <= 0 ? Long.MAX_VALUE : (long) (1_000_000_000L / fps);
            mNextFrameTimeNs = 0;
        }
    }

    public void disableFpsReduction() {
        setFpsReduction(Float.POSITIVE_INFINITY);
    }

    public void pauseVideo() {
        setFpsReduction(0f);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (frame == null) {
            return;
        }
        synchronized (mLock) {
            if (mDrawer == null) {
                return;
            }
            // While paused a frame is neither drawn nor kept, so the last frame stays the one from
            // before the pause.
            if (mMinRenderPeriodNs == Long.MAX_VALUE) {
                return;
            }
            long now = System.nanoTime();
            if (mMinRenderPeriodNs > 0) {
                if (now < mNextFrameTimeNs) {
                    return;
                }
                // The window counts from the arrival of the drawn frame: with a 66 ms period,
                // frames at 0 ms and 70 ms are drawn and one at 33 ms is dropped.
                mNextFrameTimeNs = now + mMinRenderPeriodNs;
            }
            mLastFrame = frame;
        }
        updateFrameDimensionsAndReportEvents(frame.getWidth(), frame.getHeight(), frame.getRotation(), true);
        drawFrame(frame);
    }

    /**
     * Takes over a frame size, e.g. the one another renderer drew last. rendered tells whether a frame
     * of this size has been drawn here (which may be the first one).
     */
    public void updateFrameDimensionsAndReportEvents(int width, int height, boolean rendered) {
        // Keeps the current rotation, so only a new width or height can trigger a change report.
        updateFrameDimensionsAndReportEvents(width, height, mFrameRotation, rendered);
    }

    private void updateFrameDimensionsAndReportEvents(int width, int height, int rotation, boolean rendered) {
        boolean changed;
        boolean firstFrame;
        RendererCommon.RendererEvents events;
        synchronized (mLock) {
            changed = width != mFrameWidth || height != mFrameHeight || rotation != mFrameRotation;
            mFrameWidth = width;
            mFrameHeight = height;
            mFrameRotation = rotation;
            events = mRendererEvents;
            // A first frame is reported only once a surface exists; before that,
            // onSurfaceTextureAvailable repeats this call when it draws the kept frame.
            firstFrame = rendered && mSurfaceAvailable && !mIsFirstFrameRendered;
            if (firstFrame) {
                mIsFirstFrameRendered = true;
            }
        }
        // The callbacks run after the lock is released, so listener code never runs while mLock is
        // held.
        if (changed) {
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
            // Posted so requestLayout runs on the view's UI thread whatever thread delivered the
            // frame; onMeasure then picks up the new size.
            post(this::requestLayout);
        }
        if (firstFrame) {
            if (events != null) {
                events.onFirstFrameRendered();
            }
        }
    }

    /**
     * The last frame drawn and its size, or null before any frame.
     */
    public DrawFrameParams getLastFrameParams() {
        synchronized (mLock) {
            if (mLastFrame == null) {
                return null;
            }
            // Bundles the last frame with the stored width and height, which for a frame from
            // onFrame are its unrotated size.
            return new DrawFrameParams(mLastFrame, mFrameWidth, mFrameHeight);
        }
    }

    /**
     * Draws a frame another renderer drew last, so a swapped view shows a picture at once.
     */
    public void renderLastFrameParams(DrawFrameParams params) {
        if (params == null || params.getFrame() == null) {
            return;
        }
        synchronized (mLock) {
            // The frame becomes this view's last frame but the stored size is unchanged; the
            // three-argument updateFrameDimensionsAndReportEvents is the call that takes over a
            // size.
            mLastFrame = params.getFrame();
        }
        drawFrame(params.getFrame());
    }

    /**
     * Clears the picture to black and forgets the last frame.
     */
    public void clearImage() {
        synchronized (mLock) {
            mLastFrame = null;
        }
        // Without a surface there is nothing to paint, but clearing mLastFrame still keeps the old
        // picture from being redrawn when the surface appears.
        if (!mSurfaceAvailable) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            unlockCanvasAndPost(canvas);
        }
    }

    private void drawFrame(VideoFrame frame) {
        if (!mSurfaceAvailable) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();
        // Painting black first clears the bars left around a FIT frame and any earlier picture.
        canvas.drawColor(Color.BLACK);
        // Rotated dimensions are used, so a 640x480 frame with rotation 90 is placed as 480x640.
        RectF rect = frameRect(frame.getRotatedWidth(), frame.getRotatedHeight(), viewWidth, viewHeight);
        if (mMirror) {
            // Flips around the canvas centre; the rect is drawn after the flip, so it lands
            // mirrored.
            canvas.scale(-1f, 1f, viewWidth / 2f, viewHeight / 2f);
        }
        mPaint.setColor(frame.getColor());
        canvas.drawRect(rect, mPaint);
        unlockCanvasAndPost(canvas);
    }

    /**
     * Where the frame lands in a view of the given size: FIT shows it whole, FILL covers the view,
     * BALANCED is in between.
     */
    private RectF frameRect(int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        // Without a known size the frame covers the whole view.
        if (frameWidth <= 0 || frameHeight <= 0) {
            return new RectF(0, 0, viewWidth, viewHeight);
        }
        // The match type applies when frame and view are both landscape or both portrait, and the
        // mismatch type otherwise.
        boolean sameOrientation = (frameWidth > frameHeight) == (viewWidth > viewHeight);
        RendererCommon.ScalingType type = sameOrientation ? mScalingTypeMatch : mScalingTypeMismatch;
        // E.g. a 640x480 frame in a 1080x1920 view (a mismatch) gives fit = min(1.6875, 4) =
        // 1.6875, a 1080x810 rect at top 555; fill = 4 gives 2560x1920 at left -740, which the
        // canvas crops; balanced uses 2.84375.
        float fit = Math.min(viewWidth / (float) frameWidth, viewHeight / (float) frameHeight);
        float fill = Math.max(viewWidth / (float) frameWidth, viewHeight / (float) frameHeight);
        float scale;
        switch (type) {
            case SCALE_ASPECT_FILL:
                scale = fill;
                break;
            case SCALE_ASPECT_BALANCED:
                scale = (fit + fill) / 2f;
                break;
            default:
                scale = fit;
                break;
        }
        float w = frameWidth * scale;
        float h = frameHeight * scale;
        float left = (viewWidth - w) / 2f;
        float top = (viewHeight - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * With a frame size known and the FIT type, the view takes the frame's aspect within the space
     * given; otherwise it takes all of it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int frameWidth;
        int frameHeight;
        synchronized (mLock) {
            // A rotation of 90 or 270 swaps width and height, so a 640x480 frame at 90 is measured
            // as 480x640.
            boolean rotated = mFrameRotation % 180 != 0;
            frameWidth = rotated ? mFrameHeight : mFrameWidth;
            frameHeight = rotated ? mFrameWidth : mFrameHeight;
        }
        // Only mScalingTypeMatch is checked here; any type other than FIT there takes the full
        // space.
        if (frameWidth <= 0 || frameHeight <= 0 || maxWidth == 0 || maxHeight == 0
                || mScalingTypeMatch != RendererCommon.ScalingType.SCALE_ASPECT_FIT) {
            setMeasuredDimension(maxWidth, maxHeight);
            return;
        }
        // E.g. a rotated 480x640 frame in 1080x1080 gets scale min(2.25, 1.6875) = 1.6875 and
        // measures 810x1080.
        float scale = Math.min(maxWidth / (float) frameWidth, maxHeight / (float) frameHeight);
        setMeasuredDimension(Math.round(frameWidth * scale), Math.round(frameHeight * scale));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Set before drawing so that drawFrame and the first-frame check both see the surface.
        mSurfaceAvailable = true;
        VideoFrame last;
        synchronized (mLock) {
            last = mLastFrame;
        }
        if (last != null) {
            drawFrame(last);
            // Passing rendered as true is what reports onFirstFrameRendered for a frame that
            // arrived before the surface did.
            updateFrameDimensionsAndReportEvents(last.getWidth(), last.getHeight(), last.getRotation(), true);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        VideoFrame last;
        synchronized (mLock) {
            last = mLastFrame;
        }
        if (last != null) {
            // Redraws so the kept frame is placed again for the new surface size.
            drawFrame(last);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mSurfaceAvailable = false;
        // Rearms the first-frame report for the next surface.
        mIsFirstFrameRendered = false;
        RendererCommon.RendererEvents events;
        synchronized (mLock) {
            events = mRendererEvents;
        }
        if (events != null) {
            events.onSurfaceDestroy();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
