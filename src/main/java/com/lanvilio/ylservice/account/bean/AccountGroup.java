/*
 * Holds the sub-accounts that one sign-in reaches in a single mutable list. The list stays null
 * until the setter supplies one, and the setter keeps the caller's list rather than a copy.
 */
package com.lanvilio.ylservice.account.bean;

import java.util.List;

/**
 * The accounts (enterprises) that one sign-in gives access to.
 */
public class AccountGroup {
    private List<SubAccountModel> mAccountInfos;

    public List<SubAccountModel> getAccountInfos() {
        return mAccountInfos;
    }

    public void setAccountInfos(List<SubAccountModel> accountInfos) {
        mAccountInfos = accountInfos;
    }

    @Override
    public String toString() {
        // Each entry prints through SubAccountModel's own toString, which leaves the token out.
        return "AccountGroup{accountInfos=" + mAccountInfos + "}";
    }
}
