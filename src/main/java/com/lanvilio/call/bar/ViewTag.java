/*
 * Enum with a single constant, AUDIO_VIDEO_LAYER, and no behavior.
 */
package com.lanvilio.call.bar;

public enum ViewTag {
    AUDIO_VIDEO_LAYER
}
