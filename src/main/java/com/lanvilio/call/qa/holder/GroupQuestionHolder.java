/*
 * Binds a question row: an avatar and name, or a fixed anonymous icon and label when the question
 * is anonymous. It adds the me-marker when the local user asked the question, and shows a
 * minute-level timestamp and the question text. Indicators cover the pinned, more-actions and
 * deleted states. Taps on the more icon go through the base holder's click registration.
 */
package com.lanvilio.call.qa.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.utils.TimeUtils;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.qa.bean.GroupQuestionBean;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.yltalk.R;

public class GroupQuestionHolder extends BaseQAHolder<GroupQuestionBean> {

    private ImageView mIvTop;
    private TextView mTvName;
    private TextView mTvTime;
    private CircleImageView mCivHeader;
    private ImageView mIvMore;
    private TextView mTvContent;
    private TextView mTvDeletedTips;

    public GroupQuestionHolder(ViewGroup parent) {
        super(parent, R.layout.ytalk_item_qa_group_question);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mIvTop = root.findViewById(R.id.iv_top);
        mCivHeader = root.findViewById(R.id.civ_header);
        mTvName = root.findViewById(R.id.tv_name);
        mTvTime = root.findViewById(R.id.tv_time);
        mIvMore = root.findViewById(R.id.iv_more);
        mTvContent = root.findViewById(R.id.tv_content);
        // Shown only for deleted questions; the content text is still bound either way.
        mTvDeletedTips = root.findViewById(R.id.tv_question_deleted_tips);
        addOnClickListener(R.id.iv_more);
    }

    @Override
    public void updateView(GroupQuestionBean chatBean, int position) {
        super.updateView(chatBean, position);
        if (chatBean == null) return;
        // Anonymous questions never show the sender's name or avatar, but the local user still
        // sees the me-marker on their own, giving the anonymous label followed by the me string.
        if (chatBean.isAnonymous()) {
            mCivHeader.setImageResource(R.drawable.ytalk_ic_qa_head_anonymous);
            if (isMe(chatBean.getSenderUserId())) {
                String oldname = getContext().getString(R.string.tk_qa_anonymous_audience) +
                        getContext().getString(R.string.tk_member_me);
                mTvName.setText(oldname);
            } else {
                mTvName.setText(getContext().getString(R.string.tk_qa_anonymous_audience));
            }
        } else {
            // Named senders get a generated avatar from the display name, always with the mobile
            // endpoint type.
            HeaderHelper.setHeader(mCivHeader, chatBean.getDisplayName(), MeetingEndpointType.MOBILE);
            String oldname = chatBean.getDisplayName();
            if (isMe(chatBean.getSenderUserId())) {
                oldname = oldname + getContext().getString(R.string.tk_member_me);
            }
            mTvName.setText(oldname);
        }
        mTvTime.setText(TimeUtils.getFormatTimeForMinuteStr(chatBean.getTimestamp(), getContext().getResources()));
        // Each indicator is set to VISIBLE or GONE on every bind, so nothing carries over from the
        // previous item shown.
        mIvTop.setVisibility(chatBean.isShowTop() ? View.VISIBLE : View.GONE);
        mIvMore.setVisibility(chatBean.isShowMore() ? View.VISIBLE : View.GONE);
        mTvContent.setText(chatBean.getContent());
        mTvDeletedTips.setVisibility(chatBean.isDeleted() ? View.VISIBLE : View.GONE);
    }

}
