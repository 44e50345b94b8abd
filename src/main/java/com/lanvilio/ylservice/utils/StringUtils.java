package com.lanvilio.ylservice.utils;

import android.text.TextUtils;

/**
 * String helpers of the service layer: server addresses ("host:port", with or without a scheme)
 * and dial numbers, besides the general ones of the base layer it extends (one StringUtils under
 * two names).
 */
public class StringUtils extends com.lanvilio.base.utils.StringUtils {
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * The address with a scheme: kept when it has one, otherwise https. Empty stays empty.
     */
    public static String getUrlWithHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String lower = url.toLowerCase();
        if (lower.startsWith(HTTP) || lower.startsWith(HTTPS)) {
            return url;
        }
        return HTTPS + url;
    }

    /**
     * The address without its http or https scheme; null gives "".
     */
    public static String getUrlWithoutHttp(String url) {
        if (url == null) {
            return "";
        }
        String lower = url.toLowerCase();
        if (lower.startsWith(HTTPS)) {
            return url.substring(HTTPS.length());
        }
        if (lower.startsWith(HTTP)) {
            return url.substring(HTTP.length());
        }
        return url;
    }

    /**
     * The host of "scheme://host:port/path": "meet.example:8443" gives "meet.example".
     */
    public static String getServerIP(String server) {
        String hostPort = getHostPort(server);
        int colon = hostPort.lastIndexOf(':');
        return colon < 0 ? hostPort : hostPort.substring(0, colon);
    }

    /**
     * The port of "scheme://host:port/path", or "" when it names none.
     */
    public static String getServerPort(String server) {
        String hostPort = getHostPort(server);
        int colon = hostPort.lastIndexOf(':');
        return colon < 0 ? "" : hostPort.substring(colon + 1);
    }

    /**
     * "host:port", or the host alone when the port is empty.
     */
    public static String getServerWithPort(String server, String port) {
        if (TextUtils.isEmpty(port)) {
            return server;
        }
        return server + ":" + port;
    }

    /**
     * "host:port", or the host alone when the port is not positive (Uri.getPort gives -1 when
     * there is none).
     */
    public static String getServerWithPort(String server, int port) {
        return getServerWithPort(server, port > 0 ? String.valueOf(port) : "");
    }

    /**
     * The number as it is dialled: the blanks and dashes of its display form taken out, stars and
     * hashes kept ("123 4567*89" gives "1234567*89").
     */
    public static String getShortNumberWithStar(String number) {
        if (number == null) {
            return "";
        }
        return number.replaceAll("[\\s-]", "");
    }

    public static boolean hasDigit(String content) {
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.length(); i++) {
            if (Character.isDigit(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number in the text with everything but its digits dropped ("+86" gives 86); 0 when it
     * has none.
     */
    public static int getIntValue(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getHostPort(String server) {
        String hostPort = getUrlWithoutHttp(server);
        int slash = hostPort.indexOf('/');
        return slash < 0 ? hostPort : hostPort.substring(0, slash);
    }
}
