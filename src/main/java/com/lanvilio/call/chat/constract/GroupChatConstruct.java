/*
 * The view asks the presenter to load the public dialog, send, retry and mark messages read. The
 * presenter answers through IView with a load callback and with separate success and failure
 * callbacks for sends and retries.
 */
package com.lanvilio.call.chat.constract;

import com.lanvilio.call.chat.model.ChatRecordModel;

import java.util.List;

/**
 * The chat with everyone in the meeting.
 */
public interface GroupChatConstruct {

    interface IView {
        void onGetPublicMessageSucc(List<ChatRecordModel> recordModels);

        void onSendMessageSucc(ChatRecordModel chatRecordModel);

        void onSendMessageFail(ChatRecordModel chatRecordModel);

        void onRetrySendMessageSucc(ChatRecordModel chatRecordModel);

        void onRetrySendMessageFail(ChatRecordModel chatRecordModel);
    }

    interface IPresenter {
        /**
         * The result comes back through onGetPublicMessageSucc.
         */
        void getPublicChatDialog();

        void sendNewMessageToAll(ChatRecordModel chatRecordModel);

        void retryMessage(ChatRecordModel chatRecordModel);

        void setMessageRead(String chatRecordUid);
    }
}
