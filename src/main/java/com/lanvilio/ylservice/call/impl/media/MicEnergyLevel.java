package com.lanvilio.ylservice.call.impl.media;

/**
 * How loud the local microphone is, from silent (LEVEL_0) to loud (LEVEL_4), for the mic icon.
 */
public enum MicEnergyLevel {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4
}
