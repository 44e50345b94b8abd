/*
 * Holds integer codes used by the call service: reasons for refusing, cancelling or ending a call,
 * biz codes returned for call and meeting outcomes, and small call-end event numbers.
 */
package com.lanvilio.ylservice.call;

public class CallConstance {
    /**
     * REASON_UNKNOW has no case in CallUtils.finishReason, so it maps to "auto" there.
     */
    public static final int REASON_UNKNOW = -1;
    /**
     * Each 405xxx reason below matches the cause number that CallUtils.finishReason writes into
     * its reason string.
     */
    public static final int REASON_REFUSEBYUSER = 405001;
    public static final int REASON_REFUSEBYCAPABILITY = 405002;
    public static final int REASON_CANCELBYUSER = 405021;
    public static final int REASON_CANCELBYTIMEOUT = 405022;
    public static final int REASON_CANCELBYACCOUNTOFFLINE = 405023;
    public static final int REASON_HANGUPBYUSER = 405101;
    public static final int REASON_HANGUPBYACCOUNTOFFLINE = 405102;
    public static final int REASON_HANGUPBYICERESTARTFAILED = 405103;
    public static final int REASON_HANGUPBYMEDIABROKEN = 405104;
    public static final int REASON_HANGUPBYREFERDONE = 405105;
    public static final int REASON_HANGUPBYREPLACEDONE = 405106;
    public static final int REASON_HANGUPBYREFERTOMEETING = 405107;

    /**
     * Biz codes sit in the same 90xxxx range as 900200, which CallBackHelper treats as success;
     * any of these therefore reaches a callback as a failure.
     */
    public static final int BIZCODE_CALL_END_BY_LOCAL = 902404;
    public static final int BIZCODE_CALL_END_BY_REMOTE_CANCEL = 902421;
    public static final int BIZCODE_HANGUP_BY_REPLACE_DONE = 902407;
    public static final int BIZCODE_HANGUP_BY_TIME_OUT = 902415;
    public static final int BIZCODE_HANGUP_BY_REDIRECT_MEETING = 902424;

    public static final int BIZCODE_MEETING_WAITING_HOST = 901354; //需要申请
    /**
     * Wrong password, phone or email when joining a meeting.
     */
    public static final int BIZCODE_MEETING_PASSWORD_ERROR = 901309;
    public static final int BIZCODE_MEETING_PHONE_ERROR = 901024;
    public static final int BIZCODE_MEETING_EMAIL_ERROR = 901046;
    public static final int BIZCODE_MEETING_CONFLICT = 901339;  //冲突
    /**
     * Meeting conflict variant, kept next to BIZCODE_MEETING_CONFLICT.
     */
    public static final int BIZCODE_MEETING_CONFLICT_SUPPORT_FINISH = 901340;

    public static final int BIZCODE_MEETING_UPGRADE_ERROR    = 901320;    //会议版本太老
    public static final int BIZCODE_MEETING_IN_MEETING = 901376;      //处于会议中
    public static final int BIZCODE_MEETING_OUT_OF_MAX_NUMBER = 901808;  //会议室已达会议室上限
    public static final int BIZCODE_MEETING_AUTO_APPROVAL_MODE = 901374;      //自动审批模式
    public static final int BIZCODE_MEETING_MANUAL_APPROVAL_MODE = 901375;      //人工审批模式
    public static final int BIZCODE_MEETING_PREPARE_MODE = 901810;  //预准备模式

    // 呼叫结束原因
    public static final int FINISH_EVENT_LOCAL_HANGUP = 0;
    /**
     * The finish events run 0 to 4 and are plain event numbers, not biz codes.
     */
    public static final int FINISH_EVENT_REMOTE_HANGUP = 1;
    public static final int FINISH_EVENT_LOCAL_REFUSE = 2;
    public static final int FINISH_EVENT_REMOTE_REFUSE = 3;
    public static final int FINISH_EVENT_LOCAL_CANCEL = 4;

    /**
     * Meeting-history codes for recovery info that is not ready yet or does not exist.
     */
    public static final int BIZCODE_MEETINGHISTORY_RECOVERY_INFO_NOT_READY = 902511;

    public static final int BIZCODE_MEETINGHISTORY_NO_RECOVERYINFO = 902508;
};
