package com.lanvilio.call.chat.constract;

import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberSimpleInfo;

import java.util.List;

/**
 * The chat screen's view of the chat service: the private dialogs and who one may chat with.
 */
public interface ChatConstruct {

    interface IView {
    }

    interface IPresenter {
        List<MeetingChatDialogWrapper> getPrivateDialogList();

        List<MeetingMemberSimpleInfo> getAvailableUsers();
    }
}
