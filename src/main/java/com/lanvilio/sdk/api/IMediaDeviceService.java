package com.lanvilio.sdk.api;

/**
 * The SDK's media device service (camera, microphone, screen capture), as LanvilioSdk holds it.
 */
public interface IMediaDeviceService {
}
