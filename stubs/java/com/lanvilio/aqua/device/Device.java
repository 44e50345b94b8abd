package com.lanvilio.aqua.device;

import com.lanvilio.aqua.device.types.ListDeviceInfo;

/**
 * Stand-in for the native core's Device module: the cameras, microphones and speakers the app
 * reports, for the media engine to choose from.
 */
public class Device {
    private static ListDeviceInfo sCameras = new ListDeviceInfo();
    private static ListDeviceInfo sMicrophones = new ListDeviceInfo();
    private static ListDeviceInfo sSpeakers = new ListDeviceInfo();

    public static void setCameras(ListDeviceInfo cameras) {
        sCameras = cameras;
    }

    public static void setMicrophones(ListDeviceInfo microphones) {
        sMicrophones = microphones;
    }

    public static void setSpeakers(ListDeviceInfo speakers) {
        sSpeakers = speakers;
    }
}
