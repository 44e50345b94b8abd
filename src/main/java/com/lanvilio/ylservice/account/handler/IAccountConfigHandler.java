/*
 * Declares the account configuration queries that a handler offers. Most methods are asynchronous
 * and deliver a model or a BizCodeModel failure through CallBack. getServiceTickets,
 * getFreeConferenceAbility, getVideoServiceAccount and isUnableEnterpriseThirdParty return a value
 * directly.
 */
package com.lanvilio.ylservice.account.handler;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.FreeConferenceAbilityInfoModel;
import com.lanvilio.ylservice.account.bean.PartyInviteInfoModel;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleServiceModel;
import com.lanvilio.ylservice.account.bean.SchedulerMetaInfoModel;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ServiceTicketInfoModel;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/****************************************AccountConfig***********************************/

public interface IAccountConfigHandler {

    void queryMetaInfo(CallBack<SchedulerMetaInfoModel, BizCodeModel> callback);

    /**
     * Same CallBack type as the other methods, written with its full package name.
     */
    void queryPersonalConferenceConfig(com.lanvilio.base.callback.CallBack<ScheduleConfigModel,BizCodeModel> callback);

    /**
     * Takes no callback, so callers get no result or failure back from it.
     */
    void queryImPersonalConfig();

    void queryServiceFeature(CallBack<ServiceFeatureModel,BizCodeModel> callback);

    void queryServiceTicketAvailable(CallBack<ScheduleServiceModel,BizCodeModel> callback);

    void queryServiceTicket(CallBack<List<ServiceTicketInfoModel>,BizCodeModel> callback);

    /**
     * Returns the list synchronously, unlike queryServiceTicket, which delivers it through a
     * callback.
     */
    List<ServiceTicketInfoModel> getServiceTickets();

    void queryEnterpriseConferenceModeConfig(CallBack<ConferenceModeConfig,BizCodeModel> callback);

    void queryFreeConferenceAbility(CallBack<FreeConferenceAbilityInfoModel,BizCodeModel> callback);

    void queryThirdPartyEnterpriseConfig(CallBack<EnterpriseConferenceCfgModel,BizCodeModel> callback);

    void queryPartyInviteInfo(CallBack<PartyInviteInfoModel,BizCodeModel> callback);

    /**
     * Synchronous getter with the same model type that queryFreeConferenceAbility delivers.
     */
    FreeConferenceAbilityInfoModel getFreeConferenceAbility();

    String getVideoServiceAccount();

    boolean isUnableEnterpriseThirdParty();

}
