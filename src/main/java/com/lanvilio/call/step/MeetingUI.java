/*
 * Forwards meeting window and dialog requests to an injected IMeetingUIProxy. Each show method
 * does nothing until setMeetingUIProxy supplies a proxy.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.ui.IMeetingUIProxy;
import com.lanvilio.ylservice.model.BizCodeModel;

public class MeetingUI {

    private static final String TAG = "MeetingUI";
    private static MeetingUI mInstance;

    /**
     * Stays null until it is set. Replacing it redirects all later show calls, and setting it to
     * null turns them back into no-ops.
     */
    private IMeetingUIProxy mMeetingUIProxy;

    public void setMeetingUIProxy(IMeetingUIProxy meetingUIProxy) {
        this.mMeetingUIProxy = meetingUIProxy;
    }

    void showNetworkNoticeWindow(){
        if(null != mMeetingUIProxy){
            mMeetingUIProxy.showNetworkNoticeWindow();
        }
    }

    /**
     * MeetingErrorStep calls this to show the error for a business code.
     */
    void showErrorDialog(BizCodeModel bizCodeModel){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showErrorDialog(bizCodeModel);
        }
    }

    void showMeetingWindow(){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showMeetingCallWindow();
        }
    }

    void showInputPasswordWindow(){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showInputPasswordWindow();
        }
    }
    void showPreviewWindow(){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showPreviewWindow();
        }
    }
    void showWaitingHostWindow(){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showWaitingHostWindow();
        }
    }
    void showWaitingPremeetingWindow(){
        if(null!=mMeetingUIProxy){
            mMeetingUIProxy.showWaitingPremeetingWindow();
        }
    }
}
