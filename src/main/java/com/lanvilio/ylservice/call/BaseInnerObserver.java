package com.lanvilio.ylservice.call;

/**
 * Base of the inner observers: a handler tells its observer what happened, and the observer
 * passes it on to the message dispatcher tagged with the call's cid.
 */
public class BaseInnerObserver {
    protected ICallMessageDisapatcher mMsgDispatcher;
    protected int mCid;

    public void setMsgDispatcher(ICallMessageDisapatcher msgDispatcher) {
        mMsgDispatcher = msgDispatcher;
    }

    public void setCid(int cid) {
        mCid = cid;
    }
}
