package com.lanvilio.aqua.entry.types;

/**
 * Stand-in for the native core's NetworkType: the network the device is on.
 */
public enum NetworkType {
    None,
    Wifi,
    Mobile
}
