/*
 * Shows the conference modes as a list in a dialog anchored to the bottom of the screen at full
 * width. The constructor builds the whole dialog, so the setters can be called before it is shown.
 * Callers pass the entries through setData, and ModelHolder shows each entry's model name. Tap
 * handling is left to the base adapter through the listener given to setOnItemHolderClickListener.
 */
package com.lanvilio.call.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.ylservice.account.bean.ConferenceModelEntity;
import com.lanvilio.yltalk.R;

import java.util.List;

/**
 * Lists the conference modes a new meeting can use; a tap on one goes to the listener.
 */
public class MeetingModelDialog extends Dialog {
    /**
     * Made with the dialog, so the list and the setters all use this one adapter.
     */
    private final ModelAdapter mAdapter = new ModelAdapter();

    public MeetingModelDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because the platform refuses window features once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tk_meeting_model_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Set after the content so that the sheet spans the screen width and is only as tall
            // as its list.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView list = findViewById(R.id.meeting_model_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(mAdapter);
        findViewById(R.id.meeting_model_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The listener is kept by the adapter.
     */
    public void setOnItemHolderClickListener(BaseRecyclerAdapter.OnItemHolderClickListener listener) {
        mAdapter.setOnItemHolderClickListener(listener);
    }

    public void setData(List<ConferenceModelEntity> data) {
        mAdapter.setData(data);
    }

    private static class ModelAdapter extends BaseRecyclerAdapter<ConferenceModelEntity> {
        @Override
        public BaseViewHolder<ConferenceModelEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the same holder, whatever the view type.
            return new ModelHolder(parent);
        }
    }

    private static class ModelHolder extends BaseViewHolder<ConferenceModelEntity> {
        private TextView mName;

        ModelHolder(ViewGroup parent) {
            super(parent, R.layout.tk_meeting_model_item);
        }

        @Override
        protected void initView(android.view.View itemView) {
            mName = itemView.findViewById(R.id.meeting_model_name);
        }

        @Override
        public void updateView(ConferenceModelEntity item, int position) {
            super.updateView(item, position);
            // Assumes the entry is not null.
            mName.setText(item.getModelName());
        }
    }
}
