/*
 * Mutable state of one call session: peer identity, creation time, media and encryption flags, an
 * int state from the STATE_ constants, hold flags, and local and remote domain and sub ids.
 * Setters store values as given. Two getters derive their result: isEnableVideo is masked by the
 * audio-pick flag, and getLocalDomain never returns null. The static isBusy classifies a state
 * code without needing an instance.
 */
package com.lanvilio.ylservice.model;

import android.text.TextUtils;

public class CallSession implements IModel {

    /**
     * Protocol codes. No field of this class stores them, so they act only as shared constants.
     */
    public static final int PROTOCOL_H323 = 1;
    public static final int PROTOCOL_SIP = 2;

    /**
     * State codes with UNKNOWN used as the default. setState accepts any int, including values
     * outside this set.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_UNPLACED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_RINGBACK = 2;
    public static final int STATE_TALKING = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_RINGING = 5;



    private String number;
    private String displayName;
    private String userAgent;
    private long timeCreate;
    private boolean encrypted;
    private boolean offer;
    private boolean enableVideo;
    private boolean enableAudio;
    /**
     * Starts as STATE_UNKNOWN rather than 0, so a fresh session is distinguishable from
     * STATE_UNPLACED.
     */
    private int state = STATE_UNKNOWN;
    private int finishReasonCode;
    private boolean isHoldByRemote;
    private boolean isHoldByLocal;
    /**
     * When true, it overrides enableVideo in isEnableVideo without clearing it.
     */
    private boolean isAudioPick = false;
    private String localDomain;
    private String remoteDomain;
    private String uri;
    private int localSubId;
    private int remoteSubId;


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isOffer() {
        return offer;
    }

    public void setOffer(boolean offer) {
        this.offer = offer;
    }

    public boolean isEnableVideo() {
        // Audio pick wins: with enableVideo true and isAudioPick true this returns false. Once
        // audio pick is cleared, the stored enableVideo value shows again.
        if(isAudioPick){
            return false;
        }
        return enableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFinishReasonCode() {
        return finishReasonCode;
    }

    public void setFinishReasonCode(int finishReasonCode) {
        this.finishReasonCode = finishReasonCode;
    }

    public boolean isHoldByRemote() {
        return isHoldByRemote;
    }

    public void setHoldByRemote(boolean holdByRemote) {
        isHoldByRemote = holdByRemote;
    }

    public boolean isHoldByLocal() {
        return isHoldByLocal;
    }

    public void setHoldByLocal(boolean holdByLocal) {
        isHoldByLocal = holdByLocal;
    }

    public boolean isAudioPick() {
        return isAudioPick;
    }

    public void setAudioPick(boolean audioPick) {
        isAudioPick = audioPick;
    }

    public String getLocalDomain() {
        // Null and empty both map to "", so callers can concatenate or compare without a null
        // check. getRemoteDomain has no such guard and may return null.
        if(TextUtils.isEmpty(localDomain)){
            return "";
        }
        return localDomain;
    }

    public void setLocalDomain(String localDomain) {
        this.localDomain = localDomain;
    }

    public String getRemoteDomain() {
        return remoteDomain;
    }

    public void setRemoteDomain(String remoteDomain) {
        this.remoteDomain = remoteDomain;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getLocalSubId() {
        return localSubId;
    }

    public void setLocalSubId(int localSubId) {
        this.localSubId = localSubId;
    }

    public int getRemoteSubId() {
        return remoteSubId;
    }

    public void setRemoteSubId(int remoteSubId) {
        this.remoteSubId = remoteSubId;
    }

    /**
     * Busy means any in-progress state: CONNECTING, RINGBACK, TALKING or RINGING. UNKNOWN,
     * UNPLACED, FINISHED and any other int give false; for example, isBusy(4) is false while
     * isBusy(5) is true.
     */
    public static boolean isBusy(int state){
        return state == CallSession.STATE_CONNECTING || state == CallSession.STATE_RINGBACK
                || state == CallSession.STATE_TALKING || state == CallSession.STATE_RINGING;
    }
}
