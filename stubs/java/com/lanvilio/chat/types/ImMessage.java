// Stand-in for the native core's chat module (com.lanvilio.chat): the ImMessage record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.MessageStatus;
import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.Talker;

public class ImMessage {
    private long mIndex;
    private long mServerMsgId;
    private long mForeignIndex;
    private Session mSession;
    private Talker mSender;
    private String mContent;
    private MessageMediaType mMediaType;
    private MessageMediaSubType mMediaSubType;
    private MessageStatus mStatus;
    private long mDisplayTime;

    public long getIndex() {
        return mIndex;
    }

    public void setIndex(long index) {
        mIndex = index;
    }

    public long getServerMsgId() {
        return mServerMsgId;
    }

    public void setServerMsgId(long serverMsgId) {
        mServerMsgId = serverMsgId;
    }

    public long getForeignIndex() {
        return mForeignIndex;
    }

    public void setForeignIndex(long foreignIndex) {
        mForeignIndex = foreignIndex;
    }

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public Talker getSender() {
        return mSender;
    }

    public void setSender(Talker sender) {
        mSender = sender;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public MessageMediaType getMediaType() {
        return mMediaType;
    }

    public void setMediaType(MessageMediaType mediaType) {
        mMediaType = mediaType;
    }

    public MessageMediaSubType getMediaSubType() {
        return mMediaSubType;
    }

    public void setMediaSubType(MessageMediaSubType mediaSubType) {
        mMediaSubType = mediaSubType;
    }

    public MessageStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    public long getDisplayTime() {
        return mDisplayTime;
    }

    public void setDisplayTime(long displayTime) {
        mDisplayTime = displayTime;
    }
}
