/*
 * The presenter sends to a member by user id and reports through IView. Unlike the group contract
 * there is no load callback: ChatActivity reads private messages from ChatConstruct's dialog list
 * itself.
 */
package com.lanvilio.call.chat.constract;

import com.lanvilio.call.chat.model.ChatRecordModel;

/**
 * The chat with one member.
 */
public interface PrivateChatConstruct {

    interface IView {
        void onSendMessageSucc(ChatRecordModel chatRecordModel);

        void onSendMessageFail(ChatRecordModel chatRecordModel);

        void onRetrySendMessageSucc(ChatRecordModel chatRecordModel);

        void onRetrySendMessageFail(ChatRecordModel chatRecordModel);
    }

    interface IPresenter {
        void sendNewMsgToMember(int userId, ChatRecordModel chatRecordModel);

        void retryMessage(ChatRecordModel chatRecordModel);

        void setMessageRead(String chatRecordUid);
    }
}
