/*
 * Declares the ARouter provider contract for the schedule module: its route strings and one call
 * that starts meeting scheduling from an Activity.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IScheduleRouter extends IProvider {
    String PATH = "/ylschedule/router";
    String HOME_PAGE_PATH = "/ylschedule_home/app/schedule";

    void startScheduleMeeting(Activity fromActivity);
}
