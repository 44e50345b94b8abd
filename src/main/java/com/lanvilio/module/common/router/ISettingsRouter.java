/*
 * Declares the ARouter provider contract for the settings module: route strings and calls that
 * open the feedback, about, help-center and create-enterprise screens.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingsRouter extends IProvider {
    String PATH = "/ylsettings/router";
    String HOME_PAGE_PATH = "/ylsettings_home/app/setting";

    /**
     * When passed an Activity, Java picks this overload over the Context one because it is more
     * specific.
     */
    void startSettingFeedbackActivity(Activity fromActivity);

    void startSettingFeedbackActivity(Context fromActivity);

    void startSettingAboutActivity(Activity fromActivity);

    void startSettingsHelpCenterActivity(Activity fromActivity);

    void startCreateEnterpriseActivity(Activity activity, String number);
}
