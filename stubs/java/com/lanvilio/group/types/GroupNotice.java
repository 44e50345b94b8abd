// Stand-in for the native core's group module (com.lanvilio.group): the GroupNotice record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class GroupNotice {
    private String mNoticeContent;
    private long mModifyTimestamp;
    private MemberID mEditorID;

    public String getNoticeContent() {
        return mNoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        mNoticeContent = noticeContent;
    }

    public long getModifyTimestamp() {
        return mModifyTimestamp;
    }

    public void setModifyTimestamp(long modifyTimestamp) {
        mModifyTimestamp = modifyTimestamp;
    }

    public MemberID getEditorID() {
        return mEditorID;
    }

    public void setEditorID(MemberID editorID) {
        mEditorID = editorID;
    }
}
