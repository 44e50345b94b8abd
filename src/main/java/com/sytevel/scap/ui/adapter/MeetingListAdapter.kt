/*
 * Shows a list of MeetingBean items, one row per item from the meeting_item layout, with the
 * subject, meeting number and formatted start time; items come from AppAdapter through getItem.
 */
package com.sytevel.scap.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.sytevel.scap.R
import com.sytevel.scap.app.AppAdapter
import com.sytevel.scap.http.api.bean.MeetingBean
import com.lanvilio.base.utils.TimeUtils

class MeetingListAdapter(context: Context) : AppAdapter<MeetingBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    /**
     * Each holder looks up its views once through lazy delegates and reuses them on every rebind;
     * if a view is missing, its text is simply not set.
     */
    inner class ViewHolder : AppViewHolder(R.layout.meeting_item) {
        private val textViewName: TextView? by lazy { findViewById(R.id.tv_name_text) }
        private val textViewStart: TextView? by lazy { findViewById(R.id.tv_start_text) }
        private val textViewEnd: TextView? by lazy { findViewById(R.id.tv_end_text) }

        override fun onBindView(position: Int) {
            textViewName?.let { it.text = getItem(position)?.subject }
            textViewStart?.let { it.text = "会议号：${getItem(position)?.meetingNumber}" }
            // The !! means binding throws if the item or its startTimeStamp is null.
            textViewEnd?.let { it.text = "入会时间：${TimeUtils.format(getItem(position)?.startTimeStamp!!, "yyyy-MM-dd HH:mm:ss")}" }
        }
    }
}
