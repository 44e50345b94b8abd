/*
 * Static, stateless mapping between the native core's types and the service layer's models, in
 * account, IM, call-history, account-configuration and meeting sections. Enums are mapped by
 * explicit switches with a fallback constant, by matching constant names through valueOf, or
 * through MeetingConverter; objects are mapped by copying selected fields into a new model. Null
 * input mostly gives null, but enum mappers give their fallback, list mappers give an empty list,
 * and the last three meeting converters take no null at all. Several converters return a new,
 * unfilled model for any non-null record.
 */
package com.lanvilio.ylservice.utils;

import android.text.TextUtils;

import com.lanvilio.aqua.call.types.CallInfo;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceConfig;
import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceModeConfig;
import com.lanvilio.aqua.commoninfo.types.FreeConferenceAbilityInfo;
import com.lanvilio.aqua.commoninfo.types.PartyInviteInfo;
import com.lanvilio.aqua.commoninfo.types.PersonalConferenceConfig;
import com.lanvilio.aqua.commoninfo.types.SchedulerMetaInfo;
import com.lanvilio.aqua.commoninfo.types.ServiceFeature;
import com.lanvilio.aqua.commoninfo.types.ServiceTicketAvailableList;
import com.lanvilio.aqua.commoninfo.types.ServiceTicketInfo;
import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.aqua.grandaccount.types.AdditionalInfo;
import com.lanvilio.aqua.grandaccount.types.AuthFactor;
import com.lanvilio.aqua.grandaccount.types.ListAccountType;
import com.lanvilio.aqua.grandaccount.types.ListAuthFactor;
import com.lanvilio.aqua.grandaccount.types.LoginAuthInfo;
import com.lanvilio.aqua.grandaccount.types.LoginParams;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfo;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfos;
import com.lanvilio.aqua.grandaccount.types.OperationFrequentInfo;
import com.lanvilio.aqua.grandaccount.types.PartyInfo;
import com.lanvilio.aqua.grandaccount.types.PrivacyPolicyText;
import com.lanvilio.aqua.grandaccount.types.ThirdPartyAccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.ThirdPartyInfo;
import com.lanvilio.aqua.grandaccount.types.WechatUserInfo;
import com.lanvilio.aqua.meeting.types.CredentialInfo;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.aqua.meeting.types.InviteType;
import com.lanvilio.aqua.meeting.types.MeetingStaticInfo;
import com.lanvilio.aqua.meetingrecord.types.PolymericRecordState;
import com.lanvilio.aqua.meetingrecord.types.RecordInfo;
import com.lanvilio.common.types.FileAuditStatus;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.MessageStatus;
import com.lanvilio.common.types.SessionType;
import com.lanvilio.common.types.TransferStatus;
import com.lanvilio.group.types.GroupSearchType;
import com.lanvilio.login.types.IMLoginStatus;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyType;
import com.lanvilio.ylservice.contact.data.OrgNodeData;
import com.vc.sdk.CloudContactNodeType;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.aqua.common.types.ListInt;
import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallStatus;
import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.AccountInfoModel;
import com.lanvilio.ylservice.account.bean.AdditionalInfoModel;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.ConferenceModelEntity;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.FreeConferenceAbilityInfoModel;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.account.bean.LoginParamsModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OperationFrequentModel;
import com.lanvilio.ylservice.account.bean.PartyInfoModel;
import com.lanvilio.ylservice.account.bean.PartyInviteInfoModel;
import com.lanvilio.ylservice.account.bean.PermissionInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleServiceModel;
import com.lanvilio.ylservice.account.bean.SchedulerMetaInfoModel;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ServiceTicketInfoModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.account.bean.WechatUserInfoModel;
import com.lanvilio.ylservice.call.impl.meeting.MeetingConverter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.PolymericRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallType;
import com.lanvilio.ylservice.model.CallInfoModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.ylservice.model.PhoneDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the native core's records into the service layer's models (convert) and back
 * (revert). A null record converts to null.
 */
public class ModelUtil {

    // ---- account ----

    public static LoginParams convert(LoginParamsModel model) {
        if (model == null) {
            return null;
        }
        LoginParams params = new LoginParams();
        // The login type goes through revert, so ThirdParty or NONE leaves the core type null.
        params.setType(revert(model.getType()));
        params.setUsername(model.getUserName());
        params.setPassword(model.getPassword());
        // A null algorithm becomes an empty string; the other fields pass through as they are.
        params.setAlgorithm(model.getAlgorithm() == null ? "" : model.getAlgorithm());
        return params;
    }

    /**
     * The core's account type of a login type; ThirdParty and NONE have none.
     */
    public static AccountType revert(LoginType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case PhoneNumber:
                return AccountType.PhoneNumber;
            case Email:
                return AccountType.Email;
            case Sms:
                return AccountType.Sms;
            case WeChat:
                return AccountType.WeChat;
            case Scheme:
                return AccountType.Scheme;
            default:
                // Any value without a case here also lands on null, so callers must handle a null
                // result.
                return null;
        }
    }

    public static ListAccountType revert(List<LoginType> types) {
        // Always returns a list, which is empty for a null input.
        ListAccountType result = new ListAccountType();
        if (types != null) {
            for (LoginType type : types) {
                AccountType accountType = revert(type);
                // Types with no core equivalent are dropped. Example: [Email, ThirdParty, Sms]
                // gives [Email, Sms].
                if (accountType != null) {
                    result.add(accountType);
                }
            }
        }
        return result;
    }

    public static LoginType convert(AccountType type) {
        if (type == null) {
            // Unlike revert, a null core type maps to LoginType.NONE, not to null.
            return LoginType.NONE;
        }
        switch (type) {
            case PhoneNumber:
                return LoginType.PhoneNumber;
            case Email:
                return LoginType.Email;
            case Sms:
                return LoginType.Sms;
            case WeChat:
                return LoginType.WeChat;
            case Scheme:
                return LoginType.Scheme;
            default:
                return LoginType.NONE;
        }
    }

    public static AccountGroup convert(LoginUserInfos infos) {
        if (infos == null) {
            return null;
        }
        AccountGroup group = new AccountGroup();
        List<SubAccountModel> accounts = new ArrayList<>();
        // Entries are converted in order, so the group's list keeps the core's order and count.
        for (LoginUserInfo info : infos) {
            accounts.add(convert(info));
        }
        group.setAccountInfos(accounts);
        return group;
    }

    public static SubAccountModel convert(LoginUserInfo info) {
        if (info == null) {
            return null;
        }
        SubAccountModel model = new SubAccountModel();
        // The flat user info is split into four parts: the account (uid and principle), the party,
        // the subject and the permissions, plus the token on the model itself.
        AccountInfoModel account = new AccountInfoModel();
        account.setUid(info.getUid());
        account.setPrinciple(info.getPrinciple());
        model.setAccount(account);
        model.setParty(convert(info.getParty()));

        SubjectInfoModel subject = new SubjectInfoModel();
        subject.setUid(info.getSubjectUid());
        subject.setName(info.getName());
        subject.setEmail(info.getEmail());
        subject.setMobile(info.getMobile());
        // Gender text is matched ignoring case: "MALE" gives Male, "female" gives Female, and
        // anything else, null included, gives Unknown.
        if ("male".equalsIgnoreCase(info.getGender())) {
            subject.setGender(SubjectInfoModel.SubjectGender.Male);
        } else if ("female".equalsIgnoreCase(info.getGender())) {
            subject.setGender(SubjectInfoModel.SubjectGender.Female);
        } else {
            subject.setGender(SubjectInfoModel.SubjectGender.Unknown);
        }
        SubjectInfoModel.PhoneInfoModel phone = new SubjectInfoModel.PhoneInfoModel();
        phone.setExtension(info.getExtension());
        subject.setPhoneInfoModel(phone);
        // The pay flag picks Pay or Free; the subject type is User for every account.
        subject.setSubjectPayType(info.getPay() ? SubjectInfoModel.SubjectPayType.Pay : SubjectInfoModel.SubjectPayType.Free);
        subject.setSubjectType(SubjectInfoModel.SubjectType.User);
        model.setSubject(subject);

        PermissionInfoModel permission = new PermissionInfoModel();
        permission.setEnableMeetingNow(info.getEnableMeetingNow());
        permission.setEnableMeetingAppointment(info.getEnableMeetingAppointment());
        model.setPermission(permission);
        model.setToken(info.getToken());
        return model;
    }

    public static PartyInfoModel convert(PartyInfo party) {
        if (party == null) {
            return null;
        }
        PartyInfoModel model = new PartyInfoModel();
        model.setUid(party.getUid());
        model.setName(party.getName());
        model.setNumber(party.getNumber());
        model.setDomain(party.getDomain());
        model.setZoneId(party.getZoneId());
        model.setRealm(party.getRealm());
        // Service ownership is set to China for every party; nothing is read from the core for it.
        model.setServiceOwnership(PartyInfoModel.ServiceOwnership.China);
        model.setPartySubType(party.getEnterprise() ? PartyInfoModel.PartySubType.Enterprise : PartyInfoModel.PartySubType.Personal);
        // Only sales by user is marked; otherwise the pattern stays null rather than taking
        // another value.
        model.setPartySalesPattern(party.getSalesByUser() ? PartyInfoModel.PartySalesPattern.ByUser : null);
        return model;
    }

    public static AdditionalInfoModel convert(AdditionalInfo info) {
        if (info == null) {
            return null;
        }
        AdditionalInfoModel model = new AdditionalInfoModel();
        model.setUpgraded(info.getUpgraded());
        model.setPartyManager(info.getPartyManager());
        return model;
    }

    public static ThirdPartyInfoModel convert(ThirdPartyInfo info) {
        if (info == null) {
            return null;
        }
        ThirdPartyInfoModel model = new ThirdPartyInfoModel();
        model.setPartyInfo(convert(info.getPartyInfo()));
        // The gateway info carries only the auth URL.
        ThirdPartyInfoModel.GatewayInfo gateway = new ThirdPartyInfoModel.GatewayInfo();
        gateway.setAuthUrl(info.getAuthUrl());
        model.setGatewayInfo(gateway);
        return model;
    }

    public static LoginAuthInfoModel convert(LoginAuthInfo info) {
        if (info == null) {
            return null;
        }
        LoginAuthInfoModel model = new LoginAuthInfoModel();
        model.setPrinciple(info.getPrinciple());
        model.setCredential(info.getCredential());
        model.setAlgorithm(info.getAlgorithm());
        return model;
    }

    public static WechatUserInfoModel convert(WechatUserInfo info) {
        if (info == null) {
            return null;
        }
        WechatUserInfoModel model = new WechatUserInfoModel();
        model.setThirdPartyId(info.getThirdPartyId());
        return model;
    }

    public static OperationFrequentModel convert(OperationFrequentInfo info) {
        // This converter and the others like it give a new model for any non-null record, with
        // nothing copied from the record.
        return info == null ? null : new OperationFrequentModel();
    }

    public static PrivacyPolicyModel convert(PrivacyPolicyText text) {
        return text == null ? null : new PrivacyPolicyModel();
    }

    public static List<TwoFactorType> convert(ListAuthFactor factors) {
        List<TwoFactorType> types = new ArrayList<>();
        if (factors != null) {
            for (AuthFactor factor : factors) {
                // Constant names must match between AuthFactor and TwoFactorType; a name missing
                // from TwoFactorType makes valueOf throw IllegalArgumentException. A null list
                // gives an empty list.
                types.add(TwoFactorType.valueOf(factor.name()));
            }
        }
        return types;
    }

    public static AuthFactor convert(TwoFactorType type) {
        // The same name matching in the other direction; a null type gives null.
        return type == null ? null : AuthFactor.valueOf(type.name());
    }

    /**
     * A remembered common sign-in; the password is the one typed (Ori) or the encrypted one, as
     * the core kept it.
     */
    public static AccountHistoryRecord convert(AccountHistoryParam param) {
        if (param == null) {
            return null;
        }
        AccountHistoryRecord record = new AccountHistoryRecord();
        // The login type goes through convert(AccountType), so an unknown or null type becomes
        // NONE.
        record.setLoginType(convert(param.getAccountType()));
        record.setAccountName(param.getUsername());
        record.setOriPassword(param.getOriPasword());
        record.setEncPassword(param.getEncPasword());
        record.setAlgorithm(param.getAlgorithm());
        record.setTimeStamp(param.getTimeStamp());
        // The core's own record is kept on the model alongside the copied fields.
        record.setAccountHistoryParam(param);
        return record;
    }

    public static AccountHistoryRecord convert(ThirdPartyAccountHistoryParam param) {
        if (param == null) {
            return null;
        }
        AccountHistoryRecord record = new AccountHistoryRecord();
        // Third-party history always gets ThirdParty as its login type; its single password fills
        // the typed-password slot, and no algorithm or core record is kept.
        record.setLoginType(LoginType.ThirdParty);
        record.setAccountName(param.getUsername());
        record.setOriPassword(param.getPassword());
        record.setTimeStamp(param.getTimeStamp());
        return record;
    }

    // ---- IM ----

    /**
     * The session type (SessionData.SESSION_TYPE_*) of a core session type.
     */
    public static int convertChatType(SessionType type) {
        // A null or unrecognised type falls through to SESSION_TYPE_UNKNOW.
        if (type == SessionType.SINGLE_CHAT) {
            return SessionData.SESSION_TYPE_USER;
        }
        if (type == SessionType.GROUP_CHAT) {
            return SessionData.SESSION_TYPE_GROUP;
        }
        return SessionData.SESSION_TYPE_UNKNOW;
    }

    public static SessionType revertChatType(int type) {
        if (type == SessionData.SESSION_TYPE_USER) {
            return SessionType.SINGLE_CHAT;
        }
        if (type == SessionData.SESSION_TYPE_GROUP) {
            return SessionType.GROUP_CHAT;
        }
        // Any other int maps to SessionType.UNKNOWN.
        return SessionType.UNKNOWN;
    }

    /**
     * Where a file came from (MediaObject.SOURCE_*): a one-to-one or a group session.
     */
    public static int convertChatFileSource(SessionType type) {
        if (type == SessionType.SINGLE_CHAT) {
            return MediaObject.SOURCE_P2P;
        }
        if (type == SessionType.GROUP_CHAT) {
            return MediaObject.SOURCE_GROUP;
        }
        // Null and any other session type fall through to SOURCE_UNKNOW.
        return MediaObject.SOURCE_UNKNOW;
    }

    /**
     * The state of a file (MediaObject.STATE_*) from the state of its transfer.
     */
    public static int convertChatFileStatus(TransferStatus status) {
        if (status == null) {
            return MediaObject.STATE_INVALID;
        }
        // FINISHED maps to STATE_DOWNLOADED and TRANSFERRING to STATE_LOADING; any value not
        // listed gives STATE_INVALID, as null does.
        switch (status) {
            case WAITING:
                return MediaObject.STATE_WAITING;
            case NOT_DOWNLOADED:
                return MediaObject.STATE_NOT_DOWNLOAD;
            case TRANSFERRING:
                return MediaObject.STATE_LOADING;
            case PAUSED:
                return MediaObject.STATE_PAUSE;
            case FAILED:
                return MediaObject.STATE_FAIL;
            case CANCELED:
                return MediaObject.STATE_CANCEL;
            case FINISHED:
                return MediaObject.STATE_DOWNLOADED;
            default:
                return MediaObject.STATE_INVALID;
        }
    }

    public static int convertFileAuditStatus(FileAuditStatus status) {
        if (status == FileAuditStatus.PASS) {
            return MediaObject.AUDIT_PASS;
        }
        if (status == FileAuditStatus.ILLEGAL) {
            return MediaObject.AUDIT_ILLEGAL;
        }
        // Null and any status other than PASS or ILLEGAL give AUDIT_NONE.
        return MediaObject.AUDIT_NONE;
    }

    /**
     * The state of a chat record (ChatRecordData.STATUS_*); a read message counts as displayed.
     */
    public static int convertChatRecordStatus(MessageStatus status) {
        if (status == null) {
            return ChatRecordData.STATUS_UNKNOWN;
        }
        switch (status) {
            case SENDING:
                return ChatRecordData.STATUS_SENDING;
            case SEND_FAILED:
                return ChatRecordData.STATUS_SENDFAILED;
            case SENT:
                return ChatRecordData.STATUS_SENT;
            case RECEIVED:
                return ChatRecordData.STATUS_RECEIVED;
            case READ:
                return ChatRecordData.STATUS_DISPLAYED;
            default:
                return ChatRecordData.STATUS_UNKNOWN;
        }
    }

    /**
     * The type of a chat record (ChatRecordData.TYPE_*).
     */
    public static int covertChatRecordType(MessageMediaType type) {
        if (type == null) {
            return ChatRecordData.TYPE_UNKNOWN;
        }
        // Types other than text, image, file and notice give TYPE_UNKNOWN, as null does.
        switch (type) {
            case TEXT:
                return ChatRecordData.TYPE_TEXT;
            case IMAGE:
                return ChatRecordData.TYPE_IMG;
            case FILE:
                return ChatRecordData.TYPE_FILE;
            case NOTICE:
                return ChatRecordData.TYPE_NOTICE;
            default:
                return ChatRecordData.TYPE_UNKNOWN;
        }
    }

    public static GroupNotifyType convertGroupNotifyType(MessageMediaSubType type) {
        if (type == null) {
            return GroupNotifyType.NONE;
        }
        switch (type) {
            case GROUP_CREATE:
                return GroupNotifyType.GroupCreate;
            case GROUP_INFO_CHANGE:
                return GroupNotifyType.GroupInfoChange;
            case GROUP_INVITED:
                return GroupNotifyType.GroupInvited;
            case GROUP_BE_KICKED:
                return GroupNotifyType.GroupBeKicked;
            case GROUP_INVITED_WITHDRAW:
                return GroupNotifyType.GroupInvitedWithdraw;
            case GROUP_QUIT:
                return GroupNotifyType.GroupQuit;
            case GROUP_BE_OWNER:
                return GroupNotifyType.GroupBeOwner;
            case GROUP_BE_DISSOLVE:
                return GroupNotifyType.GroupBeDissolve;
            default:
                // Any subtype that is not one of these group events, null included, gives NONE.
                return GroupNotifyType.NONE;
        }
    }

    /**
     * The group's message setting (GroupData.MST_*).
     */
    public static int convertSheildType(GroupMsgShieldType type) {
        // Only RECV_NOT_NOTIFY means receive without notice; null and every other value give
        // MST_RECV_NOTIFY_MSG.
        if (type == GroupMsgShieldType.RECV_NOT_NOTIFY) {
            return GroupData.MST_ONLY_RECV_MSG;
        }
        return GroupData.MST_RECV_NOTIFY_MSG;
    }

    /**
     * The user's online status from the IM link: 1 online (connected), 0 offline.
     */
    public static int convertIMLoginStatus(IMLoginStatus status) {
        // Null and every status other than connected count as offline.
        return status == IMLoginStatus.IM_LOGIN_CONNECTED ? 1 : 0;
    }

    /**
     * The type of an org node (OrgNodeData.TYPE_*) from the phone book's node type.
     */
    public static int convertOrgType(CloudContactNodeType type) {
        if (type == null) {
            return OrgNodeData.TYPE_IGNORE;
        }
        switch (type) {
            case DEPARTMENT:
                return OrgNodeData.TYPE_USER_DEPARTMENT;
            case STAFF:
                return OrgNodeData.TYPE_USER;
            case DEVICE:
            // Devices and meeting rooms share one node type, so they cannot be told apart after
            // conversion.
            case MEETING_ROOM:
                return OrgNodeData.TYPE_MEETING_DEVICE;
            case VMR:
                return OrgNodeData.TYPE_MEETING_VMR;
            case THIRD_PARTY:
                return OrgNodeData.TYPE_EXTERNAL_DEVICE;
            default:
                // Null and unlisted node types give TYPE_IGNORE, as the null check above does.
                return OrgNodeData.TYPE_IGNORE;
        }
    }

    /**
     * Which groups a search looks in: 1 those joined, 2 those left, any other all.
     */
    public static GroupSearchType revertGroupSearchStatusType(int joinType) {
        if (joinType == 1) {
            return GroupSearchType.JOINED;
        }
        if (joinType == 2) {
            return GroupSearchType.LEAVED;
        }
        // Example: 0 and 3 both give ALL.
        return GroupSearchType.ALL;
    }

    /**
     * The text of a chat record as shown; no content shows as "".
     */
    public static String formatChatRecordContent(String content) {
        return content == null ? "" : content;
    }

    // ---- call history ----

    public static PhoneCallRecordEntity convert(CallRecordInfo info) {
        if (info == null) {
            return null;
        }
        PhoneCallRecordEntity entity = new PhoneCallRecordEntity();
        entity.setRecordId(info.getRecordId());
        entity.setRemoteDisplayName(info.getRemoteDisplayName());
        entity.setRemoteNumber(info.getRemoteNumber());
        entity.setInviteUri(info.getInviteUri());
        entity.setDomain(info.getDomain());
        // Only Incoming maps to INCOMING; any other direction, null included, is taken as
        // OUTGOING.
        entity.setDirection(info.getDirection() == com.lanvilio.aqua.common.types.CallDirection.Incoming
                ? com.lanvilio.ylservice.model.PhoneDirection.INCOMING : com.lanvilio.ylservice.model.PhoneDirection.OUTGOING);
        entity.setCallStatus(convert(info.getStatus()));
        entity.setBeginTime(info.getBeginTime());
        entity.setEstablishedTime(info.getEstablishedTime());
        entity.setEndTime(info.getEndTime());
        return entity;
    }

    public static PhoneCallStatus convert(CallStatus status) {
        if (status == null) {
            // A null status gives INVALID, as does any status not listed in the switch.
            return PhoneCallStatus.INVALID;
        }
        switch (status) {
            case Missed:
                return PhoneCallStatus.MISSED;
            case Refused:
                return PhoneCallStatus.REFUSED;
            case Talking:
                return PhoneCallStatus.TALKING;
            case Answered:
                return PhoneCallStatus.ANSWERED;
            default:
                return PhoneCallStatus.INVALID;
        }
    }

    /**
     * A Teams meeting joined: the remote party is the meeting, by number and name.
     */
    public static TeamsCallRecordEntity convert(TeamsCallRecordInfo info) {
        if (info == null) {
            return null;
        }
        TeamsCallRecordEntity entity = new TeamsCallRecordEntity();
        // Only the id, remote number, remote display name and established time are copied; the
        // display name becomes the title.
        entity.setRecordId(info.getRecordId());
        entity.setMeetingNumber(info.getRemoteNumber());
        entity.setTitle(info.getRemoteDisplayName());
        entity.setEstablishedTime(info.getEstablishedTime());
        return entity;
    }

    public static List<Integer> convert(ListInt ids) {
        // Always a new list, so changes to the result do not touch the core's list; null gives an
        // empty list.
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    // ---- account configuration ----

    public static ServiceFeatureModel convert(ServiceFeature feature) {
        if (feature == null) {
            return null;
        }
        ServiceFeatureModel model = new ServiceFeatureModel();
        // The multi-tenant flag picks Multi or Single; no other field is copied.
        model.setTenantMode(feature.getMultiTenant() ? ServiceFeatureModel.TenantMode.Multi : ServiceFeatureModel.TenantMode.Single);
        return model;
    }

    public static ConferenceModeConfig convert(EnterpriseConferenceModeConfig config) {
        if (config == null) {
            return null;
        }
        ConferenceModeConfig model = new ConferenceModeConfig();
        model.setEnableConferenceMode(config.getEnableConferenceMode());
        List<ConferenceModelEntity> modes = new ArrayList<>();
        // Each mode name becomes an entity holding just that name; a null name list gives an empty
        // mode list.
        if (config.getConferenceModes() != null) {
            for (String name : config.getConferenceModes()) {
                ConferenceModelEntity mode = new ConferenceModelEntity();
                mode.setModelName(name);
                modes.add(mode);
            }
        }
        model.setConferenceModeList(modes);
        return model;
    }

    public static EnterpriseConferenceCfgModel convert(EnterpriseConferenceConfig config) {
        if (config == null) {
            return null;
        }
        EnterpriseConferenceCfgModel model = new EnterpriseConferenceCfgModel();
        model.setEnableEnterpriseThirdParty(config.getEnableEnterpriseThirdParty());
        return model;
    }

    public static SchedulerMetaInfoModel convert(SchedulerMetaInfo info) {
        if (info == null) {
            return null;
        }
        SchedulerMetaInfoModel model = new SchedulerMetaInfoModel();
        // A null or empty account becomes "", so the model never holds null for it.
        model.setVideoCustomerServiceAccount(TextUtils.isEmpty(info.getVideoCustomerServiceAccount()) ? "" : info.getVideoCustomerServiceAccount());
        return model;
    }

    public static PartyInviteInfoModel convert(PartyInviteInfo info) {
        // Like the other unfilled converters, only whether the record was null carries over.
        return info == null ? null : new PartyInviteInfoModel();
    }

    public static ServiceTicketInfoModel convert(ServiceTicketInfo info) {
        return info == null ? null : new ServiceTicketInfoModel();
    }

    public static FreeConferenceAbilityInfoModel convert(FreeConferenceAbilityInfo info) {
        return info == null ? null : new FreeConferenceAbilityInfoModel();
    }

    public static ScheduleConfigModel convert(PersonalConferenceConfig config) {
        return config == null ? null : new ScheduleConfigModel();
    }

    public static ScheduleServiceModel convert(ServiceTicketAvailableList list) {
        return list == null ? null : new ScheduleServiceModel();
    }


    // ------------------------------------------------------------------ calls and meetings

    /** A null credential gives an empty one. */
    public static CredentialInfo convert(CredentialModel model) {
        // A new CredentialInfo is returned even for null, unlike the reverse convert below, which
        // gives null.
        CredentialInfo info = new CredentialInfo();
        if (model != null) {
            info.setMeetingNumber(model.getMeetingNumber());
            info.setCredential(model.getCredential());
            info.setCredentialQuery(model.getCredentialQuery());
            info.setLocation(model.getLocation());
        }
        return info;
    }

    public static CredentialModel convert(CredentialInfo info) {
        if (info == null) {
            return null;
        }
        CredentialModel model = new CredentialModel();
        model.setMeetingNumber(info.getMeetingNumber());
        model.setCredential(info.getCredential());
        model.setCredentialQuery(info.getCredentialQuery());
        model.setLocation(info.getLocation());
        return model;
    }

    public static MeetingInfo convert(MeetingStaticInfo info) {
        if (info == null) {
            return null;
        }
        MeetingInfo model = new MeetingInfo();
        model.setTitle(info.getTitle());
        model.setMeetingNumber(info.getMeetingNumber());
        model.setJoinUrl(info.getJoinUrl());
        model.setIntranetJoinUrl(info.getIntranetJoinUrl());
        return model;
    }

    /** One invitee per contact of each model, addressed as the model says; null gives none. */
    public static List<InviteInfo> convert(List<InviteInfoModel> models) {
        List<InviteInfo> invites = new ArrayList<>();
        if (models != null) {
            for (InviteInfoModel model : models) {
                // Each contact gets its own invite with the model's type. Example: one model with
                // contacts [a, b] gives two invites of the same type.
                for (String contact : model.getContacts()) {
                    InviteInfo invite = new InviteInfo();
                    // The invite type is converted through MeetingConverter into InviteType once
                    // per contact.
                    invite.setType(MeetingConverter.convert(model.getInviteType(), InviteType.class));
                    invite.setValue(contact);
                    invites.add(invite);
                }
            }
        }
        return invites;
    }

    public static PolymericRecordEntity convert(PolymericRecordState state) {
        // There is no null check, so the state must be non-null; its status goes through
        // MeetingConverter into MeetingRecordStatus.
        PolymericRecordEntity entity = new PolymericRecordEntity();
        entity.setStatus(MeetingConverter.convert(state.getStatus(), MeetingRecordStatus.class));
        entity.setOperatorUserId(state.getOperatorUserId());
        return entity;
    }

    public static RecordInfoEntity convert(RecordInfo info) {
        // Needs a non-null record; only the id, status and start time are copied.
        RecordInfoEntity entity = new RecordInfoEntity();
        entity.setRecordId(info.getRecordId());
        entity.setStatus(MeetingConverter.convert(info.getStatus(), MeetingRecordStatus.class));
        entity.setStartTime(info.getStartTime());
        return entity;
    }

    public static CallInfoModel convert(CallInfo info) {
        // Needs a non-null CallInfo; the direction is INCOMING only for Incoming, as in the
        // call-history converter.
        CallInfoModel model = new CallInfoModel();
        model.setTalkId(info.getTalkId());
        model.setDirection(info.getDirection() == CallDirection.Incoming ? PhoneDirection.INCOMING : PhoneDirection.OUTGOING);
        // The call type is mapped by MeetingConverter into PhoneCallType; the support flags and
        // the remaining fields are copied as they are.
        model.setCallType(MeetingConverter.convert(info.getCallType(), PhoneCallType.class));
        model.setSupportAudio(info.getSupportAudio());
        model.setSupportShare(info.getSupportShare());
        model.setSupportVideo(info.getSupportVideo());
        model.setSupportCoop(info.getSupportCoop());
        model.setNumber(info.getNumber());
        model.setServer(info.getServer());
        model.setDisplayName(info.getDisplayName());
        model.setUserAgent(info.getUserAgent());
        model.setStartTimestamp(info.getStartTimestamp());
        return model;
    }
}
