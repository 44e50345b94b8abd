package com.lanvilio.ylservice.call.smsglsn;

/**
 * What the call service tells the other services about its calls: shares starting and stopping,
 * a call replaced by another, the cooperation share bound and released, and the media of a call
 * to release when the last call is gone.
 */
public interface ICallServiceDispatch extends IServiceDispatch {
    void onShareRecvStart(int cid);

    void onShareSendStart(int cid);

    void onMeetingShareSendStop(int cid);

    void onPhoneShareSendStop(int cid);

    void onReplace(int cid, int newCid);

    void coopshareBind(int cid);

    void coopshareRelease(int cid);

    /** extra is reserved for what the release needs beyond the cid (the call service passes null). */
    void mediaRelease(int cid, Object extra);
}
