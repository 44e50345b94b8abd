package com.lanvilio.call.action;

/**
 * An action object of the call screens; release it when its screen goes away.
 */
public interface IAction {
    void release();
}
