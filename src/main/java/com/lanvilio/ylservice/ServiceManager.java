package com.lanvilio.ylservice;

import com.lanvilio.ylservice.ytms.IYtmsService;
import com.lanvilio.ylservice.ytms.YtmsService;

/**
 * Hands out the SDK's services, one instance of each, made on first use.
 */
public class ServiceManager {
    private static IYtmsService sYtmsService;

    public static synchronized IYtmsService getYtmsService() {
        if (sYtmsService == null) {
            sYtmsService = new YtmsService();
        }
        return sYtmsService;
    }
}
