/*
 * Shows the XRecyclerView load-more footer in one of three states, each with a hint; the spinner
 * appears only in the loading state.
 */
package com.lanvilio.base.view.xrecyclerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;

/**
 * The load-more footer of XRecyclerView: a spinner and a hint that follows the pull.
 */
public class DefaultFooterView extends BaseFooterView {

    public DefaultFooterView(Context context) {
        super(context);
    }

    @Override
    protected int getLoadMoreView() {
        return R.layout.bs_xrecyclerview_footer;
    }

    @Override
    public void onNormalState() {
        show(R.string.bs_xrv_pull_to_load, false);
    }

    @Override
    public void onReadyState() {
        show(R.string.bs_xrv_release_to_load, false);
    }

    @Override
    public void onLoadingState() {
        show(R.string.bs_xrv_loading, true);
    }

    /**
     * Looks up the hint and progress views on each call. The progress view is GONE rather than
     * INVISIBLE, so it takes no space outside the loading state.
     */
    private void show(int hint, boolean loading) {
        ((TextView) mView.findViewById(R.id.bs_xrv_hint)).setText(hint);
        mView.findViewById(R.id.bs_xrv_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
