/*
 * Binds ShipVideoInfo items to rows of the ship_video_item layout. The adapter makes one
 * ViewHolder per row, and each holder fills a name text and a status text from the item at its
 * position.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevel.scap.R;
import com.sytevel.scap.app.AppAdapter;
import com.sytevel.scap.http.api.bean.ShipVideoInfo;

/**
 * A ship's video channels with their state.
 */
public final class ShipVideoAdapter extends AppAdapter<ShipVideoInfo> {

    public ShipVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppViewHolder {
        private final TextView mNameView;
        private final TextView mStatusView;

        ViewHolder() {
            super(R.layout.ship_video_item);
            mNameView = findViewById(R.id.tv_ship_video_name);
            mStatusView = findViewById(R.id.tv_ship_video_status);
        }

        @Override
        public void onBindView(int position) {
            ShipVideoInfo info = getItem(position);
            // Falls back to the channel number when the name is null, so a row without a name
            // still shows something.
            mNameView.setText(info.getName() != null ? info.getName() : info.getChannelNo());
            mStatusView.setText(info.getStatus());
            // The status view is selected only when the status is exactly "online"; any other
            // value, or null, leaves it unselected.
            mStatusView.setSelected("online".equals(info.getStatus()));
        }
    }
}
