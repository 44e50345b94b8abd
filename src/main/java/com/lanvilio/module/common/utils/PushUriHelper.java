/*
 * Parses one Intent's data URI once, in the constructor, into fields that have no setters. The
 * scheme picks the push type and decides which query keys are read. Any other scheme, a missing
 * URI or an opaque one leaves the type UNKNOWN and every string empty. Missing keys become empty
 * strings, so no getter returns null.
 */
package com.lanvilio.module.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;

/**
 * Reads the data URI of a push intent: the scheme gives the type ("incoming" for an incoming call,
 * "meetinginvite" for a meeting invite), the query its values, e.g.
 * "incoming://call?callid=abc&state=0" or
 * "meetinginvite://meeting?meetingnum=123&location=...&credential=...&invitetransid=...".
 */
public class PushUriHelper {
    private static final String TAG = "PushUriHelper";

    private static final String SCHEME_INCOMING = "incoming";
    private static final String SCHEME_MEETING_INVITE = "meetinginvite";

    public enum PushType {
        INCOMING, MEETING_INVITE, UNKNOWN
    }

    private PushType mPushType = PushType.UNKNOWN;
    private String mCallId = "";
    /** 1 means no call is pending. */
    private int mState = 1;
    private String mMeetingnum = "";
    private String mLocation = "";
    private String mCredential = "";
    private String mInvitetransid = "";

    public PushUriHelper(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // getQueryParameter throws UnsupportedOperationException on an opaque URI such as
        // "incoming:abc", so isHierarchical is checked first.
        if (uri == null || !uri.isHierarchical()) {
            YLog.i(TAG, "no push data");
            return;
        }
        String scheme = uri.getScheme();
        if (SCHEME_INCOMING.equals(scheme)) {
            mPushType = PushType.INCOMING;
            mCallId = query(uri, "callid");
            String state = query(uri, "state");
            if (!TextUtils.isEmpty(state)) {
                try {
                    // "2" sets mState to 2; "x" is logged and mState stays 1.
                    mState = Integer.parseInt(state);
                } catch (NumberFormatException e) {
                    YLog.w(TAG, "bad state " + state);
                }
            }
        } else if (SCHEME_MEETING_INVITE.equals(scheme)) {
            // Only this branch fills the four meeting fields; for an incoming push they stay
            // empty, just as mCallId stays empty here.
            mPushType = PushType.MEETING_INVITE;
            mMeetingnum = query(uri, "meetingnum");
            mLocation = query(uri, "location");
            mCredential = query(uri, "credential");
            mInvitetransid = query(uri, "invitetransid");
        }
    }

    private static String query(Uri uri, String key) {
        // Decodes the value, so "%20" comes back as a space; when the key is absent the result is
        // null and becomes "".
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public String getCallId() {
        return mCallId;
    }

    public int getState() {
        return mState;
    }

    public String getMeetingnum() {
        return mMeetingnum;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getCredential() {
        return mCredential;
    }

    public String getInvitetransid() {
        return mInvitetransid;
    }
}
