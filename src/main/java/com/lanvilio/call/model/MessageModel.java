package com.lanvilio.call.model;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.yltalk.R;

/**
 * One prompt of the meeting screen: a toast text, a top banner or the bottom chat banner.
 * <p>
 * Types: 0 a count banner (content is the count, the text comes from the tag), 1 a chat message
 * (content and sender name, the model is the ChatSimpleModel), 2 a notice with a link (content is
 * the notice, richText the link text).
 */
public class MessageModel {

    public static final int TYPE_COUNT = 0;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_RICH_TEXT = 2;

    /**
     * What the prompt is about; a banner list holds at most one prompt per tag.
     */
    public enum TAG {
        TAG_MEETING_HANDUP_ALLOW,
        TAG_MEETING_HANDUP_REFUSE,
        TAG_MEETING_CLOSE_MIC,
        TAG_MEETING_OPEN_MIC,
        TAG_MEETING_OPEN_CAMERA,
        TAG_MEETING_CLOSE_CAMERA,
        TAG_MEETING_FOCUS,
        TAG_MEETING_SET_CASTVIEWER,
        TAG_MEETING_SET_PANELISTS,
        TAG_MEETING_SET_VISTOR,
        TAG_MEETING_SET_PRESENTER,
        TAG_MEETING_RTMP_OVER,
        TAG_MEETING_OTHER_HANDUP,
        TAG_MEETING_OTHER_HOLDON,
        TAG_MEETING_CHAT_MESSAGE,
        TAG_RECORD_NEED_AGREE,
        TAG_PREVENT_FRAUD
    }

    /**
     * Order of the top banners: FIRST on top.
     */
    public enum MsgSort {
        FIRST,
        SECOND,
        THIRD,
        FOUR
    }

    private String mContent;
    private String mRichText;
    private String mName;
    private Object mModel;
    private int mType;
    private TAG mTag;
    private MsgSort mMsgSort;

    public static MessageModel create(String content, int type, TAG tag, MsgSort msgSort) {
        MessageModel model = new MessageModel();
        model.mContent = content;
        model.mType = type;
        model.mTag = tag;
        model.mMsgSort = msgSort;
        return model;
    }

    public static MessageModel create(String content, String name, Object model, int type, TAG tag) {
        MessageModel message = new MessageModel();
        message.mContent = content;
        message.mName = name;
        message.mModel = model;
        message.mType = type;
        message.mTag = tag;
        return message;
    }

    public static MessageModel create(String content, String richText, int type, TAG tag, MsgSort msgSort) {
        MessageModel model = new MessageModel();
        model.mContent = content;
        model.mRichText = richText;
        model.mType = type;
        model.mTag = tag;
        model.mMsgSort = msgSort;
        return model;
    }

    /**
     * The text shown for a tag: the toast of the one-off notices, or the banner text of a count
     * banner (with %s for the count).
     */
    public static String getMessage(TAG tag) {
        switch (tag) {
            case TAG_MEETING_HANDUP_ALLOW:
                return AppWrapper.getString(R.string.tk_msg_handup_allow);
            case TAG_MEETING_HANDUP_REFUSE:
                return AppWrapper.getString(R.string.tk_msg_handup_refuse);
            case TAG_MEETING_CLOSE_MIC:
                return AppWrapper.getString(R.string.tk_msg_close_mic);
            case TAG_MEETING_OPEN_MIC:
                return AppWrapper.getString(R.string.tk_msg_open_mic);
            case TAG_MEETING_OPEN_CAMERA:
                return AppWrapper.getString(R.string.tk_msg_open_camera);
            case TAG_MEETING_CLOSE_CAMERA:
                return AppWrapper.getString(R.string.tk_msg_close_camera);
            case TAG_MEETING_FOCUS:
                return AppWrapper.getString(R.string.tk_msg_focus);
            case TAG_MEETING_SET_CASTVIEWER:
                return AppWrapper.getString(R.string.tk_msg_set_castviewer);
            case TAG_MEETING_SET_PANELISTS:
                return AppWrapper.getString(R.string.tk_msg_set_panelists);
            case TAG_MEETING_SET_VISTOR:
                return AppWrapper.getString(R.string.tk_msg_set_vistor);
            case TAG_MEETING_SET_PRESENTER:
                return AppWrapper.getString(R.string.tk_msg_set_presenter);
            case TAG_MEETING_RTMP_OVER:
                return AppWrapper.getString(R.string.tk_msg_rtmp_over);
            case TAG_MEETING_OTHER_HANDUP:
                return AppWrapper.getString(R.string.tk_msg_other_handup);
            case TAG_MEETING_OTHER_HOLDON:
                return AppWrapper.getString(R.string.tk_msg_other_holdon);
            default:
                return "";
        }
    }

    public String getContent() {
        return mContent;
    }

    public String getRichText() {
        return mRichText;
    }

    public String getName() {
        return mName;
    }

    public Object getModel() {
        return mModel;
    }

    public int getType() {
        return mType;
    }

    public TAG getTag() {
        return mTag;
    }

    public MsgSort getMsgSort() {
        return mMsgSort;
    }
}
