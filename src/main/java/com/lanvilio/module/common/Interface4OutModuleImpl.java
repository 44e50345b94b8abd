/*
 * Contract the common module uses to call code outside itself: handling an invite-contact click
 * and choosing a contact's avatar resource.
 */
package com.lanvilio.module.common;

import android.app.Activity;

import com.lanvilio.ylservice.model.Contact;

public interface Interface4OutModuleImpl {
    /**
     * 给模块调用模块外的方法
     * 和对应的接口
     */

    //点击邀请联系人事件
    boolean onClickInviteContact(Activity activity);

    //根据状态显示不同的头像
    int getHeaderIconRes(Contact data, boolean isPc);
}
