package com.lanvilio.module.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the router of a module by its path ("/yltalk/router" ...). A router is created on the
 * first lookup, initialised with the application context, and the same instance is handed out from
 * then on. A path with no router registered gives null.
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";

    /** Router class names by path. Named, not referenced, because the modules build on this one. */
    private static final Map<String, String> sRouterClasses = new HashMap<>();
    private static final Map<String, IProvider> sRouters = new HashMap<>();

    static {
        // ITalkRouter.PATH
        sRouterClasses.put("/yltalk/router", "com.lanvilio.call.router.TalkRouterImpl");
    }

    public static synchronized IProvider getService(String path) {
        IProvider router = sRouters.get(path);
        if (router != null) {
            return router;
        }
        String className = sRouterClasses.get(path);
        if (className == null) {
            YLog.w(TAG, "getService: no router for " + path);
            return null;
        }
        try {
            router = (IProvider) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            YLog.e(TAG, "getService: cannot create " + className, e);
            return null;
        }
        router.init(AppWrapper.getApp());
        sRouters.put(path, router);
        return router;
    }
}
