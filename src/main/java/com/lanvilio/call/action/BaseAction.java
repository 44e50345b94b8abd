/*
 * Tracks the ids of the active meeting and phone call and resolves service handlers from them for
 * subclasses. The constructor seeds both ids from CallUiController and registers a listener that
 * keeps them current. release() removes that listener and sets the shared release flag, so each
 * action should be released once its screen is done.
 */
package com.lanvilio.call.action;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.listener.IActiveCallChange;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IPhoneHandler;
import com.lanvilio.ylservice.call.impl.base.VoidCallback;
import com.lanvilio.ylservice.call.impl.chat.IChatHandler;
import com.lanvilio.ylservice.call.impl.media.IMediaHandler;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandler;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

class BaseAction implements IAction {

    /**
     * Overwrites the tracked ids on every change report; it is kept in a field so release()
     * removes this exact instance.
     */
    private IActiveCallChange mActiveCallChange = new IActiveCallChange() {
        @Override
        public void onActiveMeetingChange(int newId) {
            mActMeetingId = newId;
        }

        @Override
        public void onActivePhoneChange(int newId) {
            mActPhoneId = newId;
        }
    };

    /**
     * Shared flag that subclasses pass into their callbacks; release() sets it to true.
     */
    protected CallBack.Releasable mRelease = new CallBack.Releasable();

    protected int mActMeetingId;

    protected int mActPhoneId;

    /**
     * Ids are read before registering, so the fields hold values even if no change event ever
     * arrives.
     */
    public BaseAction(){
        mActMeetingId = CallUiController.getInstance().getActivieMeetingId();
        mActPhoneId = CallUiController.getInstance().getActivePhoneId();
        CallUiController.getInstance().addActiviceCallChangeListener(mActiveCallChange);
    }

    /**
     * Unlike the other getters, this ignores the tracked ids and asks ServiceManager for the
     * active call.
     */
    protected IMediaHandler getMedia() {
        return ServiceManager.getActiveCall().getMedia();
    }

    protected IPhoneHandler getPhone(){

        return ServiceManager.getCallService().getCall(mActPhoneId).getCall();

    }

    /**
     * Chat and meeting both resolve through the meeting id; only the phone handler uses the phone
     * id.
     */
    protected IChatHandler getChat(){

        return ServiceManager.getCallService().getCall(mActMeetingId).getChat();

    }

    protected IMeetingHandler getMeeting(){

        return ServiceManager.getCallService().getCall(mActMeetingId).getMeeting();

    }

    protected VoidCallback getComCallBack(){
        return new VoidCallback(){
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // 901443: not enough meeting room capacity
                if (bizCodeModel.getBizCode() == 901443) {
                    toast(AppWrapper.getString(R.string.tk_webinar_meeting_room_is_insufficient));
                } else {
                    toast(ErrorUtils.getBizCodeMessage(bizCodeModel));

                }
            }
        };
    }

    protected void toast(String msg) {
        ToastUtil.toast(AppWrapper.getApp(), msg);
    }

    /**
     * Without this, the singleton controller keeps referencing the listener and, through it, this
     * action.
     */
    @Override
    public void release() {
        mRelease.setRelease(true);
        CallUiController.getInstance().removeActiveCallChangeListener(mActiveCallChange);
    }
}
