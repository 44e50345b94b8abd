/*
 * Declares an ARouter provider contract for the call-log module. It holds route path strings and
 * calls that act on a call-log Fragment to handle back presses and to switch between missed and
 * all calls.
 */
package com.lanvilio.module.common.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICalllogRouter extends IProvider {
    String PATH = "/ylcalllog/router";
    String MAIN_PAGE_PATH = "/ylcalllog/app/main";
    String HOME_PAGE_PATH = "/ylcalllog/app/calllog";

    boolean backPress(Fragment fragment);

    void changeToMissCalllog(Fragment calllogFragment);

    void changeToAllCalllog(Fragment calllogFragment);
}
