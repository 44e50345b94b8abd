/*
 * Holds one chat row for display: text, sender name, timestamp, send status, which side it sits
 * on, and a preformatted time string. setChatMessage fills the row from a MeetingChatMessage and
 * keeps that message, so status and time can later be restored from it and retries can hand it
 * back to the chat service. Status starts as PROCESSING until a message or an explicit status
 * replaces it.
 */
package com.lanvilio.call.chat.model;

import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.model.SelectableModel;

public class ChatRecordModel extends SelectableModel {

    private String content;
    //发送者
    private String senderName;
    private RecordPositionType mRecordPositionType;
    private long mTimeStamp;
    private String formatDisplayTime;
    /**
     * PROCESSING is the value a record keeps until setSendStatus or setChatMessage is called.
     */
    private MeetingChatMessageStatus status = MeetingChatMessageStatus.PROCESSING;
    /**
     * Source message for this row; resetOriginMessageStatusAndTime reads it, and the presenters
     * pass it back to the chat service when retrying.
     */
    private MeetingChatMessage mChatMessage;
    public MeetingChatMessage getChatMessage() {
        return mChatMessage;
    }

    /**
     * Copies sender, content, timestamp and status from the message; passing null clears the
     * stored message but leaves the copied fields as they were.
     */
    public void setChatMessage(MeetingChatMessage chatMessage) {
        this.mChatMessage = chatMessage;
        if(mChatMessage != null) {
            setSenderName(chatMessage.getSenderDisplayName());
            setContent(chatMessage.getContent());
            setTimeStamp(chatMessage.getTimeStamp());
            setSendStatus(chatMessage.getMessageStatus());
        }
    }

    /**
     * Restores only time and status from the stored message, not content or sender; does nothing
     * when no message is stored.
     */
    public void resetOriginMessageStatusAndTime(){
        if(mChatMessage != null) {
            setTimeStamp(mChatMessage.getTimeStamp());
            setSendStatus(mChatMessage.getMessageStatus());
        }
    }

    public MeetingChatMessageStatus getStatus() {
        return status;
    }

    /**
     * Writes the same field that getStatus reads.
     */
    public void setSendStatus(MeetingChatMessageStatus status) {
        this.status = status;
    }

    public RecordPositionType getRecordPositionType() {
        return mRecordPositionType;
    }

    public void setRecordPositionType(RecordPositionType recordPositionType) {
        mRecordPositionType = recordPositionType;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getFormatDisplayTime() {
        return formatDisplayTime;
    }

    public void setFormatDisplayTime(String formatDisplayTime) {
        this.formatDisplayTime = formatDisplayTime;
    }
}
