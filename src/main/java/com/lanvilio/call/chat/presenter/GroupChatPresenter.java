/*
 * Drives the public group chat: it loads the public dialog into display records, sends new
 * messages, retries failed ones, and marks messages read. getPublicChatDialog stores the dialog in
 * mChatDialog, and setMessageRead works only on that stored dialog, so it does nothing until the
 * dialog has been loaded. Every send or retry callback updates the record model first and only
 * then notifies the view, skipping the view when it has been destroyed.
 */
package com.lanvilio.call.chat.presenter;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.constract.GroupChatConstruct;
import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.call.chat.model.RecordPositionType;
import com.lanvilio.module.common.mvp.presenter.BasePresenter;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPresenter extends BasePresenter<GroupChatConstruct.IView> implements GroupChatConstruct.IPresenter {

    /**
     * Null until getPublicChatDialog or setChatDialog sets it.
     */
    private MeetingChatDialogWrapper mChatDialog;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void sendNewMessageToAll(ChatRecordModel chatRecordModel) {
        // Only the record's text is sent; on success the returned message overwrites sender,
        // content, time and status through setChatMessage.
        ServiceManager.getActiveCall().getChat().sendMessageToAll(chatRecordModel.getContent(), new CallBack<MeetingChatMessage, BizCodeModel>() {
            @Override
            public void onSuccess(MeetingChatMessage chatMessage) {
                // The model is updated before the destroyed check, so its state reflects the
                // result even when the view is not told.
                chatRecordModel.setChatMessage(chatMessage);
                if (isViewDestroyed()) {
                    return;
                }
                getView().onSendMessageSucc(chatRecordModel);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // Only the status changes on failure; content and timestamp stay as the caller set
                // them.
                chatRecordModel.setSendStatus(MeetingChatMessageStatus.FAILURE);
                if (isViewDestroyed()) {
                    return;
                }
                getView().onSendMessageFail(chatRecordModel);
            }
        });
    }

    @Override
    public void getPublicChatDialog() {
        MeetingChatDialogWrapper chatDialog = ServiceManager.getActiveCall().getChat().getPublicChatDialogWrapper();
        setChatDialog(chatDialog);

        // Each message becomes one record in the same order as the dialog's list.
        List<MeetingChatMessage> chatItemList = chatDialog.getMessageList();

        List<ChatRecordModel> recordModels = new ArrayList<>();

        for (int i = 0; i < chatItemList.size(); i++) {
            ChatRecordModel chatRecordModel = new ChatRecordModel();
            MeetingChatMessage chatMessage = chatItemList.get(i);
            chatRecordModel.setChatMessage(chatMessage);
            // Messages from the current user are placed RIGHT, all others LEFT.
            RecordPositionType recordPositionType = chatMessage.isFromCurrentUser() ? RecordPositionType.RIGHT : RecordPositionType.LEFT;
            chatRecordModel.setRecordPositionType(recordPositionType);
            //设置状态
            chatRecordModel.setSendStatus(MeetingChatMessageStatus.SUCCESS);
            recordModels.add(chatRecordModel);
        }

        getView().onGetPublicMessageSucc(recordModels);
    }

    @Override
    public void retryMessage(ChatRecordModel chatRecordModel) {
        if (chatRecordModel == null) {
            return;
        }
        // Retries with the stored source message; on success only the status is taken from the
        // returned message, so the record's content and time are unchanged.
        ServiceManager.getActiveCall().getChat().retryMessage(chatRecordModel.getChatMessage(), new CallBack<MeetingChatMessage, BizCodeModel>() {
            @Override
            public void onSuccess(MeetingChatMessage chatMessageItem) {
                chatRecordModel.setSendStatus(chatMessageItem.getMessageStatus());
                if (isViewDestroyed()) {
                    return;
                }
                getView().onRetrySendMessageSucc(chatRecordModel);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // The failure path mirrors sending: status becomes FAILURE and the view is
                // notified only while it exists.
                chatRecordModel.setSendStatus(MeetingChatMessageStatus.FAILURE);
                if (isViewDestroyed()) {
                    return;
                }
                getView().onRetrySendMessageFail(chatRecordModel);
            }
        });
    }

    @Override
    public void setMessageRead(String chatRecordUid) {
        if (mChatDialog != null) {
            for (MeetingChatMessage item : mChatDialog.getMessageList()) {
                if (!item.getRead()) {
                    ServiceManager.getActiveCall().getChat().setMessageRead(item.getUid());
                }
            }
        }
    }

    public MeetingChatDialogWrapper getChatDialog() {
        return mChatDialog;
    }

    public void setChatDialog(MeetingChatDialogWrapper chatDialog) {
        this.mChatDialog = chatDialog;
    }
}
