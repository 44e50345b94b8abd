/*
 * Resolves the display name for the active call's remote party in a ThreadPool job and hands a
 * MatchResult to the caller's callback. For a meeting, it localizes default titles that end in "'s
 * video conference" or "'s Cloud Meeting Room". Otherwise, it looks the number up in the contact
 * service, first adding a company ID prefix when the call's local domain differs from the
 * account's party domain. meetingSubjctI18n applies the same title rule to any subject string.
 */
package com.lanvilio.call.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.yltalk.R;

public class RemoteInfoMatcher {
    /**
     * Returns the AsyncTask from ThreadPool.post. vcsName is the fallback display name, and vcsNum
     * is the number to match.
     */
    public static AsyncTask match(final String vcsName, final String vcsNum, CallBack<MatchResult, Void> callBack) {
        return ThreadPool.post(new Job<MatchResult>("ContactNameMatch") {
            private IHandlerGroup mApi;
            // Copied into a field so run can add the company prefix without changing the final
            // parameter.
            private String prvNumber = vcsNum;
            @Override
            public MatchResult run() {
                mApi = ServiceManager.getCallService().getActiveCall();
                final MatchResult result = new MatchResult();
                // The number is stored before any prefix is added, so the result holds the
                // unprefixed number.
                result.setNumber(prvNumber);

                if (mApi.getMeeting().isInit()) {
                    result.setType(MatchResult.TYPE_MEETING);
                    String fullMeetingName = mApi.getMeeting().getMeetingTitle();
                    int numTag1 = fullMeetingName.indexOf("'s video conference");
                    int numTag2 = fullMeetingName.indexOf("'s Cloud Meeting Room");
                    // indexOf > 1 requires at least two characters before the suffix. For "Al's
                    // video conference" the index is 2 and "Al" fills the localized title; a
                    // one-character owner, or a missing suffix (-1), falls through.
                    if (numTag1 > 1) {
                        fullMeetingName = AppWrapper.getString(R.string.calllog_default_video_meetting_title,
                                fullMeetingName.substring(0, numTag1));
                    } else if (numTag2 > 1) {
                        fullMeetingName = AppWrapper.getString(R.string.calllog_default_vmr_title,
                                fullMeetingName.substring(0, numTag2));
                    } else {
                        // Only the video conference suffix is checked on vcsName; with no match,
                        // the raw meeting title is kept.
                        numTag1 = vcsName.indexOf("'s video conference");
                        if (numTag1 > 1) {
                            fullMeetingName = AppWrapper.getString(R.string.calllog_default_video_meetting_title,
                                    vcsName.substring(0, numTag1));
                        }
                    }
                    // An empty or null meeting title falls back to vcsName.
                    if (TextUtils.isEmpty(fullMeetingName)) {
                        result.setName(vcsName);
                    } else {
                        result.setName(fullMeetingName);
                    }
                    return result;
                }

                // 匹配通讯录联系人
                final AccountSession accountApi = ServiceManager.getAccountService().getAccountSession();
                CallSession session = null;
                // A null anywhere in the getCall().getSession() chain is swallowed, which leaves
                // session null and the number unprefixed.
                try {
                    session = mApi.getCall().getSession();
                } catch (NullPointerException npe) {
                }
                if (session != null && accountApi != null) {
                    // 本地域与账号域不同时，号码加上企业ID前缀
                    String localDomain = session.getLocalDomain();
                    if (!TextUtils.isEmpty(localDomain) && !localDomain.equals(accountApi.getPartyDomain())) {
                        // Remote domains that are IP addresses get no prefix. Example: company ID
                        // 12345 and number 1001 give 12345*1001 for the contact lookup.
                        if (!CallUtils.isIp(session.getRemoteDomain())) {
                            String sharePrefix = CallUtils.getCompanyId(session.getLocalDomain());
                            if (!TextUtils.isEmpty(sharePrefix)) {
                                prvNumber = sharePrefix + "*" + prvNumber;
                            }
                        }
                    }
                }
                Contact contact = ServiceManager.getContactService().matchContactInfo(prvNumber);
                if (contact == null) {
                    result.setName(vcsName);
                    result.setType(MatchResult.TYPE_OTHER);
                } else {
                    result.setType(MatchResult.TYPE_CONTACT);
                    result.setName(contact.getName().getValue());
                    result.setContact(contact);
                }
                return result;
            }

            @Override
            public void finish(MatchResult matchResult) {
                // Delivers the result only when the callback has no releasable or its releasable
                // is not yet released.
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    callBack.onSuccess(matchResult);
                }
            }
        });
    }


    /**
     * Applies the same title rule as the meeting branch of match, without the vcsName fallback;
     * other subjects are returned unchanged. subject must be non-null.
     */
    public static String meetingSubjctI18n(String subject) {
        String fullMeetingName = subject;
        int numTag1 = fullMeetingName.indexOf("'s video conference");
        int numTag2 = fullMeetingName.indexOf("'s Cloud Meeting Room");
        if (numTag1 > 1) {
            fullMeetingName = AppWrapper.getString(R.string.calllog_default_video_meetting_title,
                    fullMeetingName.substring(0, numTag1));
        } else if (numTag2 > 1) {
            fullMeetingName = AppWrapper.getString(R.string.calllog_default_vmr_title,
                    fullMeetingName.substring(0, numTag2));
        }
        return fullMeetingName;
    }

    /**
     * Holds the outcome of match. type is one of the TYPE_ constants, and contact is set only for
     * TYPE_CONTACT.
     */
    public static class MatchResult {
        public static final int TYPE_CONTACT = 1;
        public static final int TYPE_MEETING = 2;
        public static final int TYPE_OTHER = 3;
        private String name;
        private String number;
        private Contact contact;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }
    }
}
