/*
 * Keeps the state of the current sign-in in plain fields that its setters assign as given, with no
 * copying, checks or locking. The derived getters reach into the current SubAccountModel through
 * getParty and getSubject, which turn a missing account into null, so string results fall back to
 * "" and enum results to null. For example, with no account set, getCompanyId returns "" and
 * getSubjectType returns null; once an account whose party has number "8001" is set, getCompanyId
 * returns "8001".
 */
package com.lanvilio.ylservice.account;

import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AdditionalInfoModel;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.PartyInfoModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;

/**
 * What the account handlers know of the current sign-in: the signed-in account and the accounts
 * it may choose from, what the cloud added, the third-party and enterprise configuration, and how
 * and as whom the sign-in was made. The getters of party and subject read the current account and
 * give null (or "") while there is none.
 */
public class AccountSession {
    /**
     * This field is the root of all the derived getters below; while it is null, they give "" or
     * null instead of throwing.
     */
    private SubAccountModel mUserInfo;
    /**
     * Kept apart from mUserInfo: setting one does not change the other, and no derived getter
     * reads this list.
     */
    private AccountGroup mUserInfoList;
    private AdditionalInfoModel mAdditionalInfo;
    private ThirdPartyInfoModel mThirdPartyInfo;
    private EnterpriseConferenceCfgModel mEnterpriseConfig;
    private LoginType mLoginType;
    /**
     * Stored as given; nothing here derives it from mUserInfo or checks that the two agree.
     */
    private String mAccountName;

    public SubAccountModel getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(SubAccountModel userInfo) {
        mUserInfo = userInfo;
    }

    public AccountGroup getUserInfoList() {
        return mUserInfoList;
    }

    public void setUserInfoList(AccountGroup userInfoList) {
        mUserInfoList = userInfoList;
    }

    public AdditionalInfoModel getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public void setAdditionalInfo(AdditionalInfoModel additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public ThirdPartyInfoModel getThirdPartyInfo() {
        return mThirdPartyInfo;
    }

    public void setThirdPartyInfo(ThirdPartyInfoModel thirdPartyInfo) {
        mThirdPartyInfo = thirdPartyInfo;
    }

    public EnterpriseConferenceCfgModel getEnterpriseConfig() {
        return mEnterpriseConfig;
    }

    public void setEnterpriseConfig(EnterpriseConferenceCfgModel enterpriseConfig) {
        mEnterpriseConfig = enterpriseConfig;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getPartyDomain() {
        PartyInfoModel party = getParty();
        // The "" fallback covers only a missing account or party; a party whose domain is null
        // passes null through, and the same holds for the number and uid getters below.
        return party == null ? "" : party.getDomain();
    }

    /**
     * The company a short number belongs to: the party's number, which qualifies a short number as
     * "company*number".
     */
    public String getCompanyId() {
        PartyInfoModel party = getParty();
        return party == null ? "" : party.getNumber();
    }

    public String getAccountPrinciple() {
        // Both levels are checked, so an account set without its account object also yields ""
        // rather than a NullPointerException.
        if (mUserInfo == null || mUserInfo.getAccount() == null) {
            return "";
        }
        return mUserInfo.getAccount().getPrinciple();
    }

    public String getSubjectId() {
        SubjectInfoModel subject = getSubject();
        return subject == null ? "" : subject.getUid();
    }

    public SubjectInfoModel.SubjectType getSubjectType() {
        SubjectInfoModel subject = getSubject();
        // Enum results fall back to null, not a default constant, so callers comparing them must
        // allow null.
        return subject == null ? null : subject.getSubjectType();
    }

    public SubjectInfoModel.SubjectPayType getSubjectPayType() {
        SubjectInfoModel subject = getSubject();
        return subject == null ? null : subject.getSubjectPayType();
    }

    public PartyInfoModel.PartySalesPattern getPartySalesPattern() {
        PartyInfoModel party = getParty();
        return party == null ? null : party.getPartySalesPattern();
    }

    public PartyInfoModel.PartySubType getPartySubType() {
        PartyInfoModel party = getParty();
        return party == null ? null : party.getPartySubType();
    }

    private PartyInfoModel getParty() {
        return mUserInfo == null ? null : mUserInfo.getParty();
    }

    private SubjectInfoModel getSubject() {
        return mUserInfo == null ? null : mUserInfo.getSubject();
    }
}
