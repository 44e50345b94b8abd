/*
 * Runs the screen-sharing flow for the active call or meeting. requestStartCapture checks
 * preconditions and opens the system screen-capture consent screen, and the host Activity must
 * pass its onActivityResult arguments to onActivityResult here. After consent, the result Intent
 * goes to the media device service. Overlay permission is then checked, and the user is sent to
 * settings if needed; that return comes back through the second request code. startCapture starts
 * the capture, then starts share sending on the meeting if it is initialised, or else on the call.
 * The two stop methods end the capture and differ only in whether share sending is also stopped.
 */
package com.lanvilio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.ForegroundService;
import com.lanvilio.call.TransferActivity;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.module.common.R;
import com.lanvilio.view.overlayWindow.OverlayWindowPermissionUtils;
import com.lanvilio.view.overlayWindow.OverlayWindowShowHelper;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

//申请捕获屏幕权限
public class ScreenCaptureManager {
    /**
     * The two request codes tell apart the two results routed through onActivityResult. The
     * consent screen answers with REQUEST_CODE_SCREEN_CAPTURE, and the overlay settings page
     * answers with REQUEST_CODE_OVERLAY_WINDOW.
     */
    public static final int REQUEST_CODE_OVERLAY_WINDOW = 10086;
    public static final int REQUEST_CODE_SCREEN_CAPTURE = 10087;

    /**
     * Handles both request codes and ignores any other. From the settings page it starts capture
     * only on API 23 and above, and below that nothing happens. From the consent screen it needs
     * RESULT_OK and a non-null Intent; otherwise it returns without any message.
     */
    public static void onActivityResult(Intent data, int requestCode, Activity activity, int resultCode) {
        if (requestCode == REQUEST_CODE_OVERLAY_WINDOW) {   //设置页面返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (OverlayWindowPermissionUtils.canOverlay(activity)) {
                    startCapture(activity);
                } else {
                    ToastUtil.toast(activity,
                            activity.getString(R.string.overlay_permission_is_closed_plz_open_it_in_settings));
                }
            }
        } else if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {      //申请屏幕捕获权限回调
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // The consent Intent is stored before the overlay check. If the user is sent
                    // to settings, the later startCapture call from the overlay branch relies on
                    // this already-stored data.
                    ServiceManager.getMediaDeviceService().initScreenCaptureData(data);
                    if (OverlayWindowPermissionUtils.canOverlay(activity)) {
                        startCapture(activity);
                    } else {
                        PUtils.screenCaptureMenu(
                                ScreenCaptureManager.class.getSimpleName(), "request_overlay_window_permission");
                        // When the user comes back, onActivityResult is called again with
                        // REQUEST_CODE_OVERLAY_WINDOW and the first branch retries startCapture.
                        OverlayWindowPermissionUtils.jump2Setting(activity, REQUEST_CODE_OVERLAY_WINDOW);
                    }
                }
            }
        }
    }

    /**
     * Returns early, without opening the consent screen, when the Activity is null, when the
     * system is below API 23, or when on API 26 and above the foreground service flag is not set.
     */
    public static void requestStartCapture(Activity context) {
        if (null == context) {
            PUtils.screenCaptureMenu("startCapture", "context is null!!!");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtil.toast(context, R.string.sorry_screen_sharing_not_support_low_system);
            return;
        }
        // The same check runs again in startCapture, because that method runs later, after the
        // consent screen and possibly the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ForegroundService.sHasStarted) {
            ToastUtil.toast(context, com.lanvilio.yltalk.R.string.tk_screen_share_failed);
            PUtils.screenCaptureMenu("requestStartCapture", "ForegroundService is not started");
            return;
        }
        MediaProjectionManager projectionManager =
                (MediaProjectionManager)context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);  //申请权限,
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        // The answer reaches the caller's onActivityResult, which must pass it to onActivityResult
        // here.
        context.startActivityForResult(captureIntent, REQUEST_CODE_SCREEN_CAPTURE);
    }

    /**
     * 结束屏幕捕获
     *
     * @param onlyStopCapture 仅仅结束屏幕捕获吗？为true时只中断屏幕捕获的资源占用，无需结束屏幕共享；
     *                        为false时同时结束共享发送.
     */
    private static void stopCapture(boolean onlyStopCapture) {
        PUtils.screenCaptureMenu(ScreenCaptureManager.class.getSimpleName(), "[StopScreenCapture] " + onlyStopCapture);

        // The capture is stopped in both modes, before any share-send teardown.
        ServiceManager.getMediaDeviceService().stopScreenCapture();

        if (!onlyStopCapture) {
            // Picks between meeting and call the same way startCapture does, so the stop goes to
            // the same object that started sending.
            if (ServiceManager.getActiveCall().getMeeting().isInit()) {
                ServiceManager.getActiveCall().getMeeting().stopSendShare(new GeneralCallback());
            } else {
                ServiceManager.getActiveCall().getCall().stopSendShare(new GeneralCallback());
            }
        }

        // When no activity of the app is visible, for example after startCapture moved the task to
        // the back, TransferActivity is brought to the front so the user returns to the app.
        if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
            ActivityStackManager.backToFront(AppWrapper.getApp(), TransferActivity.class);
        }

        OverlayWindowShowHelper.getInstance().hideWindow();
    }

    /**
     * <p>仅结束屏幕捕获，不结束共享发送</p>
     * */
    public static void stopShareCapture() {
        // startCapture's send-failure path uses this method, so a failed send frees the capture
        // without calling stopSendShare.
        stopCapture(true);
    }

    /**
     * <p>结束屏幕捕获，并销毁发送现场</p>
     */
    public static void stopShareSend() {
        stopCapture(false);
    }

    /**
     * Works in two asynchronous stages: the capture starts first, and only if it succeeds does
     * share sending start. Its only caller is onActivityResult, and it repeats the foreground
     * service check made in requestStartCapture.
     */
    private static void startCapture(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ForegroundService.sHasStarted) {
            ToastUtil.toast(AppWrapper.getApp(), com.lanvilio.yltalk.R.string.tk_screen_share_failed);
            PUtils.screenCaptureMenu("startCapture", "ForegroundService is not started");
            return;
        }
        PUtils.screenCaptureMenu(ScreenCaptureManager.class.getSimpleName(), "[startScreenCapture]");

        // Built once and passed to whichever of the meeting or the call starts sending. Its two
        // outcomes each upload one ShareScreenResult analytics event.
        final GeneralCallback callBack = new GeneralCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only when the settings service enables it, moveTaskToBack(true) sends the whole
                // task behind other apps once sending has started.
                if (null != activity && ServiceManager.getSettingsService().isShareMoveTaskToBack()) {
                    activity.moveTaskToBack(true);
                }

                Map<String, String> event = new HashMap<>();
                event.put("is_success", "true");
                AnalyticsManager.uploadBuriedPointEvent("ShareScreenResult", "sharescreen", event);
            }

            @Override
            public void onFailure(BizCodeModel bizError) {
                super.onFailure(bizError);
                // A send failure frees the capture that already started. Share sending is not
                // stopped, because it never began.
                stopShareCapture();

                Map<String, String> event = new HashMap<>();
                event.put("is_success", "false");
                // The biz code is turned into a string by joining it with an empty string; for
                // example, code 500 is stored as "500".
                event.put("fail_reason", bizError.getBizCode() + "");
                AnalyticsManager.uploadBuriedPointEvent("ShareScreenResult", "sharescreen", event);
            }
        };

        ServiceManager.getMediaDeviceService().startScreenCapture(new CallBack<Void, BizCodeModel>() {
            @Override
            public void onSuccess(Void data) {
                if (ServiceManager.getActiveCall().getMeeting().isInit()) {
                    ServiceManager.getActiveCall().getMeeting().startSendShare(callBack);
                } else {
                    ServiceManager.getActiveCall().getCall().startSendShare(callBack);
                }
            }

            @Override
            public void onFailure(BizCodeModel model) {
                // If the capture itself fails to start, only a toast is shown: share sending is
                // not started and no analytics event is uploaded.
                ToastUtil.toast(AppWrapper.getApp(), com.lanvilio.yltalk.R.string.tk_capture_screen_start_error);
            }
        });
    }

    /**
     * Asks the media device service to discard the consent data that onActivityResult stored
     * through initScreenCaptureData.
     */
    public static void clear() {
        ServiceManager.getMediaDeviceService().clearScreenCaptureData();
    }
}
