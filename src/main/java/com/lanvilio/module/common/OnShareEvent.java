package com.lanvilio.module.common;

/**
 * The host app's share handler, handed to the SDK through LanvilioSdk.setOnShareEvent.
 */
public interface OnShareEvent {
}
