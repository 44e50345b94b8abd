package com.lanvilio.call.step;

import com.lanvilio.call.ui.IPhoneUIProxy;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Forwards to the phone UI proxy. Each call does nothing while no proxy is set.
 */
public class PhoneUI {

    private IPhoneUIProxy mProxy;

    void setProxy(IPhoneUIProxy proxy){
        this.mProxy = proxy;
    }

    void showErrorDialog(BizCodeModel bizCodeModel){
        if(null!=mProxy){
            mProxy.showErrorDialog(bizCodeModel);
        }
    }

    void showPhoneCallWindow(){
        if(null!=mProxy){
            mProxy.showPhoneCallWindow();
        }
    }
}
