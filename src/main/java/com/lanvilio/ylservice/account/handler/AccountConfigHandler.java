/*
 * Wraps the asynchronous CommonInfo account-config queries for one AccountSession. Each query
 * method logs its call, hands CommonInfo an anonymous callback, converts the native reply with
 * ModelUtil and forwards code, message and model to the caller through handleCallback. Some
 * replies are also kept for later synchronous reads: scheduler meta info on every reply, and
 * service tickets and free-conference ability only when bizCode is 900200. Conference-mode and IM
 * flags are compared with the settings service; when they differ they are written back and
 * announced to IAccountConfigListener instances via postAccountEvent. A failed IM query
 * reschedules itself on a timer whose delay grows until stopTimer resets it.
 */
package com.lanvilio.ylservice.account.handler;

import com.lanvilio.aqua.commoninfo.CommonInfo;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoEnterpriseConferenceConfigCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoEnterpriseConferenceModeConfigCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoFreeConferenceAbilityInfoCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoImPersonalConfigCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoPartyInviteInfoCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoPersonalConferenceConfigCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoSchedulerMetaInfoCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoServiceFeatureCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoServiceTicketAvailableListCallback;
import com.lanvilio.aqua.commoninfo.callbacks.CommonInfoVectorServiceTicketInfoCallback;
import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceConfig;
import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceModeConfig;
import com.lanvilio.aqua.commoninfo.types.FreeConferenceAbilityInfo;
import com.lanvilio.aqua.commoninfo.types.ImPersonalConfig;
import com.lanvilio.aqua.commoninfo.types.ListServicePackageCategory;
import com.lanvilio.aqua.commoninfo.types.ListServiceTicketInfo;
import com.lanvilio.aqua.commoninfo.types.PartyInviteInfo;
import com.lanvilio.aqua.commoninfo.types.PersonalConferenceConfig;
import com.lanvilio.aqua.commoninfo.types.SchedulerMetaInfo;
import com.lanvilio.aqua.commoninfo.types.ServiceFeature;
import com.lanvilio.aqua.commoninfo.types.ServicePackageCategory;
import com.lanvilio.aqua.commoninfo.types.ServiceTicketAvailableList;
import com.lanvilio.aqua.commoninfo.types.ServiceTicketInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.FreeConferenceAbilityInfoModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.PartyInfoModel;
import com.lanvilio.ylservice.account.bean.PartyInviteInfoModel;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleServiceModel;
import com.lanvilio.ylservice.account.bean.SchedulerMetaInfoModel;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ServiceTicketInfoModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.listener.IAccountConfigListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AccountConfigHandler extends BaseAccountHandler<IAccountConfigListener> implements IAccountConfigHandler {
    private static final String TAG = "AccountService.ConfigHandler";
    /**
     * Last scheduler meta info received. It is null until the first queryMetaInfo reply and is
     * overwritten on every reply, whatever its bizCode.
     */
    private SchedulerMetaInfoModel mSchedulerMetaInfoModel;
    /**
     * Timer used only for IM config retries. startTimer creates it lazily and stopTimer cancels it
     * and sets it to null; both methods are synchronized.
     */
    private Timer mTimer;
    /**
     * Delay in seconds before the next IM config retry. It starts and resets at 2, grows by a
     * random 1 to 4 after each scheduling, and goes back to 2 once it passes 30.
     */
    private int delay = 2;
    /**
     * Tickets from the last queryServiceTicket reply whose bizCode was 900200; null before such a
     * reply.
     */
    private List<ServiceTicketInfoModel> mServiceTicketInfos;
    /**
     * Ability info from the last queryFreeConferenceAbility reply whose bizCode was 900200; null
     * before such a reply.
     */
    private FreeConferenceAbilityInfoModel mFreeConferenceAbilityInfo;
    /**
     * Pending IM retry task. startTimer cancels it before replacing it, so this handler keeps only
     * one retry queued.
     */
    private TimerTask mQueryImConfigTask;

    public AccountConfigHandler(AccountSession accountSession) {
        super(accountSession);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void initialize() {
        // The null callback means no caller waits on this query; the reply is used to fill
        // mSchedulerMetaInfoModel for getVideoServiceAccount.
        queryMetaInfo(null);
    }

    @Override
    public void unInitialize() {
        // Cancels any pending IM retry and resets the retry delay to 2 seconds.
        stopTimer();
    }

    @Override
    public void queryEnterpriseConferenceModeConfig(final CallBack<ConferenceModeConfig, BizCodeModel> callBack) {
        final String method = logI("queryEnterpriseConferenceModeConfig");

        CommonInfo.queryEnterpriseConferenceModeConfig(new CommonInfoEnterpriseConferenceModeConfigCallback() {
            @Override
            public void onCommonInfoEnterpriseConferenceModeConfigCallback(int bizCode, String s, EnterpriseConferenceModeConfig enterpriseConferenceModeConfig) {
                final ConferenceModeConfig conferenceModeConfig = ModelUtil.convert(enterpriseConferenceModeConfig);
                // handleCallback runs before the settings comparison, so the caller gets the
                // result whether or not the mode changed.
                handleCallback(method, callBack, bizCode, s, conferenceModeConfig);


                // The stored setting is compared with the reply whatever the bizCode. Equal values
                // return early, so repeated queries do not persist the value again or notify
                // listeners.
                final boolean origin = ServiceManager.getSettingsService().isEnableConferenceMode();
                final boolean current = conferenceModeConfig.isEnableConferenceMode();
                if (current == origin)
                    return;
                ServiceManager.getSettingsService().setEnableConferenceMode(current);
                postAccountEvent(new Function<IAccountConfigListener>() {
                    @Override
                    public void doSomething(IAccountConfigListener lsnr) {
                        lsnr.onEnableConferenceModeChange(conferenceModeConfig.isEnableConferenceMode());
                    }
                });
            }
        });
    }

    @Override
    public void queryMetaInfo(final CallBack<SchedulerMetaInfoModel, BizCodeModel> callBack) {
        final String method = logI("queryMetaInfo");
        CommonInfo.queryMetaInfo(new CommonInfoSchedulerMetaInfoCallback() {
            @Override
            public void onCommonInfoSchedulerMetaInfoCallback(int bizCode, String s, SchedulerMetaInfo schedulerMetaInfo) {
                // The field is assigned before handleCallback runs, so a caller that reads
                // getVideoServiceAccount inside its callback already sees the new meta info.
                mSchedulerMetaInfoModel = ModelUtil.convert(schedulerMetaInfo);
                handleCallback(method, callBack, bizCode, s, mSchedulerMetaInfoModel);
            }
        });
    }

    @Override
    public void queryServiceFeature(final CallBack<ServiceFeatureModel, BizCodeModel> callBack) {
        final String method = logI("queryServiceFeature");

        CommonInfo.queryServiceFeature(new CommonInfoServiceFeatureCallback() {
            @Override
            public void onCommonInfoServiceFeatureCallback(int bizCode, String msg, ServiceFeature serviceFeature) {
                ServiceFeatureModel model = ModelUtil.convert(serviceFeature);
                handleCallback(method, callBack, bizCode, msg, model);
            }
        });
    }

    @Override
    public String getVideoServiceAccount() {
        // Returns an empty string rather than null while no meta info has arrived.
        if (mSchedulerMetaInfoModel == null)
            return "";
        return mSchedulerMetaInfoModel.getVideoCustomerServiceAccount();
    }

    @Override
    public void queryPartyInviteInfo(final CallBack<PartyInviteInfoModel, BizCodeModel> callBack) {
        final String method = logI("queryPartyInviteInfo");
        CommonInfo.queryPartyInviteInfo(new CommonInfoPartyInviteInfoCallback() {
            @Override
            public void onCommonInfoPartyInviteInfoCallback(int bizCode, String msg, PartyInviteInfo partyInviteInfo) {
                PartyInviteInfoModel model = ModelUtil.convert(partyInviteInfo);
                handleCallback(method, callBack, bizCode, msg, model);
            }
        });
    }

    @Override
    public void queryServiceTicket(final CallBack<List<ServiceTicketInfoModel>, BizCodeModel> callBack) {
        // The string returned by logI is what gets passed to handleCallback as method.
        final String method = logI("queryServiceTicket", "partySalesPattern", getAccountSession().getPartySalesPattern(), "subjectPayType", getAccountSession().getSubjectPayType());


        // Queried only for the ByUser sales pattern combined with the Pay subject type. Any other
        // combination returns without calling CommonInfo, so callBack is never invoked.
        if (!(PartyInfoModel.PartySalesPattern.ByUser.equals(getAccountSession().getPartySalesPattern()) && SubjectInfoModel.SubjectPayType.Pay.equals(getAccountSession().getSubjectPayType())))
            return;

        CommonInfo.queryServiceTicket(new CommonInfoVectorServiceTicketInfoCallback() {
            @Override
            public void onCommonInfoVectorServiceTicketInfoCallback(int bizCode, String msg, ListServiceTicketInfo listServiceTicketInfo) {
                List<ServiceTicketInfoModel> models = new ArrayList<>();
                // The reply list is walked in order; an empty list gives an empty models list,
                // which is still forwarded.
                for (ServiceTicketInfo serviceTicketInfo : listServiceTicketInfo) {
                    ServiceTicketInfoModel model = ModelUtil.convert(serviceTicketInfo);
                    models.add(model);
                }
                // The cache is replaced only on 900200. Other codes still pass their models to the
                // caller but leave the previous cache in place.
                if (bizCode == 900200)
                    mServiceTicketInfos = models;
                handleCallback(method, callBack, bizCode, msg, models);
            }
        });
    }

    @Override
    public List<ServiceTicketInfoModel> getServiceTickets() {
        // Returns the cached list object itself, or null before any 900200 reply.
        return mServiceTicketInfos;

    }

    @Override
    public void queryFreeConferenceAbility(final CallBack<FreeConferenceAbilityInfoModel, BizCodeModel> callBack) {
        final String method = logI("queryFreeConferenceAbility");


        // Same gate as queryServiceTicket but requires the Free subject type, so a session matches
        // at most one of the two queries. Otherwise callBack is never invoked.
        if (!(PartyInfoModel.PartySalesPattern.ByUser.equals(getAccountSession().getPartySalesPattern()) && SubjectInfoModel.SubjectPayType.Free.equals(getAccountSession().getSubjectPayType())))
            return;
        CommonInfo.queryFreeConferenceAbility(new CommonInfoFreeConferenceAbilityInfoCallback() {
            @Override
            public void onCommonInfoFreeConferenceAbilityInfoCallback(int bizCode, String msg, FreeConferenceAbilityInfo freeConferenceAbilityInfo) {
                final FreeConferenceAbilityInfoModel model = ModelUtil.convert(freeConferenceAbilityInfo);
                // Cached only on 900200; other replies still reach the caller but keep the
                // previous value.
                if (bizCode == 900200)
                    mFreeConferenceAbilityInfo = model;
                handleCallback(method, callBack, bizCode, msg, model);
            }
        });
    }

    @Override
    public FreeConferenceAbilityInfoModel getFreeConferenceAbility() {
        // Null until a 900200 reply to queryFreeConferenceAbility has arrived.
        return mFreeConferenceAbilityInfo;
    }

    @Override
    public void queryThirdPartyEnterpriseConfig(final CallBack<EnterpriseConferenceCfgModel, BizCodeModel> callBack) {
        final String method = logI("queryThirdPartyEnterpriseConfig", "loginType", getAccountSession().getLoginType());

        // Logins that are not ThirdParty return without querying, and callBack is never invoked.
        if (!(LoginType.ThirdParty.equals(getAccountSession().getLoginType()))) {
            return;
        }

        CommonInfo.queryEnterpriseConferenceConfig(new CommonInfoEnterpriseConferenceConfigCallback() {
            @Override
            public void onCommonInfoEnterpriseConferenceConfigCallback(int bizCode, String msg, EnterpriseConferenceConfig enterpriseConferenceConfig) {
                final EnterpriseConferenceCfgModel model = ModelUtil.convert(enterpriseConferenceConfig);
                handleCallback(method, callBack, bizCode, msg, model);

                // On 900200 the config is stored on the session and listeners are told. Unlike the
                // conference-mode path, they are notified even when the config is unchanged.
                if (bizCode == 900200) {
                    getAccountSession().setEnterpriseConfig(model);
                    postAccountEvent(new Function<IAccountConfigListener>() {
                        @Override
                        public void doSomething(IAccountConfigListener lsnr) {
                            lsnr.onEnterpriseConfigChange();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean isUnableEnterpriseThirdParty() {
        // Returns true, meaning unable, for any login other than ThirdParty. For a ThirdParty
        // login it returns true when no enterprise config is stored yet, and otherwise the negated
        // flag: a stored enableEnterpriseThirdParty of true gives false.
        if (!(LoginType.ThirdParty.equals(getAccountSession().getLoginType())))
            return true;

        if (getAccountSession().getEnterpriseConfig() == null) {
            logE("isEnterpriseEnable", "enterpriseConfig", getAccountSession().getEnterpriseConfig());
            return true;
        }

        return !(getAccountSession().getEnterpriseConfig().isEnableEnterpriseThirdParty());

    }

    @Override
    public void queryPersonalConferenceConfig(final CallBack<ScheduleConfigModel, BizCodeModel> callBack) {
        final String method = logI("queryPersonalConferenceConfig");

        CommonInfo.queryPersonalConferenceConfig((new CommonInfoPersonalConferenceConfigCallback() {
            @Override
            public void onCommonInfoPersonalConferenceConfigCallback(int bizCode, String msg, PersonalConferenceConfig personalConferenceConfig) {
                ScheduleConfigModel model = ModelUtil.convert(personalConferenceConfig);
                handleCallback(method, callBack, bizCode, msg, model);
            }
        }));
    }

    @Override
    public void queryServiceTicketAvailable(CallBack<ScheduleServiceModel, BizCodeModel> callBack) {
        // Both categories go in one list, so a single request covers them.
        ListServicePackageCategory listServicePackageCategory = new ListServicePackageCategory();
        listServicePackageCategory.add(ServicePackageCategory.CloudStorage);//云存储
        listServicePackageCategory.add(ServicePackageCategory.WebcastPort);//直播服务
        final String method = logI("queryServiceTicketAvailable");
        CommonInfo.queryServiceTicketAvailable(listServicePackageCategory, new CommonInfoServiceTicketAvailableListCallback() {
            @Override
            public void onCommonInfoServiceTicketAvailableListCallback(int bizCode, String msg, ServiceTicketAvailableList serviceTicketAvailableList) {
                ScheduleServiceModel model = ModelUtil.convert(serviceTicketAvailableList);
                handleCallback(method, callBack, bizCode, msg, model);
            }
        });
    }

    @Override
    public void queryImPersonalConfig() {
        // No caller callback is involved; the result goes only to the settings service and the
        // listeners. A reply with a bizCode other than 900200, or a null config, starts a retry.
        CommonInfo.queryImPersonalConfig(new CommonInfoImPersonalConfigCallback() {
            @Override
            public void onCommonInfoImPersonalConfigCallback(final int bizCode, String msg, final ImPersonalConfig imPersonalConfig) {
                if (bizCode != 900200 || imPersonalConfig == null) {
                    logE("queryImConfig", "bizCode", bizCode, "timer", delay);
                    startTimer();
                } else {
                    logI("queryImConfig", "enableIm", imPersonalConfig.getEnableIm());
                    // Success cancels any pending retry and resets the delay, so a later failure
                    // starts again at 2 seconds.
                    stopTimer();
                    final boolean origin = ServiceManager.getSettingsService().isImEnable();
                    // IM is on only when the subject type is User and the server enables it.
                    // Example: server true with another subject type gives false.
                    final boolean current = (SubjectInfoModel.SubjectType.User.equals(getAccountSession().getSubjectType()) && imPersonalConfig.getEnableIm());
                    // Settings are written and listeners notified only when the value actually
                    // changes.
                    if (origin != current) {
                        ServiceManager.getSettingsService().setImEnable(current);
                        postAccountEvent(new Function<IAccountConfigListener>() {
                            @Override
                            public void doSomething(IAccountConfigListener lsnr) {
                                lsnr.onImConfigChange(current);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Synchronized with stopTimer so that the timer, task and delay fields are not changed by two
     * callers at once.
     */
    synchronized private void startTimer() {
        // The timer is reused across retries; after stopTimer has nulled it, a new one is created
        // here.
        if (mTimer == null)
            mTimer = new Timer("queryImConfig");
        // Cancelling the previous task keeps two failures in a row from queuing two retries.
        if (mQueryImConfigTask != null)
            mQueryImConfigTask.cancel();
        mQueryImConfigTask = new TimerTask() {
            @Override
            public void run() {
                queryImPersonalConfig();
            }
        };
        // The current delay in seconds is converted to milliseconds and used before it grows.
        // Trace: the first failure schedules at 2 s and delay becomes 3 to 6, the next failure
        // uses that value, and so on.
        mTimer.schedule(mQueryImConfigTask, delay * 1000);

        Random random = new Random();
        // The step is 1 to 4, since nextInt(4) returns 0 to 3. If delay reaches 33, for example 29
        // plus 4, it exceeds 30 and drops back to 2, so the wait never exceeds 30 seconds.
        delay += (random.nextInt(4) + 1);
        if (delay > 30)
            delay = 2;
    }

    synchronized private void stopTimer() {
        // The delay is reset even when no timer exists, so the next failure always starts at 2
        // seconds.
        delay = 2;
        if (mTimer != null) {
            // A cancelled java.util.Timer discards its scheduled tasks and cannot schedule new
            // ones, so the field is nulled and startTimer builds a fresh timer.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
