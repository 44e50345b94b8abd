package com.lanvilio.sdk.base.call;

/**
 * Own microphone events that {@code IMeetingService.addAudioEvent} listeners receive.
 */
public interface IAudioEvent {

    void onAudioMuteChanged(boolean muted);
}
