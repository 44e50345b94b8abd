/*
 * Static entry points for starting calls and meetings. Each method builds a CallIntent with a
 * numeric call type, a target number or credential, initial camera and mic choices and the current
 * camera and audio permission grants. Most of them hand the intent to startCallActivity, which
 * adds the skip-preview setting and passes it to the CallUiController singleton. Guards run before
 * any intent is built: the PhoneEnable flag, phone-account login for dialing and recall, and
 * general login for meetings. restoreActivity works the other way round: it reads the controller's
 * UI, meeting and pre-meeting states to bring the matching page back to the front.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起电话会议、视频会议、音频会议统一入口类
 */
public class CallEntrance {

    private final static String TAG = "CallEntrance";
    //是否支持电话功能
    private static boolean PhoneEnable = true;

    /**
     * 直接外呼电话
     *
     * @param context     上下文
     * @param phoneNumber 电话号码
     * @param isVideo     true:视频电话 false:电话
     */
    public static void dialDirect(final Context context, String phoneNumber, boolean isVideo) {
        // PhoneEnable starts true and nothing in this class assigns it. This same gate is repeated
        // in recall, dial, incoming and pushIncoming, so those entry points only show the toast if
        // that value changes.
        if (!PhoneEnable) {
            ToastUtil.toast(context, "暂不支持");
            return;
        }
        CallIntent intent = new CallIntent();
        intent.setCallType(5);
        // The number goes through getShortNumberWithStar before it is stored, whereas dial's IP
        // branch keeps the address as typed. No login check happens here; callers that arrive
        // through dial have already passed one.
        intent.setNumber(StringUtils.getShortNumberWithStar(phoneNumber));
        intent.setEnableVideo(isVideo);
        // A video call opens the camera at once and an audio call keeps it closed, while the mic
        // always starts open.
        intent.setOpenCamera(isVideo);
        intent.setOpenMic(true);
        // Availability comes from the runtime permissions granted when the call starts. It is kept
        // apart from the open flags, so the call UI can know that a camera was requested but
        // cannot be used.
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    /**
     * 通过会议号加入会议，可指定显示名
     *
     * @param context     上下文
     * @param phoneNumber 会议号
     * @param displayName 显示名，为空时使用设备型号
     * @param isVideo     是否视频加入
     */
    public static void joinMeeting(Context context, String phoneNumber, String password, String displayName, boolean isVideo) {
        // This overload has no PhoneEnable or login gate and stores the meeting number exactly as
        // given, without getShortNumberWithStar.
        CallIntent intent = new CallIntent();
        intent.setCallType(2);
        intent.setNumber(phoneNumber);
        intent.setPassword(password);
        intent.setEnableVideo(true);
        // A null or empty displayName falls back to the device model, so "" is sent as
        // Build.MODEL.
        intent.setDisplayName(TextUtils.isEmpty(displayName) ? Build.MODEL : displayName);
        // This call comes after the earlier setEnableVideo, so isVideo is the value that takes
        // effect.
        intent.setEnableVideo(isVideo);
        // The camera opens only when the settings default and isVideo are both true. For example,
        // a default of true with isVideo false leaves the camera closed.
        intent.setOpenCamera(ServiceManager.getSettingsService().isDefaultOpenCamera() && isVideo);
        intent.setOpenMic(ServiceManager.getSettingsService().isDefaultOpenMic());
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    /**
     * The checks run in this order: enable flag, phone login, null log. So a null log with no
     * phone login shows the unregistered toast and logs no error.
     */
    public static void recall(final Context context, CallLog calllog, boolean isVideo) {
        if (!PhoneEnable) {
            ToastUtil.toast(context, "暂不支持");
            return;
        }
        if (!ServiceManager.getAccountService().isPhoneLogined()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }
        if (calllog == null) {
            YLog.e(TAG, "recall calllog is null!");
            return;
        }
        // With no URI, the entry is dialed as a plain number through dial, which repeats the
        // enable and login checks and then picks IP or direct dialing.
        if (TextUtils.isEmpty(calllog.getUri())) {
            dial(context, calllog.getNumber(), isVideo);
        } else {
            final String number = calllog.getNumber();
            final String uri = calllog.getUri();
            CallIntent intent = new CallIntent();
            // Otherwise the stored URI, not the number, becomes the dial target under call type 7,
            // with the same media setup as dialDirect.
            intent.setCallType(7);
            intent.setNumber(uri);
            intent.setEnableVideo(isVideo);
            intent.setOpenMic(true);
            intent.setOpenCamera(isVideo);
            intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
            intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
            startCallActivity(context, intent);
        }
    }

    /**
     * 呼叫号码
     * 是IP地址时直接呼叫，否则走dialDirect
     *
     * @param context
     * @param phoneNumber 电话号码或IP地址
     * @param isVideo     true:视频电话 false:电话
     */
    public static void dial(final Context context, String phoneNumber, boolean isVideo) {
        if (!PhoneEnable) {
            ToastUtil.toast(context, "暂不支持");
            return;
        }
        if (!ServiceManager.getAccountService().isPhoneLogined()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }
        // An IP address is dialed with call type 5 as typed. Anything else goes to dialDirect,
        // which also uses type 5 but shortens the number first.
        if (CallUtils.isIp(phoneNumber)) {
            CallIntent intent = new CallIntent();
            intent.setCallType(5);
            intent.setNumber(phoneNumber);
            intent.setEnableVideo(isVideo);
            intent.setOpenCamera(isVideo);
            intent.setOpenMic(true);
            intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
            intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
            startCallActivity(context, intent);
        } else {
            dialDirect(context, phoneNumber, isVideo);
        }
    }

    public void startDirectShare() {
    }

    /**
     * 来电
     *
     * @param context
     * @param cid 来电id
     */
    public static void incoming(Context context, int cid) {
        if (!PhoneEnable) {
            ToastUtil.toast(context, "暂不支持");
            return;
        }
        CallIntent intent = new CallIntent();
        // An incoming call always starts with the mic open and the camera closed, whatever the
        // caller's media.
        intent.setCallType(6);
        intent.setIncomingId(cid);
        intent.setOpenMic(true);
        intent.setOpenCamera(false);
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    /**
     * push通知来的 incoming
     * @param context
     * @param cid
     */
    public static void pushIncoming(Context context, int cid) {
        if (!PhoneEnable) {
            ToastUtil.toast(context, "暂不支持");
            return;
        }
        CallIntent intent = new CallIntent();
        // Only the type and the incoming id are set here. The open and availability fields keep
        // whatever defaults CallIntent has.
        intent.setCallType(11);
        intent.setIncomingId(cid);
        startCallActivity(context, intent);
    }

    /**
     * 快速加入会议
     *
     * @param context       上下文
     * @param meetingNumber 会议号
     * @param isVideo       是否视频加入会议
     */
    public static void joinMeeting(Context context, String meetingNumber, String password, boolean isVideo) {
        // This overload needs general account login rather than the phone login that dial and
        // recall check.
        if (!ServiceManager.getAccountService().isLogined()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }
        CallIntent intent = new CallIntent();
        intent.setCallType(2);
        // Unlike the overload that takes a display name, this one shortens the number with
        // getShortNumberWithStar.
        intent.setNumber(StringUtils.getShortNumberWithStar(meetingNumber));
        intent.setPassword(password);
        intent.setEnableVideo(isVideo);
        intent.setOpenCamera(ServiceManager.getSettingsService().isDefaultOpenCamera() && isVideo);
        intent.setOpenMic(ServiceManager.getSettingsService().isDefaultOpenMic());
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    /**
     * 根据链接拼接的对象直接进入会议
     *
     * @param context              上下文
     * @param credentialModel      链接拼接的进入会议对象
     * @param invitetransactionUuid 链接拼接的invitedTransactionUUid 加入时携带
     */
    public static void joinMeeting(Context context, CredentialModel credentialModel, String invitetransactionUuid) {
        if (!ServiceManager.getAccountService().isLogined()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }
        CallIntent intent = new CallIntent();
        // A credential join carries the credential, its meeting number and query, and the invite
        // transaction id. The camera follows the settings default because there is no isVideo
        // parameter. credentialModel must be non-null, since its getters are called directly.
        intent.setCallType(3);
        intent.setCredential(credentialModel);
        intent.setNumber(credentialModel.getMeetingNumber());
        intent.setInvitetransid(invitetransactionUuid);
        intent.setOpenCamera(ServiceManager.getSettingsService().isDefaultOpenCamera());
        intent.setOpenMic(ServiceManager.getSettingsService().isDefaultOpenMic());
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        intent.setCredentialQuery(credentialModel.getCredentialQuery());
        startCallActivity(context, intent);
    }


    /**
     * 空参数创建会议
     *
     * @param context
     */
    public static void createMeeting(Context context) {
        // An empty subject and a fresh empty list mean this path never passes a null invite list
        // down the chain.
        createMeeting(context, "", new ArrayList<InviteInfoModel>());
    }

    /**
     * 信息创建会议
     *
     * @param context
     */
    public static void createMeeting(Context context, List<InviteInfoModel> inviteInfoModels) {
        createMeeting(context, "", inviteInfoModels);
    }


    /**
     * 信息创建会议
     *
     * @param context
     * @param subjectName
     */
    public static void createMeeting(Context context, String subjectName, List<InviteInfoModel> inviteInfoModels) {
        // The camera and mic start states come from the user's settings defaults as they are when
        // the call is made.
        createMeeting(context, subjectName, ServiceManager.getSettingsService().isDefaultOpenCamera(), ServiceManager.getSettingsService().isDefaultOpenMic(), inviteInfoModels);
    }

    /**
     * 创建会议
     *
     * @param context     context
     * @param subjectName 会议主题
     * @param infoModels  邀请的成员
     */
    public static void createMeeting(Context context, String subjectName, boolean openCamera, boolean openMic, List<InviteInfoModel> infoModels) {
        // Every createMeeting overload ends here, so this is the single login check for creating
        // meetings. The toast uses the given context, not the application.
        if (!ServiceManager.getAccountService().isLogined()) {
            ToastUtil.toast(context, R.string.tk_notice_account_unreged);
            return;
        }
        CallIntent intent = new CallIntent();
        intent.setSubjectName(subjectName);
        intent.setOpenCamera(openCamera);
        intent.setOpenMic(openMic);
        intent.setInvitedModel(infoModels);
        intent.setCallType(1);
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    public static void joinTeams(Context context, String meetingNumber, boolean openCamera, boolean openMic) {
        CallIntent intent = new CallIntent();
        // There is no login or PhoneEnable check here. The caller chooses camera and mic directly
        // instead of using the settings defaults.
        intent.setCallType(10);
        intent.setNumber(StringUtils.getShortNumberWithStar(meetingNumber));
        intent.setOpenCamera(openCamera);
        intent.setOpenMic(openMic);
        intent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
        intent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
        startCallActivity(context, intent);
    }

    /**
     * 使用已准备好的callIntent直接入会，不经过startCallActivity
     *
     * @param context
     * @param callIntent
     */
    public static void joinMeeting(Context context, CallIntent callIntent) {
        // This skips startCallActivity, so the skip-preview setting is not applied and the intent
        // keeps any value it already has. The context argument is not used.
        callIntent.setCallType(2);
        CallUiController.getInstance().prepared(callIntent);
    }

    /**
     * 恢复activity
     *
     * @param context
     */
    public static void restoreActivity(Context context) {
        CallIntent intent = new CallIntent();
        intent.setCallType(-1);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. Both
        // branches below replace the flags added here with setFlags.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        CallUiState callUiState = CallUiController.getInstance().getCallUiState();
        // The page is chosen from the controller's current UI state. IDLE has nothing to restore,
        // so it logs and returns without starting anything.
        switch (callUiState) {
            case IDLE: {
                YLogHelper.logE(TAG, "restoreActivity", "error when state is Idle");
                return;
            }
            //方法最后会执行startActivity
            case PHONE: {
                intent.setClass(context, PhoneCallActivity.class);
            }
            break;
            case MEETING: {
                MeetingState meetingStates = CallUiController.getInstance().getMeetingState();
                // Being in the meeting and trying to join both restore the main meeting screen.
                if (MeetingState.IN_MEETING.equals(meetingStates) || MeetingState.TRY_JOIN_MEETING.equals(meetingStates)) {
                    intent.setClass(context, MeetingCallActivity.class);
                } else if (MeetingState.PRE_MEETING.equals(meetingStates)) {
                    //入会前根据preMeetingState决定打开的页面
                    PreMeetingState preMeetingStates = CallUiController.getInstance().getPreMeetingState();
                    if (PreMeetingState.INPUT_PASSWORD.equals(preMeetingStates)) {
                        // The password page starts only when it is not already on top, so a second
                        // copy is not stacked. It is launched with the application context, not
                        // the caller's.
                        if (!(ActivityStackManager.getInstance().getTopActivity() instanceof InputPasswordActivity)) {
                            InputPasswordActivity.start(AppWrapper.getApp());
                        }
                        //已自行处理页面，不再执行后面的startActivity
                        return;
                    } else if (PreMeetingState.PREVIEW.equals(preMeetingStates)) {
                        // The preview page follows the same rule: it starts only if it is not
                        // already the top activity.
                        if (!(ActivityStackManager.getInstance().getTopActivity() instanceof PreviewActivity)) {
                            YLog.i(TAG, "restoreActivity: PreviewActivity");
                            PreviewActivity.start(AppWrapper.getApp());
                        }
                        //已自行处理页面，不再执行后面的startActivity
                        return;
                    } else if (PreMeetingState.NEED_APPROVAL.equals(preMeetingStates)) {
                        //等待主持人同意时不跳转
                        return;
                    } else {
                        // Any other pre-meeting sub-state falls back to the meeting screen.
                        intent.setClass(context, MeetingCallActivity.class);
                    }
                }
            }
            break;
        }
        // This line is reached for PHONE and for the MEETING branches that did not return early
        // above.
        context.startActivity(intent);
    }

    /**
     * 入口调用activity
     * 设置是否跳过预览页后交给CallUiController处理
     *
     * @param context    上下文
     * @param callIntent callIntent 参数
     */
    public static void startCallActivity(Context context, CallIntent callIntent) {
        // Every call-starting method here except joinMeeting(Context, CallIntent) passes through
        // this. Despite its name, it starts no activity itself: it stamps the skip-preview setting
        // onto the intent and hands the intent to CallUiController.prepared.
        callIntent.setSkipPreview(ServiceManager.getSettingsService().getSkipPreviewEnable());
        CallUiController.getInstance().prepared(callIntent);
    }
}
