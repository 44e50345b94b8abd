/*
 * Binds each RecordBean to a row showing its subject and a formatted line built from its start
 * time and duration. There is a single row type.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.utils.TimeUtils;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppAdapter;
import com.sytevel.scap.http.api.bean.RecordBean;

/**
 * The user's meeting recordings: subject, start time and length.
 */
public final class CallRecordAdapter extends AppAdapter<RecordBean> {

    public CallRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppViewHolder {
        private final TextView mSubjectView;
        private final TextView mTimeView;

        ViewHolder() {
            super(R.layout.call_record_item);
            mSubjectView = findViewById(R.id.tv_call_record_subject);
            mTimeView = findViewById(R.id.tv_call_record_time);
        }

        @Override
        public void onBindView(int position) {
            RecordBean record = getItem(position);
            mSubjectView.setText(record.getSubject());
            // The start time is formatted as "yyyy-MM-dd HH:mm", and the duration is split with /
            // 60 and % 60. For example, 3725 gives 62 and 5, which fill the string's two number
            // slots.
            mTimeView.setText(getContext().getString(R.string.call_record_time,
                    TimeUtils.format(record.getStartTimeStamp(), "yyyy-MM-dd HH:mm"),
                    record.getDuration() / 60, record.getDuration() % 60));
        }
    }
}
