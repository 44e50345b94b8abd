/*
 * An empty implementation of IFeedBackService, which itself declares no methods.
 */
package com.lanvilio.sdk.api;

public class FeedBackService implements IFeedBackService {
}
