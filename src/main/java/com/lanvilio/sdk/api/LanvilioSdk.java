/*
 * Serves as the static entry point of the SDK. initSdk checks the app credentials and, in the main
 * process, brings up DBFlow, ARouter and the native layer. It finishes the rest once native init
 * reports back: it authenticates with the given appSecret and appId, turns off several
 * fraud-warning prompts and initializes the meeting, call-history, client-management and phone
 * services. It then agrees to the privacy policy and auto-logs in before telling the caller it
 * succeeded. Each service getter builds one shared instance on first use, guarded by the class
 * lock, and initSdk's callback uses those same instances.
 */
package com.lanvilio.sdk.api;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.OnShareEvent;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.utils.ShareUtils;
import com.lanvilio.sdk.base.AuthParam;
import com.lanvilio.sdk.base.SdkInitListener;
import com.lanvilio.sdk.base.VcLogDelegate;
import com.lanvilio.sdk.base.call.IJoinMeetingService;
import com.lanvilio.sdk.base.call.IMeetingService;
import com.lanvilio.sdk.base.call.IPhoenService;
import com.lanvilio.sdk.base.call.ISettingService;
import com.lanvilio.sdk.base.call.phone.IPhoneHistoryService;
import com.lanvilio.sdk.base.call.phone.PhoneHistoryService;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.listener.AccountLoginListener;
import com.lanvilio.ylservice.account.listener.IAccountLoginListener;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * sdk 入口
 */
public class LanvilioSdk {

    private final static String TAG = "LanvilioSdk";

    public static final String VERSION = "4.1.0";

    /**
     * Lazily created singletons, filled by the synchronized getters below; the shown code never
     * resets them once they are set.
     */
    private static IMeetingService mMeetingService;
    private static IAuthService mAuthService;
    private static IPhoenService mPhoneService;
    private static IPhoneHistoryService mPhoneHistoryService;
    private static IJoinMeetingService mJoinMeetingService;
    private static ISettingService mSettingService;
    private static IFeedBackService mIFeedBackService;
    private static IMediaDeviceService mediaDeviceService;

    /**
     * Whenever the account layer reports a changed privacy policy, agrees to it again with no
     * callback; it is registered from the native init callback.
     */
    private static IAccountLoginListener mAccountLoginListener = new AccountLoginListener() {
        @Override
        public void onPrivacyPolicyChanged(PrivacyPolicyModel model) {
            ServiceManager.getAccountService().setAgreePrivacyPolicy(true, null);
        }
    };

    /**
     * 初始化 sdk
     *
     * @param context      context
     * @param appSecret    密钥
     * @param appId        开发者id
     * @param callListener sdk初始化监听
     * @return 是否成功
     */
    public static boolean initSdk(final Application context, final String appSecret, final String appId, final SdkInitListener callListener) {
        // Missing credentials fail at once: the error is logged and toasted, onFailure is called,
        // false is returned and nothing else is initialized.
        if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
            YLog.e(TAG, "initSdk: appSecret or appId is empty");
            ToastUtil.toast(context, "appSecret or appId is empty");
            callListener.onFailure();
            return false;
        }
        AppWrapper.getInstance().init(context);
        // Other processes stop after the application wrapper is set up and still return true
        // without calling the listener; only the main process loads the database, router and
        // native layer.
        if (!Utils.isMainProccess(context)) {
            return true;
        }


        FlowLog.setMinimumLoggingLevel(FlowLog.Level.V);
        // DBFlow gets verbose logging and a default config built from the application context.
        FlowManager.init(new FlowConfig.Builder(context).build());
        ARouter.init(context);
        // The work directory is the app's files directory plus "/aqua", so a files directory
        // ending in ".../files" gives ".../files/aqua".
        ServiceManager.getSettingsService().setWorkDir(context.getFilesDir() + "/aqua");
        NativeInit.init(context);
        Oem.getInstance().setNoMoreFeedback(true);
        // Everything below needs the native layer, so it runs from this callback; initSdk has
        // already returned true by then, and the real outcome reaches the caller only through
        // callListener.
        NativeInit.registerListener(new NativeInit.SdkInitListener() {
            @Override
            public void onInitFinish() {
                AuthParam param = new AuthParam();
                param.setAppScrect(appSecret);
                param.setAppId(appId);
                // The credentials captured from initSdk go to the auth service first, ahead of the
                // service initializations.
                getAccountService().sdkAuth(param);
                Oem.getInstance().setNoRecoveryMeeting(true);
                ServiceManager.getSettingsService().setShowPreventDefraud(false);
                ServiceManager.getSettingsService().setShowPreventDefraudAgain(false);
                ServiceManager.getSettingsService().setShowSharePreventDefraud(false);
                ServiceManager.getSettingsService().setWarningPreventFraud(false);
                getMeetingService().initialize();
                getPhoneHistoryService().initialize();
                String clientModel = Oem.getInstance().getYtmsClientModel();

                ServiceManager.getYtmsService().initialize(clientModel);
                getPhoneService().initialize();
                ServiceManager.getAccountService().addLoginListener(mAccountLoginListener);
                // The caller's onSuccess fires only after the privacy-policy agreement succeeds,
                // right after auto-login is requested with no callback.
                ServiceManager.getAccountService().setAgreePrivacyPolicy(true, new CallBack<Integer, BizCodeModel>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        ServiceManager.getAccountService().autoLogin(null);
                        callListener.onSuccess();
                    }
                });
                //开启记录sdk日志功能
                YLog.setLogDelegate(new VcLogDelegate());
                ServiceManager.getYtmsService().registerYtmsServer();
            }

            @Override
            public void onNativeError(int errorCode) {
                // A native failure is passed on without its error code, so the caller sees only
                // onFailure.
                callListener.onFailure();
            }
        });

        ActivityStackManager.getInstance().init(context);
        return true;
    }

    /**
     * 是否初始化完毕，当调用 {@link #initSdk(Application, String, String, SdkInitListener)}  后，请调用此方法判断是否初始化成功
     *
     * @return 是否成功
     */
    public static boolean isInit() {
        // Checks only the native layer's state, not whether the authentication or login steps in
        // onInitFinish have completed.
        return NativeInit.isInited();
    }

    /**
     * 设置分享回调
     *
     * @param onShareEvent 回调
     */
    public static void setOnShareEvent(OnShareEvent onShareEvent) {
        ShareUtils.setOnShareEvent(onShareEvent);
    }


    /**
     * 获取会议服务
     *
     * @return 会议服务
     */
    public static synchronized IMeetingService getMeetingService() {
        // Synchronized lazy creation gives one shared instance per process, and initSdk's callback
        // calls initialize on this same instance.
        if (mMeetingService == null) {
            mMeetingService = new MeetingService();
        }
        return mMeetingService;
    }

    /**
     * 获取账号服务
     *
     * @return 账号服务
     */
    public static synchronized IAuthService getAccountService() {
        if (mAuthService == null) {
            mAuthService = new AuthService();
        }
        return mAuthService;
    }

    /**
     * 获取电话服务
     *
     * @return 电话服务
     */
    public static synchronized IPhoenService getPhoneService() {
        if (mPhoneService == null) {
            mPhoneService = new PhoneService();
        }
        return mPhoneService;
    }

    /**
     * 获取设置服务
     *
     * @return 设置服务
     */
    public static synchronized ISettingService getSettingService() {
        if (mSettingService == null) {
            mSettingService = new SettingService();
        }
        return mSettingService;
    }

    /**
     * Its initialize is called from onInitFinish, which attaches the observer that feeds
     * call-record updates to listeners.
     */
    public static synchronized IPhoneHistoryService getPhoneHistoryService() {
        if (mPhoneHistoryService == null) {
            mPhoneHistoryService = new PhoneHistoryService();
        }
        return mPhoneHistoryService;
    }


    public static synchronized IJoinMeetingService getJoinMeetingService() {
        if (mJoinMeetingService == null) {
            mJoinMeetingService = new JoinMeetingService();
        }
        return mJoinMeetingService;
    }

    public static synchronized IFeedBackService getFeedBackService() {
        if (mIFeedBackService == null) {
            mIFeedBackService = new FeedBackService();
        }
        return mIFeedBackService;
    }


}
