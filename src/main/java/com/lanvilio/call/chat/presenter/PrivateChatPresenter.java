/*
 * Sends chat messages to a single member by user id and retries failed ones, using the active
 * call's chat service. Both operations follow one pattern: the callback first updates the
 * ChatRecordModel passed in, then returns early if the view has been destroyed, and otherwise
 * reports success or failure to the view with the same model object. The view therefore receives
 * the very instance it handed over, already carrying the new status.
 */
package com.lanvilio.call.chat.presenter;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.constract.PrivateChatConstruct;
import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.module.common.mvp.presenter.BasePresenter;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.model.BizCodeModel;

public class PrivateChatPresenter extends BasePresenter<PrivateChatConstruct.IView> implements PrivateChatConstruct.IPresenter {
    private static final String TAG = "PrivateChatPresenter";

    @Override
    public void sendNewMsgToMember(int userId, ChatRecordModel chatRecordModel) {
        // Sends only the record's text to the member with this user id; the result arrives
        // asynchronously through the callback.
        ServiceManager.getActiveCall().getChat().sendMessageToMember(userId, chatRecordModel.getContent(), new CallBack<MeetingChatMessage, BizCodeModel>() {
            @Override
            public void onSuccess(MeetingChatMessage chatMessage) {
                // On success the service's message replaces the record's sender, content,
                // timestamp and status and is kept for later retries.
                chatRecordModel.setChatMessage(chatMessage);
                if(isViewDestroyed()) {
                    return;
                }
                getView().onSendMessageSucc(chatRecordModel);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // Failure only sets the status to FAILURE; the record's other fields are left as
                // the caller set them.
                chatRecordModel.setSendStatus(MeetingChatMessageStatus.FAILURE);
                if(isViewDestroyed()) {
                    return;
                }
                getView().onSendMessageFail(chatRecordModel);
            }
        });
    }

    @Override
    public void retryMessage(ChatRecordModel chatRecordModel) {
        if(chatRecordModel == null) {
            return;
        }
        // Retries with the message stored on the record, so the record must have received one
        // earlier through setChatMessage.
        ServiceManager.getActiveCall().getChat().retryMessage(chatRecordModel.getChatMessage(), new CallBack<MeetingChatMessage, BizCodeModel>() {
            @Override
            public void onSuccess(MeetingChatMessage chatItem) {
                // Takes the status reported in the returned message instead of assuming SUCCESS.
                chatRecordModel.setSendStatus(chatItem.getMessageStatus());
                if(isViewDestroyed()) {
                    return;
                }
                getView().onRetrySendMessageSucc(chatRecordModel);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                chatRecordModel.setSendStatus(MeetingChatMessageStatus.FAILURE);
                if(isViewDestroyed()) {
                    return;
                }
                getView().onRetrySendMessageFail(chatRecordModel);
            }
        });
    }

    @Override
    public void setMessageRead(String chatRecordModel) {

    }
}
