package com.lanvilio.ylservice.call.helper;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;

/**
 * Logs a service method with its parameters as "method(params)" under a tag. The log methods
 * return the method label that the matching result log and callback use: the method name, with
 * "@" and the hash of the callback when one is among the parameters, so the lines of one request
 * can be told apart. Set and Get calls are marked as such.
 */
public class YLogHelper {
    private static final String SET = "[set] ";
    private static final String GET = "[get] ";

    public static String logI(String tag, String method, Object... params) {
        String label = label(method, params);
        YLog.i(tag, label + "(" + join(params) + ")");
        return label;
    }

    public static String logE(String tag, String method, Object... params) {
        String label = label(method, params);
        YLog.e(tag, label + "(" + join(params) + ")");
        return label;
    }

    public static String logISet(String tag, String method, Object... params) {
        return logI(tag, SET + method, params);
    }

    public static String logIGet(String tag, String method, Object... params) {
        return logI(tag, GET + method, params);
    }

    public static String logESet(String tag, String method, Object... params) {
        return logE(tag, SET + method, params);
    }

    /**
     * Pairs of name and value as "name=value, name=value". An odd last item is printed alone.
     */
    public static String getParamStr(Object... keyValues) {
        StringBuilder builder = new StringBuilder();
        if (keyValues == null) {
            return "";
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(keyValues[i]);
            if (i + 1 < keyValues.length) {
                builder.append('=').append(keyValues[i + 1]);
            }
        }
        return builder.toString();
    }

    private static String label(String method, Object... params) {
        if (params != null) {
            for (Object param : params) {
                if (param instanceof CallBack) {
                    return method + "@" + Integer.toHexString(param.hashCode());
                }
            }
        }
        return method;
    }

    private static String join(Object... params) {
        if (params == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object param : params) {
            if (param instanceof CallBack) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(param);
        }
        return builder.toString();
    }

    /**
     * Logs of values read from a service.
     */
    public static class Get {
        public static void logI(String tag, String method, String content) {
            YLog.i(tag, GET + method + " " + content);
        }
    }

    /**
     * Logs of values written to a service.
     */
    public static class Set {
        public static void logI(String tag, String method, String content) {
            YLog.i(tag, SET + method + " " + content);
        }
    }
}
