/*
 * Declares the settings the service layer reads and writes: mostly synchronous getters and setters
 * over booleans, ints and strings, plus the VideoQuality and UpgradeChannel enums. Only
 * getVideoCodecConfig answers through a callback; every other member returns its value directly.
 */
package com.lanvilio.ylservice.settings;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.meeting.entity.VideoCodecConfigEntity;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The SDK's settings: those the app keeps (login servers, defaults of meetings, what to show) and
 * those the native core keeps (media and meeting profiles), read and written through one place.
 */
public interface ISettingsService {
    /**
     * Read-only HD codec flags: the isCanUse and isSupport forms have no setters here, unlike the
     * isEnableHdVideo flags further down.
     */
    boolean isCanUseHdDecode();

    boolean isCanUseHdEncode();

    boolean isSupportHdDecode();

    boolean isSupportHdEncode();

    void initialize();

    void uninitialize();

    boolean isCacheNickname();

    String getUUID();

    void setUUID(String uuid);

    boolean moveOldLoginServerAddr();

    void setDefaultLoginServerAddress(String loginAddress);

    String getDefaultLoginServerAddress();

    String getLoginProxyAddress();

    void setLoginProxyAddress(String proxyAddress);

    /**
     * isLoginYms has a setter, while the separate isYmsVersion further down is read-only.
     */
    boolean isLoginYms();

    void setLoginYms(boolean isYms);

    int getLoginProxyPort();

    void setLoginProxyPort(int proxyPort);

    boolean enableTrafficNotice();

    void setTrafficNotice(boolean enable);

    boolean isDefaultOpenMic();

    void setDefaultOpenMic(boolean open);

    boolean isDefaultOpenCamera();

    void setDefaultOpenCamera(boolean open);

    boolean isAutoHideContrlBar();

    /**
     * Unlike most setters here, setAutoHideContrlBar and setDisplayPipSmallWindow return a
     * boolean.
     */
    boolean setAutoHideContrlBar(boolean enable);

    boolean setDisplayPipSmallWindow(boolean enable);

    boolean isDisplayPipSmallWindow();

    boolean isNoiceBlock();

    void setNoiceBlock(boolean enable);

    int getVolumn();

    void setVolumn(int volumn);

    /**
     * Takes and returns the VideoQuality enum rather than a raw number.
     */
    VideoQuality getVideoQuality();

    void setVideoQuality(VideoQuality videoQuality);

    void setDefaultYtmsAddress(String defaultYtmsAddress);

    String getProductName();

    void setProductName(String productName);

    /**
     * The property tags can be read as a list or as one string, but they are saved only as a list.
     */
    List<String> getPropertyTagList();

    String getPropertyTagString();

    void savePropertyTagList(List<String> tagList);

    void setUpgradeChannel(UpgradeChannel channel);

    UpgradeChannel getUpgradeChannel();

    void setWorkDir(String workDir);

    String getWorkDir();

    String getNickName();

    void setNickName(String nickName);

    /**
     * The unread count has an add and a clear but no plain setter; addUnreadPhoneNumber takes the
     * amount to add.
     */
    int getUnreadPhoneNumber();

    void addUnreadPhoneNumber(int plus);

    void clearUnreadPhoneNumber();

    void setH5ServerAddressConfig(String h5ServerAddress);

    String getH5ServerAddressConfig();

    void setEnterpriseLoginDomain(String domain);

    String getEnterpriseLoginDomain();

    String getH5ServerAddressConfigWithHttp();

    String getFlavor();

    void setFlavor(String flavor);

    boolean enableAudioRecord();

    void setEnableAudioRecord(boolean enable);

    boolean enableVideoRecord();

    void setEnableVideoRecord(boolean enable);

    boolean enableAutoPickComing();

    void setEnableAutoPickComing(boolean enable);

    boolean isShareMoveTaskToBack();

    void setShareMoveTaskToBack(boolean enable);

    void setAudioConfigMd5(String md5);

    String getAudioConfigMd5();

    void setYtmsVersion(String version);

    String getYtmsVersion();

    /**
     * From here to getSharePacketLossPercent the int values have getters only, except
     * getAccountExpiredTime, which also has a setter.
     */
    int getEstablishStabilityTime();

    int getShareStartStabilityTime();

    int getAccountExpiredTime();

    void setAccountExpiredTime(int time);

    int getVideoFrameRate();

    int getVideoBitRate();

    int getSignalTwoBarLimit();

    int getSignalOneBarLimit();

    int getVideoAverageJitter();

    int getMosTipsLimit();

    int getShareAverageJitter();

    int getShareFrameRate();

    int getSignalThreeBarLimit();

    int getMosAlwaysShowLimit();

    int getVideoPacketLossPercent();

    int getSharePacketLossPercent();

    void setLocation(String location);

    String getLocation();

    boolean isResolutionFpsOpen();

    void setResolutionFpsOpen(boolean open);

    boolean getSvcModeEnable();

    void setSvcModeEnable(boolean enable);

    boolean getSvcResolutionEnable();

    void setSvcResolutionEnable(boolean enable);

    boolean getLogEncrypt();

    void setLogEncrypt(boolean enable);

    void setWeixinAppId(String appId);

    String getWeixinAppId();

    void setInputPartyDomainOrNumber(String enterpriseDomain);

    String getInputPartyDomainOrNumber();

    boolean isShowInnerFeedbackView();

    void setShowInnerFeedbackView(boolean isShow);

    boolean isShowCallDebugInfo();

    /**
     * The version code is one int setting, although its setter and getter are declared apart.
     */
    void setVersionCode(int code);

    void setShowCallDebugInfo(boolean isShow);

    boolean isImEnable();

    void setImEnable(boolean enable);

    int getGroupMemberCountLimit();

    boolean isConfJoinAndLeftNotifyEnable();

    void setConfJoinAndLeftNotifyEnable(boolean enable);

    int getVersionCode();

    void setSkipPreviewEnable(boolean enable);

    boolean getSkipPreviewEnable();

    boolean isVideoDial();

    void setVideoDial(boolean isVideo);

    boolean isOpenVtuner();

    void setVtunerEnable(boolean enable);

    /**
     * Returns the attachment paths as a list; no member here sets them.
     */
    List<String> getFeedbackAttachedFilePaths();

    boolean getSkipMeetnowInvite();

    void setSkipMeetnowInvite(boolean skip);

    boolean isYmsVersion();

    boolean getWarningPreventFraud();

    void setWarningPreventFraud(boolean enable);

    boolean getShowPreventDefraud();

    void setShowPreventDefraud(boolean enable);

    boolean getShowPreventDefraudAgain();

    void setShowPreventDefraudAgain(boolean isShow);

    boolean getShowSharePreventDefraud();

    void setShowSharePreventDefraud(boolean isShow);

    boolean isEnableConferenceMode();

    void setEnableConferenceMode(boolean isEnable);

    boolean getAudioDumpMode();

    void setAudioDumpMode(boolean enable);

    /**
     * The audio chip settings are ints, not booleans, and each has its own getter and setter.
     */
    int getAudioChipAec();

    void setAudioChipAec(int value);

    int getAudioChipAgc();

    void setAudioChipAgc(int value);

    int getAudioChipAns();

    void setAudioChipAns(int value);

    int getAudioOpenSles();

    void setAudioOpenSles(int value);

    int getAudioSource();

    void setAudioSource(int audioSource);

    /**
     * Three separately settable HD flags: a combined one, one for decoding and one for encoding.
     */
    boolean isEnableHdVideoCodec();

    void setEnableHdVideoCodec(boolean enable);

    boolean isEnableHdVideoDecode();

    void setEnableHdVideoDecode(boolean enable);

    boolean isEnableHdVideoEncode();

    void setEnableHdVideoEncode(boolean enable);

    /**
     * The one asynchronous member: the result comes back through the CallBack, with a BizCodeModel
     * on failure.
     */
    void getVideoCodecConfig(final CallBack<VideoCodecConfigEntity, BizCodeModel> callBack);

    int getCustomVideoConfig();

    void setCustomVideoConfig(int level);

    /**
     * The snapshot dump directory is a plain string path.
     */
    void setCameraSnapshotDumpDir(String fileDir);

    String getCameraSnapshotDumpDir();
}
