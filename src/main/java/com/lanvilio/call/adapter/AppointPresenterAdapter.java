/*
 * Recycler adapter for AppointPersenterModel rows. BaseRecyclerAdapter holds the data, and each
 * Holder inflates item_appoint_presenter, finds its two views once in initView and fills them in
 * updateView on every bind.
 */
package com.lanvilio.call.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvilio.call.model.AppointPersenterModel;
import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.yltalk.R;

import java.util.List;

/**
 * The members one can hand the host role to before leaving, the chosen one ticked.
 */
public class AppointPresenterAdapter extends BaseRecyclerAdapter<AppointPersenterModel> {

    /**
     * Hands out the adapter's own mData list, not a copy, so a caller that flips a row's checked
     * state changes what the next bind shows.
     */
    public List<AppointPersenterModel> getData() {
        return mData;
    }

    @NonNull
    @Override
    public BaseViewHolder<AppointPersenterModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    static class Holder extends BaseViewHolder<AppointPersenterModel> {
        private TextView mTvName;
        private ImageView mIvCheck;

        Holder(ViewGroup parent) {
            super(parent, R.layout.item_appoint_presenter);
        }

        @Override
        protected void initView(View itemView) {
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvCheck = itemView.findViewById(R.id.iv_check);
        }

        @Override
        public void updateView(AppointPersenterModel model, int position) {
            super.updateView(model, position);
            if (model == null) {
                return;
            }
            MeetingMemberInfo member = model.getmRoomMember();
            // A model with no member shows an empty name instead of failing.
            mTvName.setText(member == null ? "" : member.getDisplayName());
            // INVISIBLE, unlike GONE, keeps the tick's space, so names line up whether or not a
            // row is chosen.
            mIvCheck.setVisibility(model.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
