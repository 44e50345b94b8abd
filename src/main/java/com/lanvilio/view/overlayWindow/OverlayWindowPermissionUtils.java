/*
 * Answers whether the app may draw windows over other apps, and opens the system settings page
 * where the user can grant that. canOverlay picks its check by API level, and on Android O and
 * above it also checks the app-op directly. jump2Setting shows one of two different toasts instead
 * of the settings page: one when the intent fails the IntentUtil check, another when any exception
 * is thrown.
 */
package com.lanvilio.view.overlayWindow;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.utils.IntentUtil;
import com.lanvilio.yltalk.R;

/**
 * @desc 判断是否允许悬浮窗
 */
public class OverlayWindowPermissionUtils {

    /**
     * On O and above, either check succeeding gives true. On M through N_MR1, only the Settings
     * check applies. Below M there is no runtime grant for this permission, so the method returns
     * true.
     */
    public static boolean canOverlay(Context context){
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = Settings.canDrawOverlays(context) || canDrawOverlaysO(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
        } else {
            result = true;
        }

        return result;
    }

    private static boolean canDrawOverlaysO(Context context) {
        AppOpsManager ops = (AppOpsManager) (context.getSystemService(Context.APP_OPS_SERVICE));
        if (ops == null) {
            return false;
        }
        // checkOpNoThrow returns a mode code instead of throwing. Every mode other than
        // MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, gives false.
        int mode = ops.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        } else {
            return false;
        }
    }

    //去设置中打开 悬浮窗权限
    public static void jump2Setting(Activity context, int requestCode){
        try {
            // The package URI makes the settings screen open on this app's own entry rather than
            // on the list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (IntentUtil.isExist(context, intent)) {
                // The request code comes back in the caller's onActivityResult, where the caller
                // can check canOverlay again.
                context.startActivityForResult(intent, requestCode);
            } else {
                ToastUtil.toast(AppWrapper.getApp(), R.string.setting_unenable_overlay_window);
            }
        } catch (Exception e) {
            ToastUtil.toast(context, R.string.overlay_permission_is_closed_plz_open_it_in_settings);
        }
    }

}
