package com.lanvilio.ylservice;

/**
 * A service that ServiceManager hands out; each says whether it is started (how it starts differs:
 * some take no arguments, the contact service takes its server and database).
 */
public interface IService {
    boolean isInitialized();
}
