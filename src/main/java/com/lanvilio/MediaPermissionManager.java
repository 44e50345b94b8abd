/*
 * Keeps a persisted flag for the camera and microphone permissions that says whether the app may
 * still prompt for each one. It also turns permission results into callbacks or dialogs.
 * dealWithPermissionRequestResult re-checks one or two permissions, reports each granted one
 * through AfterRequestPermissionSuccess, and hands each denied one to requestFailure or
 * requestAllFailure. A denial first clears the flag once the system stops offering a rationale;
 * later denials show a dialog that can open the app's settings page with a settings request code.
 * onActivityResult maps those codes back to a fresh grant check and the same callbacks.
 */
package com.lanvilio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.view.ComConfirmDialog;
import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 与应用权限相关功能的管理类
 */

public class MediaPermissionManager {

    /**
     * Request codes used with startActivityForResult when the settings page is opened; Android
     * needs such codes to fit in the lower 16 bits, which 0x0100 (256) and 0x0200 (512) do, and
     * being distinct lets onActivityResult tell the two visits apart.
     */
    public static final int REQUEST_CODE_SETTING_CAMERA = 0x0100;

    public static final int REQUEST_CODE_SETTING_AUDIO = 0x0200;

    public static final int REQUEST_CODE_AUDIO_DEFAULT = 0x0400;

    public static final int REQUEST_CODE_REMOTE_UNMUTE = 0x0300;

    /**
     * Preferences store whose keys are the permission strings and whose boolean values are the
     * "can still ask" flags.
     */
    private SharedPreferencesHelper mHelper;

    /**
     * In-memory copies of the two flags, loaded in the constructor and changed only by
     * updateIsCanPermission after a successful write.
     */
    private boolean isAllowCameraAsk;
    private boolean isAllowMicAsk;

    private static MediaPermissionManager instance = null;
    /**
     * afterAudioSuccess gets the request code that led to the grant: the code given to
     * dealWithPermissionRequestResult, or REQUEST_CODE_SETTING_AUDIO from onActivityResult.
     */
    public interface AfterRequestPermissionSuccess{
        void afterAudioSuccess(int requestCode);
        void afterCameraSuccess();
    }

    /**
     * Reading the flags here also seeds them: a permission with no stored entry is written as
     * true, so a fresh install starts with both askable.
     */
    private MediaPermissionManager() {
        mHelper = SharedPreferencesHelper.getInstance();
        isAllowCameraAsk = isCanAskPermission(PermissionUtils.PermissionModelFactory.CAMERA.permission);
        isAllowMicAsk = isCanAskPermission(PermissionUtils.PermissionModelFactory.AUDIO.permission);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and load the flags only
     * once.
     */
    public static synchronized MediaPermissionManager getInstance() {
        if (instance == null) {
            instance = new MediaPermissionManager();
        }
        return instance;
    }

    /**
     * Returns the stored flag, writing and returning true when none exists yet; requestFailure and
     * requestAllFailure call it each time, so they read the store, not the cached fields.
     */
    private boolean isCanAskPermission(String permission) {
        if (mHelper.contains(permission)) {
            return mHelper.getBoolean(permission);
        } else {
            mHelper.putBoolean(permission, true);
            return true;
        }
    }

    /**
     * Only the audio and camera permission strings are handled, and other strings are ignored. A
     * write is skipped when the value matches the cache, and a failed putBoolean leaves the cache
     * unchanged.
     */
    public void updateIsCanPermission(String permission, boolean isCanPermission) {
        if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permission)) {
            if (isCanPermission == isAllowMicAsk) {
                return;
            }
            if (mHelper.putBoolean(permission, isCanPermission)) {
                isAllowMicAsk = isCanPermission;
            }
        } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permission)) {
            if (isCanPermission == isAllowCameraAsk) {
                return;
            }
            if (mHelper.putBoolean(permission, isCanPermission)) {
                isAllowCameraAsk = isCanPermission;
            }
        }
    }

    /**
     * Grant state is re-read through PermissionUtils.isGranted for each name rather than taken
     * from a results array; arrays of zero or more than two names are ignored.
     */
    public void dealWithPermissionRequestResult(final int requestCode, final AppCompatActivity activity, String[] permissions, AfterRequestPermissionSuccess callBack) {
        if (permissions.length == 0 || permissions.length > 2) {
            return;
        }
        // Here callBack may be null, but the two-name branches call it without a check, so
        // two-name callers must pass one.
        if (permissions.length == 1) {
            if (PermissionUtils.isGranted(permissions[0])) {
                updateIsCanPermission(permissions[0], true);
                if(callBack != null){
                    if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permissions[0])) {
                        callBack.afterAudioSuccess(requestCode);
                    }else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permissions[0])) {
                        callBack.afterCameraSuccess();
                    }
                }
            } else {
                requestFailure(activity, permissions[0]);
            }
        } else if (permissions.length == 2) {
            boolean isFirstHasGranted = PermissionUtils.isGranted(permissions[0]);
            boolean isSecondHasGranted = PermissionUtils.isGranted(permissions[1]);
            if (isFirstHasGranted == isSecondHasGranted) {
                if (isFirstHasGranted) {
                    updateIsCanPermission(permissions[0], true);
                    updateIsCanPermission(permissions[1], true);
                    // Both callbacks fire whatever the two names are, audio first, with the same
                    // requestCode.
                    callBack.afterAudioSuccess(requestCode);
                    callBack.afterCameraSuccess();
                } else {
                    // requestAllFailure expects audio first, so the names are swapped when audio
                    // is second; for example {CAMERA, AUDIO} becomes (AUDIO, CAMERA).
                    if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permissions[0])) {
                        requestAllFailure(activity, permissions[0], permissions[1]);
                    } else {
                        requestAllFailure(activity, permissions[1], permissions[0]);
                    }
                }
            } else {
                // Exactly one was granted: it is reported before the other is passed to
                // requestFailure, which may show a dialog.
                if (isFirstHasGranted) {
                    updateIsCanPermission(permissions[0], true);
                    if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permissions[0])) {
                        callBack.afterAudioSuccess(requestCode);
                    } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permissions[0])) {
                        callBack.afterCameraSuccess();
                    }
                    requestFailure(activity, permissions[1]);
                } else {
                    updateIsCanPermission(permissions[1], true);
                    if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permissions[1])) {
                        callBack.afterAudioSuccess(requestCode);
                    } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permissions[1])) {
                        callBack.afterCameraSuccess();
                    }
                    requestFailure(activity, permissions[0]);
                }
            }
        }

    }

    /**
     * Returns 0 for any permission other than audio or camera; getDialogContent follows the same
     * rule.
     */
    private int getDialogTitle(String permission) {
        if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permission)) {
            return R.string.can_not_access_micro;
        } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permission)) {
            return R.string.can_not_access_camera;
        }
        return 0;
    }

    private int getDialogContent(String permission) {
        if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permission)) {
            return R.string.can_not_access_micro_tip_content;
        } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permission)) {
            return R.string.can_not_access_camera_tip_content;
        }
        return 0;
    }

    /**
     * True when the user denied earlier without choosing not to be asked again; false once they
     * chose that.
     */
    private boolean isShouldShowRequestPermissionRationale(AppCompatActivity activity, String model) {
        boolean isShowObtainPermission = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, model)) {
            isShowObtainPermission = true;
        }
        return isShowObtainPermission;
    }

    /**
     * While the stored flag is true, a denial without rationale only flips it to false and shows
     * nothing, and a denial with rationale changes nothing. Once the flag is false, every later
     * denial shows a dialog whose confirm opens settings with the code matching the permission.
     */
    private void requestFailure(AppCompatActivity activity, final String permission) {
        if (isCanAskPermission(permission)) {
            if (!isShouldShowRequestPermissionRationale(activity, permission)) {
                updateIsCanPermission(permission, false);
            }
        } else {
            ComConfirmDialog dialog = new ComConfirmDialog(activity);
            dialog.setTitle(getDialogTitle(permission));
            dialog.getTvRight().setTextColor(activity.getColor(R.color.app_primary));
            dialog.getTvRight().setText(R.string.permission_tips);
            dialog.getTvLeft().setText(R.string.dialog_cancel);
            dialog.getTvSubTitle().setText(getDialogContent(permission));
            dialog.setConfirmListener(new ConfirmDialog.IConfirmListener<Void>() {
                @Override
                public boolean onConfirm(Void aVoid) {
                    if (PermissionHelper.PermissionModelFactory.AUDIO.permission.equals(permission)) {
                        openApplicationSettings(activity, REQUEST_CODE_SETTING_AUDIO);
                    } else if (PermissionHelper.PermissionModelFactory.CAMERA.permission.equals(permission)) {
                        openApplicationSettings(activity, REQUEST_CODE_SETTING_CAMERA);
                    }
                    return true;
                }
            });
            dialog.show();
        }
    }

    /**
     * If either flag still allows asking, both permissions go through requestFailure, the askable
     * one first; e.g. audio false and camera true runs camera then audio, so only the audio dialog
     * can appear.
     */
    private void requestAllFailure(final AppCompatActivity activity, String firstPermission, String secondPermission) {
        final boolean isFirstCanAskPermission = isCanAskPermission(firstPermission);
        final boolean isSecondCanAskPermission = isCanAskPermission(secondPermission);
        if (isFirstCanAskPermission || isSecondCanAskPermission) {
            if (isFirstCanAskPermission) {
                requestFailure(activity, firstPermission);
                requestFailure(activity, secondPermission);
            } else {
                requestFailure(activity, secondPermission);
                requestFailure(activity, firstPermission);
            }
        } else {
            // Both flags are false, so two chained dialogs are used. This one is built first
            // because the first dialog's cancel listener must capture it, and it appears only
            // after that dialog is cancelled.
            final ComConfirmDialog secondDialog = new ComConfirmDialog(activity);
            secondDialog.setTitle(getDialogTitle(secondPermission));
            secondDialog.getTvRight().setTextColor(activity.getColor(R.color.app_primary));
            secondDialog.getTvRight().setText(R.string.permission_tips);
            secondDialog.getTvSubTitle().setText(getDialogContent(secondPermission));
            secondDialog.getTvLeft().setText(R.string.dialog_cancel);
            secondDialog.setCancelListener(new ConfirmDialog.ICancelListener() {

                @Override
                public boolean onCancel() {
                    return true;
                }
            });
            secondDialog.setConfirmListener(new ConfirmDialog.IConfirmListener<Void>() {

                @Override
                public boolean onConfirm(Void aVoid) {
                    // Always the camera settings code, matching secondPermission because the
                    // caller passes audio first.
                    openApplicationSettings(activity, REQUEST_CODE_SETTING_CAMERA);
                    return true;
                }
            });

            final ComConfirmDialog firstDialog = new ComConfirmDialog(activity);
            firstDialog.setTitle(getDialogTitle(firstPermission));
            firstDialog.getTvRight().setTextColor(activity.getColor(R.color.app_primary));
            firstDialog.getTvRight().setText(R.string.permission_tips);
            firstDialog.getTvLeft().setText(R.string.dialog_cancel);
            firstDialog.getTvSubTitle().setText(getDialogContent(firstPermission));
            firstDialog.setConfirmListener(new ConfirmDialog.IConfirmListener<Void>() {
                @Override
                public boolean onConfirm(Void aVoid) {
                    // Always the audio settings code, matching firstPermission.
                    openApplicationSettings(activity, REQUEST_CODE_SETTING_AUDIO);
                    return true;
                }
            });
            firstDialog.setCancelListener(new ConfirmDialog.ICancelListener() {
                @Override
                public boolean onCancel() {
                    secondDialog.show();
                    return true;
                }
            });
            firstDialog.show();
        }
    }

    /**
     * 启动应用的设置
     *
     * @return 是否成功启动
     */
    private boolean openApplicationSettings(AppCompatActivity activity, int requestCode) {
        // Opens this app's details page in system settings. startActivityForResult hands
        // requestCode back to the activity when the user returns, so it can be passed to
        // onActivityResult below. Any Throwable, such as no activity handling the intent, is
        // logged and gives false.
        try {
            Intent intent =
                    new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable th) {
            YLog.e("PermissionResultUtils", "", th);
        }
        return false;
    }

    /**
     * The permission group is requested only when both devices are wanted and neither permission
     * is granted. Otherwise each wanted device is opened directly through CallUiController,
     * including when only one of the two permissions is missing.
     */
    public void openMediaDeviceOnEstablish(final Activity activity, boolean isOpenCamera, boolean isOpenAudio) {
        if (isOpenCamera && isOpenAudio
                && !PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)
                && !PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
            List<PermissionUtils.PermissionModel> permissionModels = new ArrayList<>();
            permissionModels.add(PermissionUtils.PermissionModelFactory.CAMERA);
            permissionModels.add(PermissionUtils.PermissionModelFactory.AUDIO);
            PermissionUtils.applyPermissionGroup(activity,permissionModels);
        } else {
            if (isOpenCamera) {
                CallUiController.getInstance().openCamera(activity);
            }
            if (isOpenAudio) {
                CallUiController.getInstance().openMic(activity, 1024);
            }
        }
    }

    /**
     * Acts only on the two settings request codes, and only when the matching permission is now
     * granted; returning without granting, or any other code, does nothing.
     */
    public void onActivityResult(int requestCode, AfterRequestPermissionSuccess callBack){
        if (REQUEST_CODE_SETTING_CAMERA == requestCode && PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
            if(callBack != null){
                callBack.afterCameraSuccess();
            }
        } else if (REQUEST_CODE_SETTING_AUDIO == requestCode && PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
            if(callBack != null){
                callBack.afterAudioSuccess(requestCode);
            }
        }
    }
}
