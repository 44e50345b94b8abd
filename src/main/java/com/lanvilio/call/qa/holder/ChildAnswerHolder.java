/*
 * Binds one answer row under a question: avatar and name, a minute-level timestamp and the answer
 * text. When the sender is the local user, the me-marker string is added after the name. Optional
 * indicators show the more-actions icon and the private-send label. Taps on the more icon go
 * through the base holder's click registration.
 */
package com.lanvilio.call.qa.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.utils.TimeUtils;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.qa.bean.ChildAnswerBean;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.yltalk.R;

public class ChildAnswerHolder extends BaseQAHolder<ChildAnswerBean> {

    private TextView mTvName;
    private TextView mTvTime;
    private CircleImageView mCivHeader;
    private ImageView mIvMore;
    private TextView mTvSendPrivately;
    private TextView mTvContent;

    public ChildAnswerHolder(ViewGroup parent) {
        super(parent, R.layout.ytalk_item_qa_child_answer);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mCivHeader = root.findViewById(R.id.civ_header);
        mTvName = root.findViewById(R.id.tv_name);
        mTvTime = root.findViewById(R.id.tv_time);
        mIvMore = root.findViewById(R.id.iv_more);
        mTvSendPrivately = root.findViewById(R.id.tv_send_privately);
        mTvContent = root.findViewById(R.id.tv_content);
        // Routes taps on the more icon through the base holder's click handling instead of
        // handling them here.
        addOnClickListener(R.id.iv_more);
    }

    @Override
    public void updateView(ChildAnswerBean chatBean, int position) {
        super.updateView(chatBean, position);
        // A null bean leaves every view showing whatever it held before.
        if (chatBean == null) return;
        // The avatar is always built from the display name with the mobile endpoint type,
        // regardless of the sender's endpoint.
        HeaderHelper.setHeader(mCivHeader, chatBean.getDisplayName(), MeetingEndpointType.MOBILE);
        String name = chatBean.getDisplayName();
        if (isMe(chatBean.getSenderUserId())) {
            name += getContext().getString(R.string.tk_member_me);
        }
        mTvName.setText(name);
        mTvTime.setText(TimeUtils.getFormatTimeForMinuteStr(chatBean.getTimestamp(), getContext().getResources()));
        // Visibility is set in both cases, so the result never depends on an earlier bind.
        mIvMore.setVisibility(chatBean.isShowMore() ? View.VISIBLE : View.GONE);
        mTvSendPrivately.setVisibility(chatBean.isPrivate() ? View.VISIBLE : View.GONE);
        mTvContent.setText(chatBean.getContent());
    }

}
