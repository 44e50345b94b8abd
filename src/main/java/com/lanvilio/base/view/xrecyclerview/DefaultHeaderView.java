/*
 * Shows the XRecyclerView pull-to-refresh header in one of three states, each with a hint; the
 * spinner appears only in the refreshing state.
 */
package com.lanvilio.base.view.xrecyclerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;

/**
 * The pull-to-refresh header of XRecyclerView: a spinner and a hint that follows the pull.
 */
public class DefaultHeaderView extends BaseHeaderView {

    public DefaultHeaderView(Context context) {
        super(context);
    }

    @Override
    protected int getRefreshView() {
        return R.layout.bs_xrecyclerview_header;
    }

    @Override
    public void onNormalState() {
        show(R.string.bs_xrv_pull_to_refresh, false);
    }

    @Override
    public void onReadyState() {
        show(R.string.bs_xrv_release_to_refresh, false);
    }

    @Override
    public void onLoadingState() {
        show(R.string.bs_xrv_refreshing, true);
    }

    /**
     * Looks up the hint and progress views on each call. The progress view is GONE rather than
     * INVISIBLE, so it takes no space outside the refreshing state.
     */
    private void show(int hint, boolean loading) {
        ((TextView) mView.findViewById(R.id.bs_xrv_hint)).setText(hint);
        mView.findViewById(R.id.bs_xrv_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
