/*
 * Holds the details of one call as a mutable bean: an id, the direction, the call type, four
 * capability flags, the peer's number, server, display name and user agent, and a start time.
 * Callers fill it through the setters and read it back through the getters. No method checks or
 * derives any value, and toString renders every field for logging.
 */
package com.lanvilio.ylservice.model;

import com.lanvilio.ylservice.call.impl.phone.PhoneCallType;

public class CallInfoModel {

    /**
     * Plain int id with no check. It stays 0 until setTalkId is called.
     */
    private int talkId;
    /**
     * Defaults to OUTGOING, so an instance whose direction is never set reads as outgoing.
     * setDirection accepts null, and getDirection then returns null.
     */
    private PhoneDirection direction = PhoneDirection.OUTGOING;
    private PhoneCallType callType;
    /**
     * The four support flags start false and are independent of each other; nothing here keeps
     * them consistent with callType.
     */
    private boolean supportAudio;
    private boolean supportShare;
    private boolean supportVideo;
    private boolean supportCoop;
    private String number;
    private String server;
    private String displayName;
    private String userAgent;
    private long startTimestamp;

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public PhoneDirection getDirection() {
        return direction;
    }

    public void setDirection(PhoneDirection direction) {
        this.direction = direction;
    }

    public PhoneCallType getCallType() {
        return callType;
    }

    public void setCallType(PhoneCallType callType) {
        this.callType = callType;
    }

    public boolean isSupportAudio() {
        return supportAudio;
    }

    public void setSupportAudio(boolean supportAudio) {
        this.supportAudio = supportAudio;
    }

    public boolean isSupportShare() {
        return supportShare;
    }

    public void setSupportShare(boolean supportShare) {
        this.supportShare = supportShare;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    public boolean isSupportCoop() {
        return supportCoop;
    }

    public void setSupportCoop(boolean supportCoop) {
        this.supportCoop = supportCoop;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset. startTimestamp
        // is quoted too although it is a long, so an unset value prints as startTimestamp='0'.
        return "CallInfoModel{" +
                "talkId=" + talkId +
                ", direction=" + direction +
                ", callType=" + callType +
                ", supportAudio=" + supportAudio +
                ", supportShare=" + supportShare +
                ", supportVideo=" + supportVideo +
                ", supportCoop=" + supportCoop +
                ", number='" + number + '\'' +
                ", server='" + server + '\'' +
                ", displayName='" + displayName + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", startTimestamp='" + startTimestamp + '\'' +
                '}';
    }
}
