package com.lanvilio.module.common.call;

/**
 * Marks the activities of the call module.
 */
public interface ICallActivity {
}
