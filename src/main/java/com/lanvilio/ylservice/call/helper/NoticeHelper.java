package com.lanvilio.ylservice.call.helper;

import com.lanvilio.base.debug.YLog;

/**
 * Runs the handler of a native event and logs it. A helper bound to one call (setCid) runs only
 * the events of that call and logs the others as ignored.
 */
public class NoticeHelper {
    private String mTag = "NoticeHelper";
    private int mCid;
    private boolean mBound;

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setCid(int cid) {
        mCid = cid;
        mBound = true;
    }

    public void executeNotice(int cid, String name, Runnable runnable) {
        executeNotice(cid, name, "", runnable);
    }

    public void executeNotice(int cid, String name, Object content, Runnable runnable) {
        if (mBound && cid != mCid) {
            YLog.i(mTag, "[notice] " + name + " cid " + cid + " ignored, bound to " + mCid);
            return;
        }
        YLog.i(mTag, "[notice] " + name + " cid " + cid + " " + content);
        runnable.run();
    }

    public static void executeNote(String tag, String name, Runnable runnable) {
        YLog.i(tag, "[notice] " + name);
        runnable.run();
    }
}
