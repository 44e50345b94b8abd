package com.lanvilio.ylservice.call;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.DebugStatsItem;

import java.util.List;

/**
 * The P2P side of a call: answer, hang up, mute, video off, share, and its session.
 */
public interface IPhoneHandler {
    boolean isInit();

    CallSession getSession();

    /** Answers a ringing call, sending video or not. */
    void answer(boolean enableVideo);

    /** Ends the call (declines a ringing one). */
    void hangup();

    void mute(CallBack<Void, BizCodeModel> callBack);

    void unMute(CallBack<Void, BizCodeModel> callBack);

    void isMute(CallBack<Boolean, BizCodeModel> callBack);

    void setVideoOff(CallBack<Void, BizCodeModel> callBack);

    void startSendShare(CallBack<Void, BizCodeModel> callBack);

    void stopSendShare(CallBack<Void, BizCodeModel> callBack);

    boolean getIsReceivingShare();

    boolean isEnableShare();

    /** Rows of the call data page's debug panel (null when the call is gone). */
    List<DebugStatsItem> getDebugStatsItem();
}
