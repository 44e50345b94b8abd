// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseQuitGroupNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseQuitGroupNoticeResult {
    private int mReasonCode;
    private QuitGroupNotice mQuitGroupNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public QuitGroupNotice getQuitGroupNotice() {
        return mQuitGroupNotice;
    }

    public void setQuitGroupNotice(QuitGroupNotice quitGroupNotice) {
        mQuitGroupNotice = quitGroupNotice;
    }
}
