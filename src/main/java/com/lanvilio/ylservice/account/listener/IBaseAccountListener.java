package com.lanvilio.ylservice.account.listener;

/**
 * Base of the listeners that the account handlers tell of account events on the UI thread.
 */
public interface IBaseAccountListener {
}
