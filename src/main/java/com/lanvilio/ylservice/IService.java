package com.lanvilio.ylservice;

/**
 * A service that ServiceManager hands out and that is started and stopped with the SDK or the
 * login.
 */
public interface IService {
    void initialize();

    boolean isInitialized();
}
