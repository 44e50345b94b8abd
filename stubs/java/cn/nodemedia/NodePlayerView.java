// Stand-in for NodeMediaClient (cn.nodemedia:nodemediaclient, a live-stream player; not served): the player's view, a plain dark surface that shows the player's state and address in
// place of the picture.
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Render type and content mode are stored but never used, unlike NodeMediaClient's view, which
 * draws the picture with them.
 */
public class NodePlayerView extends FrameLayout {

    public enum RenderType {
        SURFACEVIEW,
        TEXTUREVIEW
    }

    public enum UIViewContentMode {
        ScaleToFill,
        ScaleAspectFit,
        ScaleAspectFill
    }

    private final TextView mStateView;
    private RenderType mRenderType = RenderType.SURFACEVIEW;
    private UIViewContentMode mContentMode = UIViewContentMode.ScaleAspectFit;

    public NodePlayerView(Context context) {
        this(context, null);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setGravity(Gravity.CENTER);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRenderType(RenderType type) {
        mRenderType = type;
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        mContentMode = mode;
    }

    void showState(String state) {
        mStateView.setText(state);
    }
}
