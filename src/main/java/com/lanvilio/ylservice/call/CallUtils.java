/*
 * Static helpers for the call service: parsing domains, addresses and URI queries, converting a
 * native call-info response into a CallSession, classifying call records and turning end reasons
 * into reason strings.
 */
package com.lanvilio.ylservice.call;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvilio.aqua.call.types.CallInfoResponse;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallStatus;
import com.lanvilio.ylservice.model.CallInfoModel;
import com.lanvilio.ylservice.model.PhoneDirection;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallUtils {
    private static final String TAG = "CallService";

    public static String getCompanyId(String domain) {
        // An empty or null domain gives "".
        if (TextUtils.isEmpty(domain)) return "";
        String[] host = domain.split("\\.");
        String companyId = "";
        if (host != null && host.length > 0) {
            // The first label of the domain, e.g. "acme.example.com" gives "acme"; a domain
            // without dots is returned whole.
            companyId = host[0];
        }
        return companyId;
    }

    public static long getDay(long time) {
        // Converts milliseconds to whole days with truncating division, e.g. 172800000 gives 2 and
        // 172799999 gives 1.
        return (time / 60 / 60 / 24) / 1000;
    }

    public static boolean isMissCalllog(PhoneCallRecordEntity calllog) {
        PhoneCallStatus status = calllog.getCallStatus();
        // Both missed and refused calls count as missed.
        return PhoneCallStatus.MISSED.equals(status) || PhoneCallStatus.REFUSED.equals(status);
    }

    public static boolean isIp(String addr) {
        if (TextUtils.isEmpty(addr))
            return false;
        String rexp = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        return mat.matches();
    }

    public static boolean isHost(String addr) {
        if (TextUtils.isEmpty(addr))
            return false;
        String rexp = "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z][-a-zA-Z]{1,62})+\\.?";
        Pattern p = Pattern.compile(rexp);
        Matcher m = p.matcher(addr);
        return m.matches();
    }

    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        YLog.i(TAG, "getLanguage " + language);
        return language;
    }

    public static void convertSession(CallInfoResponse mi, CallSession cs) {
        if (cs == null) {
            YLog.e(TAG, "convertCallSession cs is null!");
            return;
        }
        // 900200 is the success biz code
        if (mi != null && mi.getBizCode() == 900200) {
            CallInfoModel model = ModelUtil.convert(mi.getData());
            cs.setOffer(PhoneDirection.INCOMING.equals(model.getDirection()));
            cs.setEncrypted(true);
            cs.setNumber(model.getNumber());

            // A non-empty display name from the model wins; otherwise the number is used, but only
            // when the session has no display name yet.
            if(!TextUtils.isEmpty(model.getDisplayName())) {
                cs.setDisplayName(model.getDisplayName());
            } else if(TextUtils.isEmpty(cs.getDisplayName())) {
                cs.setDisplayName(model.getNumber());
            }
            cs.setUserAgent(mi.getData().getUserAgent());
            cs.setEnableVideo(model.isSupportVideo());
            cs.setEnableShare(model.isSupportShare());
            cs.setEnableAudio(true);
            cs.setTimeCreate(mi.getData().getStartTimestamp());

            if (cs.isOffer()) {
                cs.setLocalSubId(-1);
                cs.setRemoteSubId(0);
            } else {
                cs.setLocalSubId(-1);
                cs.setRemoteSubId(0);
            }
        } else {
            YLog.e(TAG, "convertCallSession mi is null!");
        }
    }

    /**
     * Parse the query parameters out of the given URI and return the key/value pairs as an unmodifiable map.
     */
    public static Map<String, String> getQueryParameter(final Uri uri) {
        // Opaque URIs such as "mailto:x" have no parsable query.
        if (uri.isOpaque()) {
            return Collections.emptyMap();
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptyMap();
        }
        final Map<String, String> params = new LinkedHashMap<>();
        int start = 0;
        do {
            // Each pair ends at the next '&' or at the end of the string.
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past the end of this pair belongs to a later pair, so this pair is
            // treated as a name with an empty value.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            String value = "";
            if (separator < end) {
                value = query.substring(separator + 1, end);
            }
            // Names and values are decoded, and a repeated name keeps its last value; e.g.
            // "a=1&b&c=x%20y" gives a="1", b="" and c="x y".
            params.put(Uri.decode(name), Uri.decode(value));
            // A trailing '&' ends the loop because start then reaches the length; an empty query
            // still makes one pass and stores an empty name with an empty value.
            start = end + 1;
        }
        while (start < query.length());

        return Collections.unmodifiableMap(params);
    }

    /**
     * Returns a reason string carrying the numeric cause and its text for each known REASON_
     * constant, and "auto" for any other value.
     */
    public static String finishReason(int reason) {
        switch (reason) {
            case CallConstance.REASON_REFUSEBYUSER:
                return "APOLLO;cause=405001;text=\"RefuseByUser\"";
            case CallConstance.REASON_REFUSEBYCAPABILITY:
                return "APOLLO;cause=405002;text=\"RefuseByCapability\"";

            case CallConstance.REASON_CANCELBYUSER:
                return "APOLLO;cause=405021;text=\"CancelByUser\"";
            case CallConstance.REASON_CANCELBYTIMEOUT:
                return "APOLLO;cause=405022;text=\"CancelByTimeout\"";
            case CallConstance.REASON_CANCELBYACCOUNTOFFLINE:
                return "APOLLO;cause=405023;text=\"CancelByAccountOffline\"";

            case CallConstance.REASON_HANGUPBYUSER:
                return "APOLLO;cause=405101;text=\"HangupByUser\"";
            case CallConstance.REASON_HANGUPBYACCOUNTOFFLINE:
                return "APOLLO;cause=405102;text=\"HangupByAccountOffline\"";
            case CallConstance.REASON_HANGUPBYICERESTARTFAILED:
                return "APOLLO;cause=405103;text=\"HangupByIceRestartFailed\"";
            case CallConstance.REASON_HANGUPBYMEDIABROKEN:
                return "APOLLO;cause=405104;text=\"HangupByMediaBroken\"";
            case CallConstance.REASON_HANGUPBYREFERDONE:
                return "APOLLO;cause=405105;text=\"HangupByReferDone\"";
            case CallConstance.REASON_HANGUPBYREPLACEDONE:
                return "APOLLO;cause=405106;text=\"HangupByReplaceDone\"";
            case CallConstance.REASON_HANGUPBYREFERTOMEETING:
                return "APOLLO;cause=405107;text=\"HangupByReferToMeeting\"";
            default:
                return "auto";
        }
    }
}
