/*
 * Declares the ARouter provider contract for the main module. It holds route strings and calls
 * that open the main screen and the login, guide, agreement, policy, country and enterprise
 * screens, plus SDK initialisation. Most start calls take a Context, but the country list and the
 * enterprise picker need an Activity.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMainRouter extends IProvider {
    String PATH = "/ylmain/router";
    String HOME_PAGE_PATH = "/ylmain_home/app/main";

    /**
     * index selects the main screen's start position; the three-argument form also passes a
     * Bundle.
     */
    void startMainActivity(Context context, int index);

    void startMainActivity(Context context, int index, Bundle bundle);

    void startLoginActivityByLocation(Context fromActivity, Bundle bundle);

    /**
     * 账号在其他设备上发生登录
     */
    void startLoginActivityByLogout(Context fromActivity, int requestCode, Bundle bundle);

    /**
     * 上次登录页面（sdk登录）
     */
    void startLoginActivityByLastLogin(Context fromActivity, Bundle bundle);

    /**
     * 短信登录页面
     */
    void startSmsLoginActivity(Context fromActivity, Bundle bundle);

    /**
     * 手机登录页面
     */
    void startPhoneLoginActivity(Context fromActivity, Bundle bundle);

    /**
     * 邮箱登录页面
     */
    void startEmailLoginActivity(Context fromActivity, Bundle bundle);


    /**
     * 找回密码页面
     */
    void startFindBackPwdActvity(Context fromActivity);


    /**
     * Overload without a Bundle for the guide screen.
     */
    void startGuideActivity(Context fromActivity);

    /**
     * 引导页面
     */
    void startGuideActivity(Context fromActivity, Bundle bundle);

    void startUserAgreementActivity(Context activity);

    void startPolicyActivity(Context activity);

    void startCountryListActivity(Activity activity, int requestCode);

    void startPickEnterpriseActivity(Activity activity, Bundle bundle);

    /**
     * Paired with initLanvilioSdk, which takes the destination host.
     */
    boolean isLanvilioSdkInit();

    void initLanvilioSdk(String dsthost);
}
