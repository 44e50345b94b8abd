/*
 * Immutable holder for one scheduled meeting's settings: the constructor stores twenty values as
 * given, each getter returns one of them unchanged, and toString prints them all. Nothing here
 * validates, defaults or derives one field from another, so keeping them consistent is up to
 * whoever builds the instance.
 */
package com.vc.sdk;

/**
 * 排程会议的实体封装。
 */
public final class ScheduleVmrInfo {
    /**
     * Final and package-private: each field is set once in the constructor and can be read
     * directly by classes in com.vc.sdk as well as through the getters.
     */
    final String vmrId;
    final String partyId;
    final String name;
    /**
     * Both pinyin forms are stored as passed in, not computed from name here, so they can disagree
     * with it.
     */
    final String namePinyin;
    final String namePinyinForSearch;
    final String number;
    final String password;
    final String organizerName;
    final boolean enableJoinForwardModerator;
    final boolean enableWaitingRoom;
    /**
     * Stored independently of enableWaitingRoom; nothing here clears or ignores the mode when the
     * waiting room is off.
     */
    final ScheduleWaitingRoomMode waitingRoomMode;
    final ScheduleSpeakMode speakMode;
    final boolean enableAutoRecord;
    final boolean enableJoinAutoMute;
    final boolean enableScreenShareWatermark;
    final boolean enableOnlyLoginUserJoin;
    final boolean enableQuestionAnswer;
    final boolean enableAudienceViewChatHistory;
    final boolean enableRealtimeSubtitle;
    final boolean enableIntelligentSummary;

    /**
     * Arguments are assigned one to one with no null checks, so any reference field, the two mode
     * values included, may be null, and its getter then returns null.
     */
    public ScheduleVmrInfo(String vmrId, String partyId, String name, String namePinyin, String namePinyinForSearch, String number, String password, String organizerName, boolean enableJoinForwardModerator, boolean enableWaitingRoom, ScheduleWaitingRoomMode waitingRoomMode, ScheduleSpeakMode speakMode, boolean enableAutoRecord, boolean enableJoinAutoMute, boolean enableScreenShareWatermark, boolean enableOnlyLoginUserJoin, boolean enableQuestionAnswer, boolean enableAudienceViewChatHistory, boolean enableRealtimeSubtitle, boolean enableIntelligentSummary) {
        this.vmrId = vmrId;
        this.partyId = partyId;
        this.name = name;
        this.namePinyin = namePinyin;
        this.namePinyinForSearch = namePinyinForSearch;
        this.number = number;
        this.password = password;
        this.organizerName = organizerName;
        this.enableJoinForwardModerator = enableJoinForwardModerator;
        this.enableWaitingRoom = enableWaitingRoom;
        this.waitingRoomMode = waitingRoomMode;
        this.speakMode = speakMode;
        this.enableAutoRecord = enableAutoRecord;
        this.enableJoinAutoMute = enableJoinAutoMute;
        this.enableScreenShareWatermark = enableScreenShareWatermark;
        this.enableOnlyLoginUserJoin = enableOnlyLoginUserJoin;
        this.enableQuestionAnswer = enableQuestionAnswer;
        this.enableAudienceViewChatHistory = enableAudienceViewChatHistory;
        this.enableRealtimeSubtitle = enableRealtimeSubtitle;
        this.enableIntelligentSummary = enableIntelligentSummary;
    }

    /**
     * 排程id
     */
    public String getVmrId() {
        // Returns the constructor's value as is; every getter below works the same way, and the
        // boolean ones use a get prefix rather than is.
        return vmrId;
    }

    /**
     * 参会方id
     */
    public String getPartyId() {
        return partyId;
    }

    /**
     * 会议名称
     */
    public String getName() {
        return name;
    }

    /**
     * 会议名称拼音
     */
    public String getNamePinyin() {
        return namePinyin;
    }

    /**
     * 用于搜索的会议名称拼音
     */
    public String getNamePinyinForSearch() {
        return namePinyinForSearch;
    }

    /**
     * 会议号
     */
    public String getNumber() {
        return number;
    }

    /**
     * 密码
     */
    public String getPassword() {
        // Returned exactly as stored, with no masking; toString prints it as well.
        return password;
    }

    /**
     * 组织者名称。
     */
    public String getOrganizerName() {
        return organizerName;
    }

    /**
     * 是否在受邀者入会后将主持人角色转交受邀者。
     *
     * @return 是否允许转会议主持人
     */
    public boolean getEnableJoinForwardModerator() {
        return enableJoinForwardModerator;
    }

    /**
     * 是否开启等候室。
     *
     * @return 是否开启等候室
     */
    public boolean getEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    /**
     * 会议等候室模式。
     *
     * @return 参考 {@link ScheduleWaitingRoomMode}。
     */
    public ScheduleWaitingRoomMode getWaitingRoomMode() {
        return waitingRoomMode;
    }

    /**
     * 会议发言的模式。
     *
     * @return 参考 {@link ScheduleSpeakMode}。
     */
    public ScheduleSpeakMode getSpeakMode() {
        return speakMode;
    }

    /**
     * 是否支持会议自动开启录制。
     *
     * @return 是否支持会议自动开启录制。
     */
    public boolean getEnableAutoRecord() {
        return enableAutoRecord;
    }

    /**
     * 入会时是否自动静音。
     *
     * @return 入会时是否自动静音。
     */
    public boolean getEnableJoinAutoMute() {
        return enableJoinAutoMute;
    }

    /**
     * 是否开启共享水印。
     *
     * @return 是否开启共享水印
     */
    public boolean getEnableScreenShareWatermark() {
        return enableScreenShareWatermark;
    }

    /**
     * 是否只允许登录用户入会。
     *
     * @return 是否只允许登录用户入会
     */
    public boolean getEnableOnlyLoginUserJoin() {
        return enableOnlyLoginUserJoin;
    }

    /**
     * 是否开启问答功能。
     *
     * @return 是否开启问答功能。
     */
    public boolean getEnableQuestionAnswer() {
        return enableQuestionAnswer;
    }

    /**
     * 是否允许与会者查看聊天记录。
     *
     * @return 是否允许与会者查看聊天记录
     */
    public boolean getEnableAudienceViewChatHistory() {
        return enableAudienceViewChatHistory;
    }

    /**
     * 是否开启实时字幕功能
     *
     * @return 是否开启实时字幕功能
     */
    public boolean getEnableRealtimeSubtitle() {
        return enableRealtimeSubtitle;
    }

    /**
     * 是否开启会议智能纪要功能
     *
     * @return 是否开启会议智能纪要功能
     */
    public boolean getEnableIntelligentSummary() {
        return enableIntelligentSummary;
    }

    /**
     * Joins all twenty fields in declaration order as name=value pairs separated by commas without
     * spaces. String concatenation prints a null reference as "null" and renders the mode values
     * through their own toString. For example, vmrId "v1" with a null partyId starts the text as
     * ScheduleVmrInfo{vmrId=v1,partyId=null,
     */
    @Override
    public String toString() {
        return "ScheduleVmrInfo{" +
                "vmrId=" + vmrId +
                ",partyId=" + partyId +
                ",name=" + name +
                ",namePinyin=" + namePinyin +
                ",namePinyinForSearch=" + namePinyinForSearch +
                ",number=" + number +
                ",password=" + password +
                ",organizerName=" + organizerName +
                ",enableJoinForwardModerator=" + enableJoinForwardModerator +
                ",enableWaitingRoom=" + enableWaitingRoom +
                ",waitingRoomMode=" + waitingRoomMode +
                ",speakMode=" + speakMode +
                ",enableAutoRecord=" + enableAutoRecord +
                ",enableJoinAutoMute=" + enableJoinAutoMute +
                ",enableScreenShareWatermark=" + enableScreenShareWatermark +
                ",enableOnlyLoginUserJoin=" + enableOnlyLoginUserJoin +
                ",enableQuestionAnswer=" + enableQuestionAnswer +
                ",enableAudienceViewChatHistory=" + enableAudienceViewChatHistory +
                ",enableRealtimeSubtitle=" + enableRealtimeSubtitle +
                ",enableIntelligentSummary=" + enableIntelligentSummary +
                "}";
    }
}
