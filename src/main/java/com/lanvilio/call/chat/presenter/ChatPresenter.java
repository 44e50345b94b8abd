/*
 * Reads chat data from the active call's chat service: the private dialog list, the members who
 * can be chatted with, and the total unread count. Each method looks up
 * ServiceManager.getActiveCall() when it is called, so nothing is cached here and results always
 * reflect the current call.
 */
package com.lanvilio.call.chat.presenter;

import com.lanvilio.call.chat.constract.ChatConstruct;
import com.lanvilio.module.common.mvp.presenter.BasePresenter;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberSimpleInfo;

import java.util.List;

public class ChatPresenter extends BasePresenter<ChatConstruct.IView> implements ChatConstruct.IPresenter {
    private static final String TAG = "ChatPresenter";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public List<MeetingChatDialogWrapper> getPrivateDialogList() {
        return ServiceManager.getActiveCall().getChat().getPrivateDialogWrapperList();
    }

    @Override
    public List<MeetingMemberSimpleInfo> getAvailableUsers() {
        return ServiceManager.getActiveCall().getChat().getAvailableChatMembers();
    }

    public int getTotalUnReadCount() {
        // Passes null as the only argument and returns the service's count unchanged.
        return ServiceManager.getActiveCall().getChat().getTotalUnReadCount(null);
    }
}
