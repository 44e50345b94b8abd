/*
 * Groups one account reachable by a sign-in: its account, its party, its subject and its
 * permissions, plus the token the cloud issued. The four nested models are created up front, so
 * their getters return objects the caller can fill in place. Only the token starts null.
 */
package com.lanvilio.ylservice.account.bean;

/**
 * One account of a sign-in: the account, its party, its subject, what it may do, and the token
 * the cloud issued for it.
 */
public class SubAccountModel {
    /**
     * Eagerly built so callers can call getAccount().setUid(...) without a null check. The
     * matching setter can still replace it with null.
     */
    private AccountInfoModel mAccount = new AccountInfoModel();
    private PartyInfoModel mParty = new PartyInfoModel();
    private SubjectInfoModel mSubject = new SubjectInfoModel();
    private PermissionInfoModel mPermission = new PermissionInfoModel();
    /**
     * Stays null until the cloud's token is set. It is the only field not created up front.
     */
    private String mToken;

    public AccountInfoModel getAccount() {
        return mAccount;
    }

    public void setAccount(AccountInfoModel account) {
        mAccount = account;
    }

    public PartyInfoModel getParty() {
        return mParty;
    }

    public void setParty(PartyInfoModel party) {
        mParty = party;
    }

    public SubjectInfoModel getSubject() {
        return mSubject;
    }

    public void setSubject(SubjectInfoModel subject) {
        mSubject = subject;
    }

    public PermissionInfoModel getPermission() {
        return mPermission;
    }

    public void setPermission(PermissionInfoModel permission) {
        mPermission = permission;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public String toString() {
        // The token and the permissions stay out of the string, so logging a sub-account does not
        // print its token.
        return "SubAccountModel{account=" + mAccount + ", party=" + mParty + ", subject=" + mSubject + "}";
    }
}
