package com.lanvilio.aqua.commoninfo;

import com.lanvilio.aqua.common.types.ListString;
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
import com.lanvilio.aqua.commoninfo.types.ServiceTicketAvailableList;
import com.lanvilio.aqua.core.Cloud;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.grandaccount.GrandAccount;

/**
 * Stand-in for the native core's CommonInfo module: what the meeting cloud tells of itself and of
 * the signed-in account's party, from the cloud settings file (Cloud). The cloud serves many
 * tenants; its party has the conference modes and IM the file names, no third-party gateway, no
 * paid packages and no tickets. Queries about the account answer 900401 before sign-in. Answers
 * come on the core's thread.
 */
public class CommonInfo {

    public static void queryServiceFeature(CommonInfoServiceFeatureCallback callback) {
        Core.post(() -> {
            ServiceFeature feature = new ServiceFeature();
            feature.setMultiTenant(true);
            callback.onCommonInfoServiceFeatureCallback(Core.SUCCESS, "", feature);
        });
    }

    public static void queryMetaInfo(CommonInfoSchedulerMetaInfoCallback callback) {
        Core.post(() -> {
            SchedulerMetaInfo info = new SchedulerMetaInfo();
            info.setVideoCustomerServiceAccount("");
            callback.onCommonInfoSchedulerMetaInfoCallback(Core.SUCCESS, "", info);
        });
    }

    public static void queryEnterpriseConferenceModeConfig(CommonInfoEnterpriseConferenceModeConfigCallback callback) {
        Core.post(() -> {
            if (!signedIn()) {
                callback.onCommonInfoEnterpriseConferenceModeConfigCallback(Core.NOT_LOGGED_IN, "not signed in", new EnterpriseConferenceModeConfig());
                return;
            }
            EnterpriseConferenceModeConfig config = new EnterpriseConferenceModeConfig();
            ListString modes = new ListString();
            modes.addAll(Cloud.get().party.conferenceModes);
            config.setConferenceModes(modes);
            config.setEnableConferenceMode(!modes.isEmpty());
            callback.onCommonInfoEnterpriseConferenceModeConfigCallback(Core.SUCCESS, "", config);
        });
    }

    public static void queryEnterpriseConferenceConfig(CommonInfoEnterpriseConferenceConfigCallback callback) {
        Core.post(() -> {
            if (!signedIn()) {
                callback.onCommonInfoEnterpriseConferenceConfigCallback(Core.NOT_LOGGED_IN, "not signed in", new EnterpriseConferenceConfig());
                return;
            }
            EnterpriseConferenceConfig config = new EnterpriseConferenceConfig();
            config.setEnableEnterpriseThirdParty(false);
            callback.onCommonInfoEnterpriseConferenceConfigCallback(Core.SUCCESS, "", config);
        });
    }

    public static void queryImPersonalConfig(CommonInfoImPersonalConfigCallback callback) {
        Core.post(() -> {
            if (!signedIn()) {
                callback.onCommonInfoImPersonalConfigCallback(Core.NOT_LOGGED_IN, "not signed in", null);
                return;
            }
            ImPersonalConfig config = new ImPersonalConfig();
            config.setEnableIm(Cloud.get().party.im);
            callback.onCommonInfoImPersonalConfigCallback(Core.SUCCESS, "", config);
        });
    }

    public static void queryPartyInviteInfo(CommonInfoPartyInviteInfoCallback callback) {
        Core.post(() -> callback.onCommonInfoPartyInviteInfoCallback(signedIn() ? Core.SUCCESS : Core.NOT_LOGGED_IN, "",
                new PartyInviteInfo()));
    }

    public static void queryPersonalConferenceConfig(CommonInfoPersonalConferenceConfigCallback callback) {
        Core.post(() -> callback.onCommonInfoPersonalConferenceConfigCallback(signedIn() ? Core.SUCCESS : Core.NOT_LOGGED_IN, "",
                new PersonalConferenceConfig()));
    }

    public static void queryServiceTicket(CommonInfoVectorServiceTicketInfoCallback callback) {
        Core.post(() -> callback.onCommonInfoVectorServiceTicketInfoCallback(signedIn() ? Core.SUCCESS : Core.NOT_LOGGED_IN, "",
                new ListServiceTicketInfo()));
    }

    public static void queryServiceTicketAvailable(ListServicePackageCategory categories, CommonInfoServiceTicketAvailableListCallback callback) {
        Core.post(() -> callback.onCommonInfoServiceTicketAvailableListCallback(signedIn() ? Core.SUCCESS : Core.NOT_LOGGED_IN, "",
                new ServiceTicketAvailableList()));
    }

    public static void queryFreeConferenceAbility(CommonInfoFreeConferenceAbilityInfoCallback callback) {
        Core.post(() -> callback.onCommonInfoFreeConferenceAbilityInfoCallback(signedIn() ? Core.SUCCESS : Core.NOT_LOGGED_IN, "",
                new FreeConferenceAbilityInfo()));
    }

    private static boolean signedIn() {
        return GrandAccount.getCurrentLoginInfo().getBizCode() == Core.SUCCESS;
    }
}
