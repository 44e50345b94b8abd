package com.lanvilio.ylservice.settings;

/**
 * The video quality of meetings: smooth, HD, or chosen by the network. Stored by its ordinal.
 */
public enum VideoQuality {
    SMOOTH,
    HD,
    AUTO
}
