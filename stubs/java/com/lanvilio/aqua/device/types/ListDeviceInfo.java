package com.lanvilio.aqua.device.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListDeviceInfo: a list of DeviceInfo.
 */
public class ListDeviceInfo extends ArrayList<DeviceInfo> {
}
