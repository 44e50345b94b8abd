package com.lanvilio.sdk.api;

/**
 * The SDK's feedback service, as {@code LanvilioSdk.getFeedBackService} hands it out.
 */
public interface IFeedBackService {
}
