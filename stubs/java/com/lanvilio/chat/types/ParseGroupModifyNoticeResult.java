// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseGroupModifyNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseGroupModifyNoticeResult {
    private int mReasonCode;
    private GroupModifyNotice mGroupInfoChangeNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public GroupModifyNotice getGroupInfoChangeNotice() {
        return mGroupInfoChangeNotice;
    }

    public void setGroupInfoChangeNotice(GroupModifyNotice groupInfoChangeNotice) {
        mGroupInfoChangeNotice = groupInfoChangeNotice;
    }
}
