package com.lanvilio.ylservice.call.impl.base;

/**
 * A BizCodeCallback for a request that gives no data.
 */
public class VoidCallback extends BizCodeCallback<Void> {
}
