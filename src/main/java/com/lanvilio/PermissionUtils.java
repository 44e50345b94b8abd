/*
 * Checks and requests Android runtime permissions, either by name or through PermissionModel pairs
 * of a permission and a request code. isGranted treats a null model or an empty name as granted.
 * On API 23 and above, getGranted requires both the package manager grant and an AppOps mode of
 * MODE_ALLOWED; on older versions it uses PermissionChecker's result. The request methods do
 * nothing below M, and applyPermissionGroup stores the last requested group in a shared static
 * list before requesting all of it with request code 0.
 */
package com.lanvilio;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限检测申请管理类
 */
public class PermissionUtils {
    /**
     * Holds the models from the most recent applyPermissionGroup call; each call clears and
     * refills it, and all callers share it.
     */
    private static final List<PermissionModel> mPermissionModels = new ArrayList<>();

    public static boolean isGranted(PermissionModel permissionModel) {
        return permissionModel != null ? isGranted(permissionModel.permission) : true;
    }

    public static boolean isGranted(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        // For example, a denied AppOps mode makes getGranted return PERMISSION_DENIED, so this
        // method logs and returns false.
        boolean isGranted = getGranted(permission) == PackageManager.PERMISSION_GRANTED;
        YLog.d("PermissionHelper", "permission:" + permission + ",isGranted:" + isGranted);
        return isGranted;
    }

    private static int getGranted(String permission) {
        // If the check throws before any result is assigned, PERMISSION_DENIED is returned; a
        // result that was already assigned is kept.
        int granted = PackageManager.PERMISSION_DENIED;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                granted = AppWrapper.getApp().getPackageManager().checkPermission(permission, AppWrapper.getApp().getPackageName());
                AppOpsManager appOpsManager = (AppOpsManager) AppWrapper.getApp().getSystemService(Context.APP_OPS_SERVICE);
                String op;
                int mode = AppOpsManager.MODE_ALLOWED;
                // Permissions without an AppOps mapping give an empty op and leave mode at
                // MODE_ALLOWED, so only the package manager result counts for them.
                if (appOpsManager != null
                        && !TextUtils.isEmpty(op = AppOpsManagerCompat.permissionToOp(permission))) {
                    // 同时校验AppOps的授权状态
                    mode = appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), AppWrapper.getApp().getPackageName());

                }
                // Either check failing yields PERMISSION_DENIED; for example, PERMISSION_GRANTED
                // from the package manager combined with AppOps MODE_IGNORED returns
                // PERMISSION_DENIED.
                if (granted != PackageManager.PERMISSION_GRANTED || mode != AppOpsManager.MODE_ALLOWED) {
                    granted = PackageManager.PERMISSION_DENIED;
                }
            } else {
                // Below 23, the compat checker's result is returned as is, and it can be
                // PERMISSION_DENIED_APP_OP as well as the two PackageManager values; isGranted
                // reads anything other than granted as false.
                int result = PermissionChecker.checkSelfPermission(AppWrapper.getApp(), permission);
                granted = result;
            }
        } catch (Exception e){
            YLog.e("PermissionHelper", "getGranted " + permission +",exception:"+ e.getLocalizedMessage());
        }
        return granted;
    }

    /**
     * Requests a single permission under the model's own request code; below M nothing is asked,
     * so no result callback follows.
     */
    public static void applyPermission(Activity activity, PermissionModel permissionModel){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{permissionModel.permission}, permissionModel.requestCode);
        }
    }

    /**
     * Same request, but with a caller-chosen code in place of the model's.
     */
    public static void applyPermission(Activity activity, PermissionModel permissionModel, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{permissionModel.permission}, requestCode);
        }
    }

    /**
     * Null or empty lists return before the shared list is touched.
     */
    public static void applyPermissionGroup(Activity activity, List<PermissionModel> permissionModels){
        if (permissionModels == null || permissionModels.isEmpty()){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionModels.clear();
            mPermissionModels.addAll(permissionModels);
            int len = mPermissionModels.size();
            String[] permissions = new String[len];
            for (int i=0; i<mPermissionModels.size(); i++){
                permissions[i] = mPermissionModels.get(i).permission;
            }
            if (len>0) {
                // Results come back under request code 0, whatever each model's own requestCode
                // is.
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
        }
    }

    /**
     * Pairs a permission name with the request code that applyPermission(Activity,
     * PermissionModel) sends.
     */
    public static class PermissionModel {
        public String permission;
        public int requestCode;
        public PermissionModel(String permission, int requestCode){
            this.permission = permission;
            this.requestCode = requestCode;
        }
    }

    public static class PermissionModelFactory {
        /**
         * Request codes 102 and 103 are passed straight through to requestPermissions for the
         * camera and microphone.
         */
        public static final PermissionModel CAMERA = new PermissionModel(android.Manifest.permission.CAMERA, 102);
        public static final PermissionModel AUDIO = new PermissionModel(android.Manifest.permission.RECORD_AUDIO, 103);

        /**
         * These lists hold PermissionHelper's models rather than this class's PermissionModel, so
         * they fit PermissionHelper's methods and not applyPermissionGroup here.
         */
        public static class Group {
            /**
             * 外部存储读写权限
             */
            public final static List<PermissionHelper.PermissionModel> STORAGE = Arrays.asList(PermissionHelper.PermissionModelFactory.READ_STORAGE, PermissionHelper.PermissionModelFactory.WRITE_STORAGE);

            /**
             * 日历权限
             */
            public final static List<PermissionHelper.PermissionModel> CALENDAR = Arrays.asList(PermissionHelper.PermissionModelFactory.READ_CALENDAR, PermissionHelper.PermissionModelFactory.WRITE_CALENDAR);

            /**
             * 联系人权限
             */
            public final static List<PermissionHelper.PermissionModel> CONTACTS = Arrays.asList(PermissionHelper.PermissionModelFactory.WRITE_CONTACTS, PermissionHelper.PermissionModelFactory.READ_CONTACTS);

            /**
             * 摄像头、录音权限
             */
            public final static List<PermissionHelper.PermissionModel> MEDIAL = Arrays.asList(PermissionHelper.PermissionModelFactory.AUDIO, PermissionHelper.PermissionModelFactory.CAMERA);
        }
    }
}
