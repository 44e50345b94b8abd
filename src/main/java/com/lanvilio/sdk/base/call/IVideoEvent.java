package com.lanvilio.sdk.base.call;

/**
 * Own camera events that {@code IMeetingService.addVideoEvent} listeners receive.
 */
public interface IVideoEvent {

    void onVideoMuteChanged(boolean videoOff);
}
