/*
 * Wraps Android runtime-permission handling for one Activity or Fragment, plus static checks and a
 * process-wide registry of "permission granted" listeners. A caller stores a list of
 * PermissionModel entries through one of the apply methods, which asks the system for missing
 * permissions. The host must forward onRequestPermissionsResult and onActivityResult here. Those
 * handlers re-check live grant state, show a rationale or go-to-settings dialog on denial, and
 * keep requesting until every stored permission is granted or the user gives up. Instance state
 * (the stored models and the callback) belongs to one request flow at a time.
 */
package com.lanvilio.base.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.YDialog;
import com.lanvilio.base.framework.YlCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限辅助类
 */
public class PermissionHelper {
    /**
     * Constant gate: while true the apply methods issue requests on API 23+ and
     * onRequestPermissionsResult handles results; when false they would skip straight to
     * onAfterApplyAllPermission.
     */
    private static final boolean mIsOpen = true;

    /**
     * Request code for the system app-details screen started by openApplicationSettings;
     * onActivityResult only reacts to this code.
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 12345;
    /**
     * Shared by every PermissionHelper instance and guarded by the class lock, so a listener hears
     * about grants found by any helper.
     */
    private static final List<OnPermissionGrantedListener> mOnPermissionGrantedListeners = new ArrayList<>();
    /**
     * 同时申请多个权限时使用的请求码
     */
    private static final int REQ_CODE_PERMISSION_GROUP = 2000;
    private static final String TAG = "PermissionHelper";
    /**
     * Models of the current request; each apply call clears and refills it, and the result
     * handlers, dialogs and isAllRequestedPermissionGranted read it.
     */
    private final List<PermissionModel> mPermissionModels = new ArrayList<>();
    private OnApplyPermissionListener mOnApplyPermissionListener;
    /**
     * Always needed for dialogs, rationale checks, the settings screen and finish(), even when a
     * Fragment is set.
     */
    private Activity mActivity;
    /**
     * When non-null, requests go through the Fragment, so the system result arrives at the
     * Fragment's onRequestPermissionsResult, which must forward it here.
     */
    private Fragment mFragment;
    private boolean mFinishActivityIfApplyFail = false;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    public PermissionHelper(Fragment fragment) {
        // The fragment should already be attached, because getActivity() returns null before that
        // and mActivity is used without null checks later.
        this.mActivity = fragment.getActivity();
        this.mFragment = fragment;
    }

    /**
     * Ignores a listener already present (by equals), so registering twice still yields one
     * callback per grant.
     */
    public synchronized static void registerPermissionGrantedListener(OnPermissionGrantedListener listener) {
        if (!mOnPermissionGrantedListeners.contains(listener)) {
            mOnPermissionGrantedListeners.add(listener);
        }
    }

    public synchronized static void unRegisterPermissionGrantedListener(OnPermissionGrantedListener listener) {
        mOnPermissionGrantedListeners.remove(listener);
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener permissionListener) {
        mOnApplyPermissionListener = permissionListener;
    }

    /***
     * @param finishActivityIfApplyFail 是否在申请失败后关闭该activity
     */
    public void setFinishActivityIfApplyFail(boolean finishActivityIfApplyFail) {
        this.mFinishActivityIfApplyFail = finishActivityIfApplyFail;
    }

    /**
     * Copies the list under the class lock and calls listeners outside it, so a listener may
     * register or unregister during its callback without a ConcurrentModificationException.
     */
    private static void notifyOnPermissionGranted(String permission) {
        List<OnPermissionGrantedListener> listeners;
        synchronized (PermissionHelper.class) {
            listeners = new ArrayList<>(mOnPermissionGrantedListeners);
        }
        for (OnPermissionGrantedListener listener : listeners) {
            listener.onPermissionGranted(permission);
        }
    }

    /**
     * 查询是否缺少权限，如果缺少则申请第一个权限
     */
    private void applyPermissions() {
        try {
            // Requests only the first stored permission still missing, using that model's own
            // request code; its result comes back through onRequestPermissionsResult, which calls
            // this again, so missing permissions are asked for one per round in list order.
            for (PermissionModel permissionModel : mPermissionModels) {
                if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                    if (mFragment != null) {
                        mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                    }
                    // Stopping here keeps one system request outstanding at a time; completion is
                    // reported only when the loop finds nothing missing.
                    return;
                }
            }

            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable e) {
            YLog.e(TAG, "applyPermissions", e);
        }
    }

    /**
     * 查询是否缺少权限，如果缺少则申请第一个权限
     */
    public void applyPermission(List<PermissionModel> permissionModels) {
        // Below API 23, or with the gate off, nothing is requested and the caller is told at once
        // that all permissions are done; already-granted entries are not reported to the global
        // listeners here.
        if (mIsOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replacing the stored models means results from an earlier request are matched
                // against this new list.
                mPermissionModels.clear();
                mPermissionModels.addAll(permissionModels);
                for (PermissionModel permissionModel : mPermissionModels) {
                    if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                        if (mFragment != null) {
                            mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                        } else {
                            ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                        }
                        return;
                    }
                }
            }
        }

        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * 同时申请多个权限
     */
    public void applyPermissionGroup(List<PermissionModel> permissionModels) {
        // A null or empty list returns with no callback at all, unlike the other apply methods.
        if (permissionModels == null || permissionModels.isEmpty()) return;
        if (mIsOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPermissionModels.clear();
                mPermissionModels.addAll(permissionModels);
                int length = mPermissionModels.size();
                String[] permissions = new String[length];
                for (int i = 0; i < mPermissionModels.size(); i++) {
                    permissions[i] = mPermissionModels.get(i).permission;
                }
                // Permissions granted before the first missing one are reported to the global
                // listeners; on the first missing one the whole array, granted entries included,
                // goes to the system in one request. Example: [READ granted, WRITE missing]
                // notifies READ, then requests both with code 2000.
                for (String permission : permissions) {
                    if (getGranted(permission) != PackageManager.PERMISSION_GRANTED) {
                        if (mFragment != null) {
                            // A single-entry list keeps that model's own code, so its result
                            // matches like a single request; longer lists use the shared group
                            // code, which onRequestPermissionsResult matches against every stored
                            // model.
                            mFragment.requestPermissions(permissions, length == 1 ? permissionModels.get(0).requestCode : REQ_CODE_PERMISSION_GROUP);
                        } else {
                            ActivityCompat.requestPermissions(mActivity, permissions, length == 1 ? permissionModels.get(0).requestCode : REQ_CODE_PERMISSION_GROUP);
                        }
                        return;
                    } else {
                        notifyOnPermissionGranted(permission);
                    }
                }
            }
        }

        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * Single-permission form: a granted permission is reported to the global listeners and then to
     * onAfterApplyAllPermission; a missing one is requested with the model's code.
     */
    public void applyPermission(PermissionModel permissionModel) {
        if (mIsOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPermissionModels.clear();
                mPermissionModels.add(permissionModel);
                if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                    if (mFragment != null) {
                        mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                    }
                    return;
                } else {
                    notifyOnPermissionGranted(permissionModel.permission);
                }
            }
        }

        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * 获取应用的targetSdkVersion，获取失败时返回23
     */
    private static int getTargetSdkCode(Context context) {
        // Reads this package's targetSdkVersion; on NameNotFoundException it falls back to
        // Build.VERSION_CODES.M.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Build.VERSION_CODES.M;
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED. On API 23+ both the package-manager grant
     * and the app-op mode must allow it. If an exception is thrown after the package check, that
     * check's result is returned as is.
     */
    private static int getGranted(String permission) {
        int ret = PackageManager.PERMISSION_DENIED;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ret = AppWrapper.getApp().getPackageManager().checkPermission(permission, AppWrapper.getApp().getPackageName());

                AppOpsManager appOpsManager = (AppOpsManager) AppWrapper.getApp().getSystemService(Context.APP_OPS_SERVICE);
                // permissionToOp gives no op for permissions without an app-op mapping; opRet then
                // stays 0 (AppOpsManager.MODE_ALLOWED) and only the package check decides.
                String op = AppOpsManagerCompat.permissionToOp(permission);
                int opRet = 0;
                if (appOpsManager != null && !TextUtils.isEmpty(op)) {
                    opRet = appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), AppWrapper.getApp().getPackageName());
                }
                // Example: the runtime permission is granted, but the op is set to ignored
                // (non-zero), so the result is DENIED.
                if (ret != PackageManager.PERMISSION_GRANTED || opRet != 0) {
                    ret = PackageManager.PERMISSION_DENIED;
                } else {
                    ret = PackageManager.PERMISSION_GRANTED;
                }
            } else {
                // Below API 23 the support-library checker is used instead of the package manager.
                ret = PermissionChecker.checkSelfPermission(AppWrapper.getApp(), permission);
            }

        } catch (Exception e) {
            YLog.e(TAG, "getGranted " + permission + ",exception:" + e.getLocalizedMessage());
        }
        return ret;
    }

    /**
     * 所有权限是否都已授予
     */
    public static boolean isGranted(List<PermissionModel> permissionModels) {
        // A null or empty list counts as all granted; otherwise the result is false at the first
        // missing permission.
        if (permissionModels == null || permissionModels.isEmpty()) return true;

        for (PermissionModel permissionModel : permissionModels) {
            if (!isGranted(permissionModel)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(PermissionModel permissionModel) {
        if (permissionModel != null) {
            return isGranted(permissionModel.permission);
        }
        // A null model counts as granted.
        return true;
    }

    public static boolean isGranted(String permission) {
        // A null or empty permission string counts as granted without querying the system.
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        boolean isGranted = PermissionHelper.getGranted(permission) == PackageManager.PERMISSION_GRANTED;
        YLog.d(TAG, "permission:" + permission + ",isGranted:" + isGranted);
        return isGranted;
    }

    /**
     * Must be called with every system result for requests made through this helper. On the first
     * stored model that matches the code and sees a denial, it shows one dialog and returns.
     * Otherwise it reports the granted entries and then either completes or requests the next
     * missing permission.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mIsOpen) {
            // A null permissions array is ignored, so no callback fires and the flow stays
            // pending.
            if (permissions == null) {
                return;
            }

            for (PermissionModel permissionModel : mPermissionModels) {
                // A denial is judged from the first result only, and an empty result array (an
                // interrupted request) also counts as a denial. With the group code every model
                // matches, so when the first result is denied the dialog names the first stored
                // model.
                if ((permissionModel.requestCode == requestCode || requestCode == REQ_CODE_PERMISSION_GROUP)
                        && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {//有禁止选项，之后申请跳转到设置界面
                    // While the system still allows a rationale, the model's explain text is shown
                    // and confirming asks again. Otherwise the user is offered the app settings
                    // screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionModel.permission)) {
                        YDialog dialog = new YDialog(mActivity, permissionModel.explain, permissionModel.name + mActivity.getString(R.string.bs_apply_permission));
                        dialog.setPositiveButton(mActivity.getString(R.string.bs_sure), new YDialog.OnPositiveClickListener() {
                            @Override
                            public void positiveClickListener(View v, DialogInterface dialog, int which) {
                                // Re-runs the one-at-a-time request chain over the stored models.
                                applyPermissions();
                            }
                        });
                        dialog.setNegativeButton(mActivity.getString(R.string.bs_cancel), new YDialog.OnNegativeClickListener() {
                            @Override
                            public void negativeClickListener(View v, DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (mFinishActivityIfApplyFail) {
                                    mActivity.finish();
                                }
                            }
                        });
                        dialog.show(false);
                    } else {
                        YDialog dialog = new YDialog(mActivity, mActivity.getString(R.string.bs_apply_permission_tip, permissionModel.name), permissionModel.name + mActivity.getString(R.string.bs_apply_permission));
                        dialog.setPositiveButton(mActivity.getString(R.string.bs_to_setting), new YDialog.OnPositiveClickListener() {
                            @Override
                            public void positiveClickListener(View v, DialogInterface dialog, int which) {
                                dialog.cancel();
                                // The settings screen result is handled in onActivityResult
                                // through REQUEST_OPEN_APPLICATION_SETTINGS_CODE.
                                openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                            }
                        });
                        dialog.setNegativeButton(mActivity.getString(R.string.bs_cancel), new YDialog.OnNegativeClickListener() {
                            @Override
                            public void negativeClickListener(View v, DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (mFinishActivityIfApplyFail) {
                                    mActivity.finish();
                                }
                            }
                        });
                        dialog.show(false);
                    }
                    // After a denial the remaining models are not examined; the dialog's buttons
                    // continue the flow.
                    return;
                }

                // 通知该权限已被授予
                for (int i = 0; i < permissions.length; i++) {
                    // Reports a model as granted only when its permission appears in this result
                    // with a granted entry; models not in this result are skipped.
                    if (permissionModel.permission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        notifyOnPermissionGranted(permissionModel.permission);
                        if (mOnApplyPermissionListener != null) {
                            mOnApplyPermissionListener.onAfterApplyPermission(permissionModel.permission);
                        }
                        break;
                    }
                }
            }

            // Re-checks live state, so permissions granted earlier or outside this request also
            // count; anything still missing triggers the next request.
            if (isAllRequestedPermissionGranted()) {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermission();
                }
            } else {
                applyPermissions();
            }
        }
    }

    /**
     * Host must forward its activity results. On return from the settings screen the stored
     * permissions are re-checked and either success or the failure callback fires, and the
     * Activity is finished on failure if configured.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_APPLICATION_SETTINGS_CODE) {
            if (isAllRequestedPermissionGranted()) {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermission();
                }
            } else {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermissionFail();
                }
                if (mFinishActivityIfApplyFail) {
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Queries the system rather than stored results, so grants made in the settings screen are
     * seen. An empty model list counts as granted.
     */
    private boolean isAllRequestedPermissionGranted() {
        for (PermissionModel permissionModel : mPermissionModels) {
            if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开权限授予界面
     */
    private boolean openApplicationSettings(int requestCode) {
        try {
            // Opens this package's app-details page; it is started from the Activity even in
            // Fragment mode, so the result reaches the Activity's onActivityResult.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            YLog.e(TAG, "", e);
        }
        // Returned when the screen could not be started; the dialog caller does not read the
        // result.
        return false;
    }

    /**
     * Returns the explain text of the first stored model with this permission, or null when none
     * matches.
     */
    private String findPermissionExplain(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null &&
                        permissionModel.permission != null &&
                        permissionModel.permission.equals(permission)) {
                    return permissionModel.explain;
                }
            }
        }
        return null;
    }

    /**
     * Returns the display name of the first stored model with this permission, or null when none
     * matches.
     */
    private String findPermissionName(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null &&
                        permissionModel.permission != null &&
                        permissionModel.permission.equals(permission)) {
                    return permissionModel.name;
                }
            }
        }
        return null;
    }

    /**
     * Per-helper callbacks: onAfterApplyPermission for each permission granted in a result,
     * onAfterApplyAllPermission once nothing stored is missing, and onAfterApplyAllPermissionFail
     * only after the settings screen returns with something still missing.
     */
    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();

        /**
         * 申请某一个权限结果通知
         */
        void onAfterApplyPermission(String permission);

        /**
         * 从设置界面返回后仍有权限未授予时通知
         */
        void onAfterApplyAllPermissionFail();
    }

    /**
     * Registered statically and called with each permission the helpers see as granted, from
     * whichever thread notifies.
     */
    public interface OnPermissionGrantedListener {
        void onPermissionGranted(String permission);
    }

    /**
     * 权限实体类
     */
    public static class PermissionModel {
        /**
         * Shown in dialog titles and inserted into the go-to-settings message.
         */
        public String name;
        public String permission;
        /**
         * Message of the rationale dialog shown before asking again.
         */
        public String explain;
        /**
         * Used for single-permission requests and matched against the system result; should differ
         * between models so results can be told apart.
         */
        public int requestCode;

        public PermissionModel(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }

    /**
     * 默认权限分组
     */
    public static class PermissionModelFactory {
        /**
         * Predefined models with distinct request codes 99 to 112. Their names and texts are read
         * through AppWrapper when this class is first loaded, so the application must be available
         * by then. The fields are shared, mutable instances.
         */
        public static final PermissionModel WRITE_CONTACTS = new PermissionModel(AppWrapper.getString(R.string.bs_permission_contact_write), "android.permission.WRITE_CONTACTS", AppWrapper.getString(R.string.bs_notice_contact_write), 99);
        public static final PermissionModel READ_CONTACTS = new PermissionModel(AppWrapper.getString(R.string.bs_permission_contact_read), "android.permission.READ_CONTACTS", AppWrapper.getString(R.string.bs_notice_contact_read), 100);
        public static final PermissionModel CALL_PHONE = new PermissionModel(AppWrapper.getString(R.string.bs_permission_phone), "android.permission.CALL_PHONE", AppWrapper.getString(R.string.bs_notice_phone), 101);
        public static final PermissionModel CAMERA = new PermissionModel(AppWrapper.getString(R.string.bs_permission_camera), "android.permission.CAMERA", AppWrapper.getString(R.string.bs_notice_camera), 102);
        public static final PermissionModel AUDIO = new PermissionModel(AppWrapper.getString(R.string.bs_permission_mic), "android.permission.RECORD_AUDIO", AppWrapper.getString(R.string.bs_notice_mic), 103);
        public static final PermissionModel SHORTCUT = new PermissionModel(AppWrapper.getString(R.string.bs_permission_shortcut), "com.android.launcher.permission.INSTALL_SHORTCUT", AppWrapper.getString(R.string.bs_notice_shortcut), 104);
        public static final PermissionModel READ_LOGS = new PermissionModel(AppWrapper.getString(R.string.bs_permission_system_logs), "android.permission.READ_LOGS", AppWrapper.getString(R.string.bs_notice_system_logs), 105);
        public static final PermissionModel READ_STORAGE = new PermissionModel(AppWrapper.getString(R.string.bs_permission_sdcard), "android.permission.READ_EXTERNAL_STORAGE", AppWrapper.getString(R.string.bs_notice_sdcard), 106);
        /**
         * Shares its name and explain strings with READ_STORAGE, so dialogs for either read the
         * same.
         */
        public static final PermissionModel WRITE_STORAGE = new PermissionModel(AppWrapper.getString(R.string.bs_permission_sdcard), "android.permission.WRITE_EXTERNAL_STORAGE", AppWrapper.getString(R.string.bs_notice_sdcard), 107);
        public static final PermissionModel READ_CALENDAR = new PermissionModel(AppWrapper.getString(R.string.bs_permission_schedule_read), "android.permission.READ_CALENDAR", AppWrapper.getString(R.string.bs_notice_schedule_read), 108);
        public static final PermissionModel WRITE_CALENDAR = new PermissionModel(AppWrapper.getString(R.string.bs_permission_schedule_write), "android.permission.WRITE_CALENDAR", AppWrapper.getString(R.string.bs_notice_schedule_write), 109);
        public static final PermissionModel FLOAT = new PermissionModel(AppWrapper.getString(R.string.bs_permission_alert), "android.permission.SYSTEM_ALERT_WINDOW", AppWrapper.getString(R.string.bs_notice_alert), 110);
        public static final PermissionModel READ_PHONE_STATE = new PermissionModel(AppWrapper.getString(R.string.bs_permission_device), "android.permission.READ_PHONE_STATE", AppWrapper.getString(R.string.bs_notice_device), 111);
        public static final PermissionModel NOTIFICATION_POLICY = new PermissionModel(AppWrapper.getString(R.string.bs_permission_notification_policy), "android.permission.ACCESS_NOTIFICATION_POLICY", AppWrapper.getString(R.string.bs_notice_notification_policy), 112);

        /**
         * Fixed-size lists for applyPermissionGroup; with two entries each, they are requested
         * together under the group code.
         */
        public static class Group {
            public static final List<PermissionModel> STORAGE = Arrays.asList(READ_STORAGE, WRITE_STORAGE);
            public static final List<PermissionModel> CALENDAR = Arrays.asList(READ_CALENDAR, WRITE_CALENDAR);
            public static final List<PermissionModel> CONTACTS = Arrays.asList(WRITE_CONTACTS, READ_CONTACTS);
            public static final List<PermissionModel> MEDIAL = Arrays.asList(AUDIO, CAMERA);
        }
    }

    /**
     * Returns whether both storage permissions are granted right now. When they are not and the
     * context is a YlCompatActivity, a group request starts through that activity's helper, but
     * false is still returned, so the caller must wait for the helper's callbacks.
     */
    public static boolean checkStoragePermission(Context context) {
        boolean hasPermissionGranted = PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.WRITE_STORAGE)
                && PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.READ_STORAGE);
        if (!hasPermissionGranted) {
            if (context instanceof YlCompatActivity) {
                ((YlCompatActivity) context).getPermissionHelper().applyPermissionGroup(PermissionHelper.PermissionModelFactory.Group.STORAGE);
            }
            return false;
        }
        return true;
    }
}
