package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's ServiceFeature: whether the cloud behind the dispatcher host
 * serves many tenants (enterprises) or one.
 */
public class ServiceFeature {
    private boolean mMultiTenant;

    public boolean getMultiTenant() {
        return mMultiTenant;
    }

    public void setMultiTenant(boolean multiTenant) {
        mMultiTenant = multiTenant;
    }

    @Override
    public String toString() {
        return "ServiceFeature{multiTenant=" + mMultiTenant + "}";
    }
}
