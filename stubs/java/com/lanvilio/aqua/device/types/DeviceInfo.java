package com.lanvilio.aqua.device.types;

/**
 * Stand-in for the native core's DeviceInfo: a camera, microphone or speaker, by id and name.
 */
public class DeviceInfo {
    private String mDeviceId;
    private String mFriendlyName;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceId=" + mDeviceId + ", friendlyName=" + mFriendlyName + "}";
    }
}
