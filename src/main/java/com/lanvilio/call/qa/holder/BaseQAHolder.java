/*
 * Shared base for Q&A list holders; subclasses bind their beans and call isMe to mark items the
 * local user sent.
 */
package com.lanvilio.call.qa.holder;

import android.view.ViewGroup;

import com.lanvilio.call.qa.bean.BaseQABean;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.ylservice.ServiceManager;

public abstract class BaseQAHolder<T extends BaseQABean> extends BaseViewHolder<T> {
    public BaseQAHolder(ViewGroup parent, int resLayout) {
        super(parent, resLayout);
    }

    protected boolean isMe(int senderUserId) {
        // Looked up on every call, so it follows the current meeting.
        int selfUserId = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
        return senderUserId == selfUserId;
    }
}
