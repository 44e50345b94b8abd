package com.lanvilio.ylservice.account.bean;

/**
 * The features of the meeting cloud behind the dispatcher host: whether it serves one tenant
 * (enterprise) or many.
 */
public class ServiceFeatureModel {
    private TenantMode mTenantMode;

    public TenantMode getTenantMode() {
        return mTenantMode;
    }

    public void setTenantMode(TenantMode tenantMode) {
        mTenantMode = tenantMode;
    }

    @Override
    public String toString() {
        return "ServiceFeatureModel{tenantMode=" + mTenantMode + "}";
    }

    public enum TenantMode {
        Invalid,
        Single,
        Multi
    }
}
