/*
 * Implements ISettingService by passing each flag on: the toast flag goes to ToastUtil, and the
 * share flag goes to the core settings service through ServiceManager.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.sdk.base.call.ISettingService;
import com.lanvilio.ylservice.ServiceManager;

public class SettingService implements ISettingService {

    @Override
    public void setShowToast(boolean show) {
        ToastUtil.setShowToast(show);
    }

    @Override
    public void setShareMoveTaskToBack(boolean enable) {
        ServiceManager.getSettingsService().setShareMoveTaskToBack(enable);
    }
}
