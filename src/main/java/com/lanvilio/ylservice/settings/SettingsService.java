/*
 * Keeps the app's user and device settings and backs each one with one of three stores: the shared
 * SharedPreferencesHelper instance (mHelper), the engine's Profile, MeetingProfile and Audio APIs,
 * or plain fields that last only as long as this object. Getters that query an engine API use the
 * returned data only when its bizCode is 900200; otherwise they fall back to a fixed default
 * chosen per setting. initialize() runs a one-time migration of the mic and camera defaults into
 * MeetingProfile. The four HD capability getters report false until getVideoCodecConfig has
 * delivered a bizCode-900200 result. Some setters tell another service (call log, log, media
 * device) after writing so it can pick up the change.
 */
package com.lanvilio.ylservice.settings;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvilio.aqua.audio.Audio;
import com.lanvilio.aqua.audio.callbacks.AudioBizCodeCallback;
import com.lanvilio.aqua.audio.types.CommonBoolResponse;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.meetingprofile.MeetingProfile;
import com.lanvilio.aqua.meetingprofile.callbacks.MeetingProfileVideoCodecConfigCallback;
import com.lanvilio.aqua.meetingprofile.types.ProfileBoolResponse;
import com.lanvilio.aqua.meetingprofile.types.VideoCodecConfig;
import com.lanvilio.aqua.meetingprofile.types.VideoCodecSpec;
import com.lanvilio.aqua.profile.Profile;
import com.lanvilio.aqua.profile.types.ProfileIntResponse;
import com.lanvilio.aqua.profile.types.ProfileStringResponse;
import com.lanvilio.aqua.video.Video;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.group.Group;
import com.lanvilio.group.types.FetchMemberNumLimitResult;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.VideoCodecConfigEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.VideoCodecSpecEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.ylservice.ytms.VersionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setting pairs a getter with a setter under a key constant; the backing store depends on the
 * method, so changing a key's store means changing both halves of the pair together.
 */
public class SettingsService implements ISettingsService {
    public static final String TAG = "SettingsService";

    public static final String KEY_DISPLAY_PIP_SMALL_WINDOW = "DISPLAY_PIP_SMALL_WINDOW";
    public static final String KEY_PROPERTY_TAG = "PROPERTY_TAG";
    public final static String KEY_UPGRADE_CHANNEL = "UPGRADE_CHANNEL";
    public final static String KEY_LOGIN_SERVER = "LOGIN_SERVER";
    public final static String KEY_LOGIN_PROXY = "LOGIN_PROXY";
    public final static String KEY_LOGIN_PROXY_PORT = "LOGIN_PROXY_PORT";
    public final static String KEY_LOGIN_YMS = "LOGIN_YMS";
    public final static String KEY_TRAFFIC_REMIND = "TRAFFIC_REMIND";
    public final static String KEY_DEFAULT_OPEN_MIC = "DEFAULT_OPEN_MIC";
    public final static String KEY_DEFAULT_OPEN_CAMERA = "DEFAULT_OPEN_CAMERA";
    public final static String KEY_AUTO_HIDE_CONTRLBAR = "AUTO_HIDE_CONTRLBAR";
    public final static String KEY_NOICE_BLOCK = "NOICE_BLOCK";
    public final static String KEY_VOLUMN = "VOLUMN";
    public final static String KEY_VIDEO_QUALITY = "VIDEO_QUALITY";
    public final static String KEY_WORK_DIR = "WORK_DIR";
    public final static String KEY_UNREAD_CALL_NUMBER = "UNREAD_CALL_NUMBER";
    public final static String KEY_LOCATION = "LOCATION";
    public final static String KEY_NICK_NAME = "NICK_NAME";
    public final static String KEY_YTMS_SERVER_ADDRESS = "YTMS_SERVER_ADDRESS";
    public final static String KEY_GRUU = "GRUU";
    public final static String KEY_H5_SERVER_ADDRESS = "h5_server_address";
    public final static String KEY_ENTERPRISE_LOGIN_DOMAIN = "enterprise_login_domain";
    public final static String KEY_FLAVOR = "FLAVOR";
    public final static String KEY_ENABLE_AUDIO_RECORD = "ENABLE_AUDIO_RECORD";
    public final static String KEY_ENABLE_VIDEO_RECORD = "KEY_ENABLE_VIDEO_RECORD";
    public final static String KEY_ENABLE_AUDIO_PICK = "ENABLE_AUDIO_PICK";
    /**
     * Dotted keys like this one, KEY_AUDIO_DUMP_MODE, KEY_SVC_ENABLE, KEY_LOG_ENCRYPT and the
     * netstability and audio keys used below are passed to Profile, not to mHelper, so they live
     * in the engine's profile rather than in app preferences.
     */
    public final static String KEY_ACCOUNT_CREDENTIAL_EXPIRED_TIME = "account.credential_expired_time";
    public static final String KEY_AUDIO_DUMP_MODE = "audio.dump.mode";
    public static final String KEY_AUDIO_CONFIGURATION_MD5 = "AUDIO_CONFIGURATION_MD5";
    public final static String KEY_AUTO_ICE = "network.ice_scheduler.enable";
    public final static String KEY_LOG_ENCRYPT = "log.encrypt.enable";
    public final static String KEY_SVC_ENABLE = "meeting.codec.svc.enable";
    public final static String KEY_SVC_RESOLUTION_AUTO = "KEY_SVC_RESOLUTION_AUTO";
    public final static String KEY_SVC_RESOLUTION_FPS = "KEY_SVC_RESOLUTION_FPS";
    public final static String KEY_WEIXIN_APPID = "WEIXIN_APPID";
    public final static String KEY_LAST_ENTERPRISE_DOMAIN = "KEY_LAST_ENTERPRISE_DOMAIN";
    public final static String KEY_SHOW_INNER_FEEDBACK_VIEW = "KEY_SHOW_INNER_FEEDBACK_VIEW";
    public final static String KEY_SHOW_CALL_DEBUG_INFO = "KEY_SHOW_CALL_DEBUG_INFO";
    public final static String KEY_IM_TAB_SHOW = "KEY_IM_TAB_SHOW";
    public final static String KEY_ENABLE_TELEVISION_MODE = "ENABLE_TELEVISION_MODE";
    public final static String KEY_VERSION_CODE = "KEY_VERSION_CODE";
    public static final String KEY_SKIP_PREVIEW = "KEY_SKIP_PREVIEW";
    public static final String KEY_IS_VIDEO_DIAL = "KEY_IS_VIDEO_DIAL";
    public static final String KEY_SERVICE_OWNERSHIP = "KEY_SERVICE_OWNERSHIP";
    public static final String KEY_SKIP_MEETNOW_INVITE = "KEY_SKIP_MEETNOW_INVITE";
    public static final String KEY_SHARE_MOVE_TASK_TO_BACK = "KEY_SHARE_MOVE_TASK_TO_BACK";
    /**
     * Unlike the keys around it, this field and the next are not final, so any code holding the
     * class can reassign the key name that isYmsVersion reads.
     */
    public static String KEY_VERSION_TYPE = "IS_UC";
    public static String KEY_CLOUD_SPEED_UP_ENTERPRISE_DOMAIN = "KEY_CLOUD_SPEED_UP_ENTERPRISE_DOMAIN";


    /**
     * Used by getGroupMemberCountLimit whenever the group service gives no usable positive limit.
     */
    public static final int GROUP_ADD_MEMBER_DEFAULT_LIMIT = 200;

    public static final String KEY_CUSTOM_RESOLUTION_LEVEL = "KEY_CUSTOM_RESOLUTION_LEVEL";

    /**
     * Preference store shared by all the mHelper-backed settings; taken once from the singleton in
     * the constructor.
     */
    private SharedPreferencesHelper mHelper;

    /**
     * In-memory copy of the location; setLocation writes only here, and getLocation falls back to
     * the KEY_LOCATION preference while this is empty.
     */
    private String mLocation;
    /**
     * Cache for the value stored under KEY_GRUU; filled on the first getUUID call that finds it
     * empty.
     */
    private String mUUID;
    /**
     * Null until setDefaultLoginServerAddress is called; used as the fallback value in
     * moveOldLoginServerAddr.
     */
    private String mDefaultLoginAddress;
    private String mProductName;
    private String mFlavor;
    /**
     * Product name, flavor and this version string are held in memory only and start from their
     * initial values in every new instance.
     */
    private String mYtmsVersion = "1.0.0-alpha+develop";
    private String mDefaultYtmsAddress = "https://update-dispatch.example";

    public static final String KEY_VIDEO_SIGNAL_THREEBAR_LIMIT = "netstability.vdlimit_nsignalthreebarlimit";
    public static final String KEY_VIDEO_SIGNAL_TWOBAR_LIMIT = "netstability.vdlimit_nsignaltwobarlimit";
    public static final String KEY_VIDEO_SIGNAL_ONEBAR_LIMIT = "netstability.vdlimit_nsignalonebarlimit";
    public static final String KEY_VIDEO_AVERAGE_JITTER_LIMIT = "netstability.vdlimit_uaveragejitter";
    public static final String KEY_VIDEO_PACKET_LOSS_PERCENT_LIMIT = "netstability.vdlimit_upacketlosspercent";
    public static final String KEY_SHARE_SIGNAL_THREEBAR_LIMIT = "netstability.vdsharelimit_nsignalthreebarlimit";
    public static final String KEY_SHARE_SIGNAL_TWOBAR_LIMIT = "netstability.vdsharelimit_nsignaltwobarlimit";
    public static final String KEY_SHARE_SIGNAL_ONEBAR_LIMIT = "netstability.vdsharelimit_nsignalonebarlimit";
    public static final String KEY_AUDIO_ARES_SIGNAL_THREEBAR_LIMIT = "netstability.adareslimit_nsignalthreebarlimit";
    public static final String KEY_AUDIO_ARES_SIGNAL_TWOBAR_LIMIT = "netstability.adareslimit_nsignaltwobarlimit";
    public static final String KEY_AUDIO_ARES_SIGNAL_ONEBAR_LIMIT = "netstability.adareslimit_nsignalonebarlimit";
    public static final String KEY_AUDIO_ARES_MOS_ALWAYSHOW_LIMIT = "netstability.adareslimit_mosalwayshowlimit";
    public static final String KEY_AUDIO_ARES_MOS_TIPS_LIMIT = "netstability.adareslimit_mostipslimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_THREEBAR_LIMIT = "netstability.adopuslimit_nsignalthreebarlimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_TWOBAR_LIMIT = "netstability.adopuslimit_nsignaltwobarlimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_ONEBAR_LIMIT = "netstability.adopuslimit_nsignalonebarlimit";
    public static final String KEY_AUDIO_OPUS_MOS_ALWAYSHOW_LIMIT = "netstability.adopuslimit_mosalwayshowlimit";
    public static final String KEY_AUDIO_OPUS_MOS_TIPS_LIMIT = "netstability.adopuslimit_mostipslimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_THREEBAR_LIMIT = "netstability.adotherlimit_nsignalthreebarlimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_TWOBAR_LIMIT = "netstability.adotherlimit_nsignaltwobarlimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_ONEBAR_LIMIT = "netstability.adotherlimit_nsignalonebarlimit";
    public static final String KEY_AUDIO_OTHER_MOS_ALWAYSHOW_LIMIT = "netstability.adotherlimit_mosalwayshowlimit";
    public static final String KEY_AUDIO_OTHER_MOS_TIPS_LIMIT = "netstability.adotherlimit_mostipslimit";

    public static final String KEY_TALK_ESTABLISH_TIME = "netstability.talkestablishtime";
    public static final String KEY_SHARE_START_TIME = "netstability.sharestarttime";

    public static final String KEY_YMS_JOIN_MEETING_SERVER = "KEY_YMS_JOIN_MEETING_SERVER";

    public static final String KEY_V3X_TO_V40_UPGRADE = "KEY_V3X_TO_V40_UPGRADE";
    public static final String KEY_PREVENT_DEFRAUD = "KEY_PREVENT_DEFRAUD";
    public static final String KEY_SHARE_PREVENT_DEFRAUD = "KEY_SHARE_PREVENT_DEFRAUD";
    public static final String KEY_ENABLE_CONFERENCE_MODE = "KEY_ENABLE_CONFERENCE_MODE";

    public static final String KEY_AUDIO_CHIPAEC = "audio.aec_config";
    public static final String KEY_AUDIO_CHIPAGC = "audio.agc_config";
    public static final String KEY_AUDIO_CHIPANS = "audio.ans_config";
    public static final String KEY_AUDIO_OPENSLES = "audio.opensles_config";
    public static final String KEY_AUDIO_SOURCE = "audio.audiosource_config";

    public static final String KEY_CAMERA_SNAPSHOT_DIR = "KEY_CAMERA_SNAPSHOT_DIR";

    /**
     * These four flags are written only inside the getVideoCodecConfig callback on bizCode 900200,
     * so they stay false until such a callback has run.
     */
    private boolean mCanUseHdDecode = false;
    private boolean mCanUseHdEncode = false;
    private boolean mSupportHdDecode = false;
    private boolean mSupportHdEncode = false;

    /**
     * Takes the shared preferences instance once; every mHelper-backed getter and setter in this
     * class goes through it.
     */
    public SettingsService() {
        mHelper = SharedPreferencesHelper.getInstance();
    }

    @Override
    public boolean isCanUseHdDecode() {
        return mCanUseHdDecode;
    }

    @Override
    public boolean isCanUseHdEncode() {
        return mCanUseHdEncode;
    }

    /**
     * Logs on every call, unlike isCanUseHdDecode, so frequent polling adds one log line per call.
     */
    @Override
    public boolean isSupportHdDecode() {
        YLog.i(TAG, "mSupportHdDecode:" + mSupportHdDecode);
        return mSupportHdDecode;
    }

    @Override
    public boolean isSupportHdEncode() {
        YLog.i(TAG, "mSupportHdEncode:" + mSupportHdEncode);
        return mSupportHdEncode;
    }

    /**
     * Run once at startup, before callers rely on isDefaultOpenMic and isDefaultOpenCamera, so
     * that MeetingProfile already holds the migrated values.
     */
    @Override
    public void initialize() {
        ServiceManager.getAccountService();
        // The flag makes the migration one-time: once it is true, later calls skip the whole
        // block.
        boolean fromV3xToV40Upgrade = mHelper.getBoolean(KEY_V3X_TO_V40_UPGRADE, false);
        if (!fromV3xToV40Upgrade) {
            // 默认开麦，从V3x升级到V40或者全新安装，mic都是打开的
            boolean isMicOpen = mHelper.getBoolean(KEY_DEFAULT_OPEN_MIC, true);
            boolean isCameraOpen = mHelper.getBoolean(KEY_DEFAULT_OPEN_CAMERA, true);
            YLog.i(TAG, "initialize: isMicOpen=" + isMicOpen + " isCameraOpen=" + isCameraOpen);
            setDefaultOpenMic(isMicOpen);
            setDefaultOpenCamera(isCameraOpen);
            // The flag is written only after both profile writes, so a process killed
            // mid-migration repeats it on the next start instead of leaving it half done.
            mHelper.putBoolean(KEY_V3X_TO_V40_UPGRADE, true);
        }
    }

    @Override
    public void uninitialize() {
    }

    /**
     * Tests only whether the key exists; a stored empty string counts as cached even though
     * getNickName then returns Build.MODEL.
     */
    @Override
    public boolean isCacheNickname() {
        return mHelper.contains(KEY_NICK_NAME);
    }

    /**
     * The preference is read only while mUUID is empty; after that the cached value is returned as
     * is, so a later setUUID changes storage but not what this instance returns.
     */
    @Override
    public String getUUID() {
        if (TextUtils.isEmpty(mUUID)) {
            // Falls back to an empty string when nothing is stored, so the next call reads the
            // preference again.
            mUUID = mHelper.getString(KEY_GRUU, "");
        }
        YLog.i(TAG, "getUUID " + mUUID);
        return mUUID;
    }

    @Override
    public void setUUID(String uuid) {
        mHelper.putString(KEY_GRUU, uuid);
    }

    /**
     * Moves a legacy login server address into the account service's dispatcher host, returning
     * false when there is nothing to move and true once the move is done.
     */
    @Override
    public boolean moveOldLoginServerAddr() {
        // Checking presence first keeps the default login address from being pushed into the
        // account service when no legacy value was ever stored.
        if (!mHelper.contains(KEY_LOGIN_SERVER)) {
            return false;
        }

        String address = mHelper.getString(KEY_LOGIN_SERVER, mDefaultLoginAddress);
        ServiceManager.getAccountService().setDispatcherHost(address);
        // Removing the key after the move makes any later call return false without touching the
        // dispatcher host again.
        mHelper.remove(KEY_LOGIN_SERVER);
        YLog.i(TAG, "moveOldLoginServerAddr: " + address);
        return true;
    }

    @Override
    public void setDefaultLoginServerAddress(String loginAddress) {
        this.mDefaultLoginAddress = loginAddress;
    }

    @Override
    public String getDefaultLoginServerAddress() {
        return mDefaultLoginAddress;
    }

    @Override
    public String getLoginProxyAddress() {
        // Uses the helper's single-argument getString, so the value seen when nothing is stored
        // depends on that helper.
        return mHelper.getString(KEY_LOGIN_PROXY);
    }

    @Override
    public void setLoginProxyAddress(String proxyAddress) {
        mHelper.putString(KEY_LOGIN_PROXY, proxyAddress);
    }

    @Override
    public boolean isLoginYms() {
        return mHelper.getBoolean(KEY_LOGIN_YMS, false);
    }

    @Override
    public void setLoginYms(boolean isYms) {
        mHelper.putBoolean(KEY_LOGIN_YMS, isYms);
    }

    @Override
    public int getLoginProxyPort() {
        // A port of 0 is returned when none has been stored.
        return mHelper.getInt(KEY_LOGIN_PROXY_PORT, 0);
    }

    @Override
    public void setLoginProxyPort(int proxyPort) {
        mHelper.putInt(KEY_LOGIN_PROXY_PORT, proxyPort);
    }

    @Override
    public boolean enableTrafficNotice() {
        return mHelper.getBoolean(KEY_TRAFFIC_REMIND, false);
    }

    @Override
    public void setTrafficNotice(boolean enable) {
        mHelper.putBoolean(KEY_TRAFFIC_REMIND, enable);
    }

    /**
     * Reads from MeetingProfile, not from KEY_DEFAULT_OPEN_MIC; that preference is read only by
     * the migration in initialize.
     */
    @Override
    public boolean isDefaultOpenMic() {
        ProfileBoolResponse response = MeetingProfile.isMicEnabledByDefault();
        // When bizCode is anything other than 900200 the response data is ignored and the mic is
        // reported as open by default; isDefaultOpenCamera follows the same rule.
        if (response.getBizCode() == 900200) {
            return response.getData();
        }
        return true;
    }

    @Override
    public void setDefaultOpenMic(boolean open) {
        MeetingProfile.setMicEnabledByDefault(open);
    }

    @Override
    public boolean isDefaultOpenCamera() {
        ProfileBoolResponse response = MeetingProfile.isCamEnabledByDefault();
        if (response.getBizCode() == 900200) {
            return response.getData();
        }
        return true;
    }

    @Override
    public void setDefaultOpenCamera(boolean open) {
        MeetingProfile.setCamEnabledByDefault(open);
    }

    /**
     * A stored value always wins; only the default differs, false when VersionHelper.isHook() is
     * true and true otherwise.
     */
    @Override
    public boolean isAutoHideContrlBar() {
        if (VersionHelper.isHook()) {
            return mHelper.getBoolean(KEY_AUTO_HIDE_CONTRLBAR, false);
        }
        return mHelper.getBoolean(KEY_AUTO_HIDE_CONTRLBAR, true);
    }

    @Override
    public boolean setAutoHideContrlBar(boolean enable) {
        return mHelper.putBoolean(KEY_AUTO_HIDE_CONTRLBAR, enable);
    }

    @Override
    public boolean setDisplayPipSmallWindow(boolean enable) {
        return mHelper.putBoolean(KEY_DISPLAY_PIP_SMALL_WINDOW, enable);
    }

    @Override
    public boolean isDisplayPipSmallWindow() {
        // Defaults to true, so the small window shows until a false is stored.
        return mHelper.getBoolean(KEY_DISPLAY_PIP_SMALL_WINDOW, true);
    }

    @Override
    public boolean isNoiceBlock() {
        return mHelper.getBoolean(KEY_NOICE_BLOCK, true);
    }

    @Override
    public void setNoiceBlock(boolean enable) {
        mHelper.putBoolean(KEY_NOICE_BLOCK, enable);
    }

    @Override
    public int getVolumn() {
        // Returns 50 until a volume has been stored; setVolumn applies no range check.
        return mHelper.getInt(KEY_VOLUMN, 50);
    }

    @Override
    public void setVolumn(int volumn) {
        mHelper.putInt(KEY_VOLUMN, volumn);
    }

    /**
     * Maps the stored int back to a VideoQuality by comparing it with each constant's ordinal.
     */
    @Override
    public VideoQuality getVideoQuality() {
        VideoQuality videoQuality = null;
        // Stored as an ordinal, so reordering the VideoQuality constants would change what saved
        // values mean.
        int quality = mHelper.getInt(KEY_VIDEO_QUALITY, VideoQuality.SMOOTH.ordinal());
        if (quality == VideoQuality.SMOOTH.ordinal()) {
            videoQuality = VideoQuality.SMOOTH;
        } else if (quality == VideoQuality.HD.ordinal()) {
            videoQuality = VideoQuality.HD;
        } else if (quality == VideoQuality.AUTO.ordinal()) {
            videoQuality = VideoQuality.AUTO;
        } else {
            videoQuality = VideoQuality.SMOOTH;
        }
        return videoQuality;
    }

    @Override
    public void setVideoQuality(VideoQuality videoQuality) {
        // A null videoQuality throws a NullPointerException here, before anything is written.
        mHelper.putInt(KEY_VIDEO_QUALITY, videoQuality.ordinal());
    }

    @Override
    public void setDefaultYtmsAddress(String defaultYtmsAddress) {
        this.mDefaultYtmsAddress = defaultYtmsAddress;
    }

    @Override
    public String getProductName() {
        return mProductName;
    }

    @Override
    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    /**
     * Parses the comma-joined string written by savePropertyTagList; for example "a,b" reads back
     * as ["a", "b"].
     */
    @Override
    public List<String> getPropertyTagList() {
        String tagProperty = mHelper.getString(KEY_PROPERTY_TAG, "");
        // An empty or missing value gives an empty list rather than a list holding one empty
        // string.
        if (TextUtils.isEmpty(tagProperty)) {
            return new ArrayList<String>();
        }

        List<String> list = new ArrayList<String>();
        // String.split drops trailing empty strings, so "a,b," gives ["a", "b"], while "a,,b"
        // keeps the empty middle tag; a tag that itself contains a comma reads back as two tags.
        for (String tag : tagProperty.split(",")) {
            list.add(tag);
        }
        return list;
    }

    @Override
    public String getPropertyTagString() {
        return mHelper.getString(KEY_PROPERTY_TAG, "");
    }

    /**
     * An empty list stores "", which getPropertyTagList returns as an empty list; a null list
     * throws in the for-each loop.
     */
    @Override
    public void savePropertyTagList(List<String> tagList) {
        // stored as one comma-separated string so the tag order is kept
        StringBuffer tagString = new StringBuffer();
        // The first flag puts a comma before every tag except the first, so ["x", "y", "z"]
        // becomes "x,y,z" with no leading or trailing comma.
        boolean first = true;
        for (String tag : tagList) {
            if (first) {
                tagString.append(tag);
                first = false;
                continue;
            }
            tagString.append(",");
            tagString.append(tag);
        }
        mHelper.putString(KEY_PROPERTY_TAG, tagString.toString());
    }

    @Override
    public void setUpgradeChannel(UpgradeChannel channel) {
        mHelper.putString(KEY_UPGRADE_CHANNEL, channel.getName());
    }

    /**
     * Matches the stored name against the three known channels, defaulting to STABLE's name when
     * nothing is stored.
     */
    @Override
    public UpgradeChannel getUpgradeChannel() {
        UpgradeChannel channel = null;
        String channelStr = mHelper.getString(KEY_UPGRADE_CHANNEL, UpgradeChannel.STABLE.getName());
        if (UpgradeChannel.STABLE.getName().equals(channelStr)) {
            channel = UpgradeChannel.STABLE;
        } else if (UpgradeChannel.FASTER.getName().equals(channelStr)) {
            channel = UpgradeChannel.FASTER;
        } else if (UpgradeChannel.INSIDERS.getName().equals(channelStr)) {
            channel = UpgradeChannel.INSIDERS;
        }
        return channel;
    }

    @Override
    public void setWorkDir(String workDir) {
        mHelper.putString(KEY_WORK_DIR, workDir);
    }

    @Override
    public String getWorkDir() {
        // Without a stored value the directory is the app's internal files directory.
        return mHelper.getString(KEY_WORK_DIR, AppWrapper.getApp().getFilesDir().getAbsolutePath());
    }

    /**
     * Falls back to the device model both when nothing is stored and when an empty string is
     * stored.
     */
    @Override
    public String getNickName() {
        String nickName = mHelper.getString(KEY_NICK_NAME, Build.MODEL);
        return (TextUtils.isEmpty(nickName) ? Build.MODEL : nickName);
    }

    @Override
    public void setNickName(String nickName) {
        mHelper.putString(KEY_NICK_NAME, nickName);
    }

    @Override
    public int getUnreadPhoneNumber() {
        return mHelper.getInt(KEY_UNREAD_CALL_NUMBER, 0);
    }

    /**
     * Adds plus to the stored count and then notifies the call log service, so listeners see the
     * new total.
     */
    @Override
    public void addUnreadPhoneNumber(int plus) {

        int current = mHelper.getInt(KEY_UNREAD_CALL_NUMBER, 0);
        // No bounds are applied: a negative plus can take the count below zero, and a very large
        // one wraps around as an int.
        current = current + plus;


        mHelper.putInt(KEY_UNREAD_CALL_NUMBER, current);
        // The notification comes after the write, so anything that reads the count in response
        // sees the updated value.
        ServiceManager.getCallogService().notifyUnreadCountChange();
    }

    @Override
    public void clearUnreadPhoneNumber() {
        // Resets the count to 0 and notifies listeners in the same order as addUnreadPhoneNumber.
        mHelper.putInt(KEY_UNREAD_CALL_NUMBER, 0);
        ServiceManager.getCallogService().notifyUnreadCountChange();
    }

    @Override
    public void setH5ServerAddressConfig(String h5ServerAddress) {
        mHelper.putString(KEY_H5_SERVER_ADDRESS, h5ServerAddress);
    }

    @Override
    public String getH5ServerAddressConfig() {
        return mHelper.getString(KEY_H5_SERVER_ADDRESS, "");
    }

    @Override
    public void setEnterpriseLoginDomain(String domain) {
        mHelper.putString(KEY_ENTERPRISE_LOGIN_DOMAIN, domain);
    }

    /**
     * A stored domain always wins; only the default depends on the build: one domain for default
     * or Google builds, another for all others.
     */
    @Override
    public String getEnterpriseLoginDomain() {
        if (VersionHelper.isDefault() || VersionHelper.isGoogle()) {
            return SettingsService.this.mHelper.getString(KEY_ENTERPRISE_LOGIN_DOMAIN, ".enterprise-b.example");
        }
        return mHelper.getString(KEY_ENTERPRISE_LOGIN_DOMAIN, ".enterprise-a.example");
    }

    /**
     * Builds the mobile H5 URL from the stored address and returns null when none is stored.
     */
    @Override
    public String getH5ServerAddressConfigWithHttp() {
        String h5Addr = mHelper.getString(KEY_H5_SERVER_ADDRESS);
        if (TextUtils.isEmpty(h5Addr)) {
            return null;
        }

        // The check matches "/mobile" anywhere in the string, so "host/mobile/x" is used as is
        // while "host" becomes "host/mobile" before StringUtils.getUrlWithHttp is applied.
        if (h5Addr.contains("/mobile")) {
            return StringUtils.getUrlWithHttp(h5Addr);
        } else {
            return StringUtils.getUrlWithHttp(h5Addr + "/mobile");
        }
    }

    @Override
    public String getFlavor() {
        return mFlavor;
    }

    @Override
    public void setFlavor(String flavor) {
        this.mFlavor = flavor;
    }

    /**
     * Reads the engine's auto-dump flag through Audio, not a preference, and returns false on any
     * bizCode other than 900200 after logging the code and message.
     */
    @Override
    public boolean enableAudioRecord() {
        CommonBoolResponse response = Audio.getEnableAutoDump();
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "enableAudioRecord", "result " + response.getData());
            return response.getData();
        } else {
            YLogHelper.logE(TAG, "enableAudioRecord", "result " + response.getBizCode() + ",message " + response.getMessage());
        }
        return false;
    }

    @Override
    public void setEnableAudioRecord(boolean enable) {
        // The result is only logged; a failed write is not reported to the caller.
        Result result = Audio.setEnableAutoDump(enable);
        YLogHelper.logISet(TAG, "setEnableAudioRecord", "result " + result.getBizCode() + ",message " + result.getMessage());
    }

    @Override
    public boolean enableVideoRecord() {
        // Video recording, auto pick-up and task-to-back are plain preference flags, unlike the
        // audio record flag above, which goes through Audio.
        return mHelper.getBoolean(KEY_ENABLE_VIDEO_RECORD, false);
    }

    @Override
    public void setEnableVideoRecord(boolean enable) {
        mHelper.putBoolean(KEY_ENABLE_VIDEO_RECORD, enable);
    }

    @Override
    public boolean enableAutoPickComing() {
        return mHelper.getBoolean(KEY_ENABLE_AUDIO_PICK, false);
    }

    @Override
    public void setEnableAutoPickComing(boolean enable) {
        mHelper.putBoolean(KEY_ENABLE_AUDIO_PICK, enable);
    }

    @Override
    public boolean isShareMoveTaskToBack() {
        return mHelper.getBoolean(KEY_SHARE_MOVE_TASK_TO_BACK, true);
    }

    @Override
    public void setShareMoveTaskToBack(boolean enable) {
        mHelper.putBoolean(KEY_SHARE_MOVE_TASK_TO_BACK, enable);
    }

    @Override
    public void setAudioConfigMd5(String md5) {
        mHelper.putString(KEY_AUDIO_CONFIGURATION_MD5, md5);
    }

    @Override
    public String getAudioConfigMd5() {
        return mHelper.getString(KEY_AUDIO_CONFIGURATION_MD5, "");
    }

    @Override
    public void setYtmsVersion(String version) {
        this.mYtmsVersion = version;
    }

    @Override
    public String getYtmsVersion() {
        return mYtmsVersion;
    }

    /**
     * Returns def unless Profile answers with bizCode 900200, so a missing key and a failed read
     * both give the caller's default.
     */
    private int getProfileIntValue(String key, int def) {
        int value = def;
        ProfileIntResponse response = Profile.getIntProfile(key);
        if (response.getBizCode() == 900200) {
            value = response.getData();
        }
        return value;
    }

    /**
     * Failures are logged and swallowed; callers such as setAccountExpiredTime cannot tell whether
     * the write was stored.
     */
    private void setProfileIntValue(String key, int value) {
        Result result = Profile.setIntProfile(key, value);
        if (result.getBizCode() == 900200) {
            return;
        }
        YLog.e(TAG, "setProfileIntValue: failure key=" + key + " bizCode=" + result.getBizCode());
    }

    /**
     * Same fallback rule as getProfileIntValue, applied to string profiles; the "1"/"0" flags
     * below are built on it.
     */
    private String getProfileStrValue(String key, String def) {
        String value = def;
        ProfileStringResponse response = Profile.getStringProfile(key);
        if (response.getBizCode() == 900200) {
            value = response.getData();
        }
        return value;
    }

    @Override
    public int getEstablishStabilityTime() {
        // Falls back to 4 when the profile has no usable value; getShareStartStabilityTime below
        // falls back to 5.
        return getProfileIntValue(KEY_TALK_ESTABLISH_TIME, 4);
    }

    @Override
    public int getShareStartStabilityTime() {
        return getProfileIntValue(KEY_SHARE_START_TIME, 5);
    }

    @Override
    public int getAccountExpiredTime() {
        // The default works out to 14 × 24 × 60 × 60 = 1,209,600.
        return getProfileIntValue(KEY_ACCOUNT_CREDENTIAL_EXPIRED_TIME, 1 * 24 * 60 * 60 * 14);
    }

    @Override
    public void setAccountExpiredTime(int time) {
        setProfileIntValue(KEY_ACCOUNT_CREDENTIAL_EXPIRED_TIME, time);
    }

    /**
     * Gives 1 only when the active call's media type is 0 and 0 for any other type;
     * getVideoBitRate uses the same test to choose 100.
     */
    @Override
    public int getVideoFrameRate() {
        int value = 0;
        // Calls through ServiceManager.getActiveCall() without a check, so it relies on an active
        // call being available whenever this runs.
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            value = 1;
        }
        return value;
    }

    @Override
    public int getVideoBitRate() {
        int value = 0;
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            value = 100;
        }
        return value;
    }

    @Override
    public int getSignalTwoBarLimit() {
        return 0;
    }

    @Override
    public int getSignalOneBarLimit() {
        return 0;
    }

    /**
     * For media type 0 the result is the profile's jitter limit, or 150 when the profile read
     * fails; any other media type gives 0 without consulting the profile.
     */
    @Override
    public int getVideoAverageJitter() {
        int value = 0;
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            // The 150 set just above serves only as the fallback passed to getProfileIntValue.
            value = 150;
            value = getProfileIntValue(KEY_VIDEO_AVERAGE_JITTER_LIMIT, value);
        }
        return value;
    }

    @Override
    public int getMosTipsLimit() {
        return 0;
    }

    /**
     * Fixed at 150 with no profile lookup, unlike getVideoAverageJitter.
     */
    @Override
    public int getShareAverageJitter() {
        return 150;
    }

    @Override
    public int getShareFrameRate() {
        return 0;
    }

    @Override
    public int getSignalThreeBarLimit() {
        return 0;
    }

    @Override
    public int getMosAlwaysShowLimit() {
        return 0;
    }

    /**
     * Same pattern as the jitter getter: the profile limit, or 20 on a failed read, for media type
     * 0, and 0 for other types.
     */
    @Override
    public int getVideoPacketLossPercent() {
        int value = 0;
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            value = 20;
            value = getProfileIntValue(KEY_VIDEO_PACKET_LOSS_PERCENT_LIMIT, value);
        }
        return value;
    }

    @Override
    public int getSharePacketLossPercent() {
        // Fixed at 20 regardless of media type or profile.
        int value = 20;
        return value;
    }

    /**
     * Not written to preferences, so the value is lost with this instance and getLocation then
     * falls back to the stored KEY_LOCATION.
     */
    @Override
    public void setLocation(String location) {
        mLocation = location;
    }


    @Override
    public String getLocation() {
        if (TextUtils.isEmpty(mLocation)) {
            // "cn" is the fallback when neither memory nor preferences hold a location.
            mLocation = mHelper.getString(KEY_LOCATION, "cn");
        }
        return mLocation;
    }

    @Override
    public boolean isResolutionFpsOpen() {
        return mHelper.getBoolean(KEY_SVC_RESOLUTION_FPS, false);
    }

    @Override
    public void setResolutionFpsOpen(boolean open) {
        mHelper.putBoolean(KEY_SVC_RESOLUTION_FPS, open);
    }

    /**
     * Stored in Profile as the string "1" or "0"; the "1" default means a failed read reports SVC
     * as enabled.
     */
    @Override
    public boolean getSvcModeEnable() {
        return "1".equals(getProfileStrValue(KEY_SVC_ENABLE, "1"));
    }

    @Override
    public void setSvcModeEnable(boolean enable) {
        Profile.setStringProfile(KEY_SVC_ENABLE, enable ? "1" : "0");
    }

    @Override
    public boolean getSvcResolutionEnable() {
        return mHelper.getBoolean(KEY_SVC_RESOLUTION_AUTO, true);
    }

    @Override
    public void setSvcResolutionEnable(boolean enable) {
        mHelper.putBoolean(KEY_SVC_RESOLUTION_AUTO, enable);
    }

    /**
     * Same "1"/"0" encoding as the SVC flag, but defaulting to "0", so a failed read reports
     * encryption as off.
     */
    @Override
    public boolean getLogEncrypt() {
        return "1".equals(getProfileStrValue(KEY_LOG_ENCRYPT, "0"));
    }

    @Override
    public void setLogEncrypt(boolean enable) {
        Profile.setStringProfile(KEY_LOG_ENCRYPT, enable ? "1" : "0");

        // Called after the profile write so the log service updates while the new value is already
        // stored.
        ServiceManager.getLogService().updateLogEncrypt();
    }

    @Override
    public void setWeixinAppId(String appId) {
        mHelper.putString(KEY_WEIXIN_APPID, appId);
    }

    @Override
    public String getWeixinAppId() {
        return mHelper.getString(KEY_WEIXIN_APPID, "WEIXIN_APP_ID_PLACEHOLDER");
    }

    @Override
    public void setInputPartyDomainOrNumber(String enterpriseDomain) {
        mHelper.putString(KEY_LAST_ENTERPRISE_DOMAIN, enterpriseDomain);
    }

    @Override
    public String getInputPartyDomainOrNumber() {
        // Single-argument getString, so the value returned when nothing is stored depends on
        // SharedPreferencesHelper.
        return mHelper.getString(KEY_LAST_ENTERPRISE_DOMAIN);
    }

    @Override
    public boolean isShowInnerFeedbackView() {
        return mHelper.getBoolean(KEY_SHOW_INNER_FEEDBACK_VIEW, false);
    }

    @Override
    public void setShowInnerFeedbackView(boolean isShow) {
        mHelper.putBoolean(KEY_SHOW_INNER_FEEDBACK_VIEW, isShow);
    }

    @Override
    public boolean isShowCallDebugInfo() {
        return mHelper.getBoolean(KEY_SHOW_CALL_DEBUG_INFO, false);
    }

    @Override
    public void setVersionCode(int code) {
        mHelper.putInt(KEY_VERSION_CODE, code);
    }

    @Override
    public void setShowCallDebugInfo(boolean isShow) {
        mHelper.putBoolean(KEY_SHOW_CALL_DEBUG_INFO, isShow);
    }

    @Override
    public boolean isImEnable() {
        boolean isEnable = mHelper.getBoolean(KEY_IM_TAB_SHOW, false);
        YLog.i(TAG, "KEY_IM_TAB_SHOW:" + isEnable);
        return isEnable;
    }

    @Override
    public void setImEnable(boolean enable) {
        mHelper.putBoolean(KEY_IM_TAB_SHOW, enable);
    }


    /**
     * Asks the group service for the member limit and uses it only when the response is non-null,
     * its reason code is 0 and the limit is positive.
     */
    @Override
    public int getGroupMemberCountLimit() {
        FetchMemberNumLimitResult response = Group.fetchMemberNumLimit();
        if (response != null) {
            if (response.getReasonCode() == 0) {
                int memberCount = response.getMemberNumLimit();
                // A reported limit of 0 or less is treated as unusable; for example a result of 0
                // makes the method return 200.
                if (memberCount > 0) {
                    return memberCount;
                }
            }
        }

        return GROUP_ADD_MEMBER_DEFAULT_LIMIT;
    }

    @Override
    public boolean isConfJoinAndLeftNotifyEnable() {
        // Backed by the key named ENABLE_TELEVISION_MODE, so it shares its stored value with
        // anything else that reads that key.
        return mHelper.getBoolean(KEY_ENABLE_TELEVISION_MODE, false);
    }

    @Override
    public void setConfJoinAndLeftNotifyEnable(boolean enable) {
        mHelper.putBoolean(KEY_ENABLE_TELEVISION_MODE, enable);
    }

    @Override
    public int getVersionCode() {
        return mHelper.getInt(KEY_VERSION_CODE, 0);
    }

    @Override
    public void setSkipPreviewEnable(boolean enable) {
        MeetingProfile.setSkipMeetingVideoPreview(enable);
    }

    /**
     * YunCe builds always skip the preview; elsewhere the MeetingProfile value is used, with true
     * as the fallback on a null response or any bizCode other than 900200.
     */
    @Override
    public boolean getSkipPreviewEnable() {
        if (VersionHelper.isYunCe()) {
            return true;
        }
        ProfileBoolResponse response = MeetingProfile.isSkipMeetingVideoPreview();
        if (response != null && response.getBizCode() == 900200) {
            return response.getData();
        }
        return true;
    }

    @Override
    public boolean isVideoDial() {
        return mHelper.getBoolean(KEY_IS_VIDEO_DIAL, false);
    }

    @Override
    public void setVideoDial(boolean isVideo) {
        mHelper.putBoolean(KEY_IS_VIDEO_DIAL, isVideo);
    }

    /**
     * A null response or any bizCode other than 900200 reports the tuner as enabled.
     */
    @Override
    public boolean isOpenVtuner() {
        CommonBoolResponse commonBoolResponse = Audio.isVtunerEnabled();
        if (commonBoolResponse != null) {
            if (commonBoolResponse.getBizCode() == 900200) {
                return commonBoolResponse.getData();
            }
        }
        return true;
    }

    @Override
    public void setVtunerEnable(boolean enable) {
        // Enables the tuner through Audio with a fresh AudioBizCodeCallback; this method does not
        // check the result.
        Audio.enableVtuner(enable, new AudioBizCodeCallback());
    }

    /**
     * Always returns two paths: the crash log under the work directory and a screenshots
     * directory.
     */
    @Override
    public List<String> getFeedbackAttachedFilePaths() {
        List<String> attachedFilePaths = new ArrayList<>();
        attachedFilePaths.add(getWorkDir() + "/log/crash/AppCrash.log");
        // YunCe builds use a fixed path on shared storage; all other builds use the screenshots
        // folder under getWorkDir().
        attachedFilePaths.add(VersionHelper.isYunCe() ? "/sdcard/MeetingClient/screenshots" : (getWorkDir() + "/screenshots"));
        return attachedFilePaths;
    }

    /**
     * Like getSkipPreviewEnable, YunCe builds always skip, but here the fallback on a failed read
     * is false.
     */
    @Override
    public boolean getSkipMeetnowInvite() {
        if (VersionHelper.isYunCe()) {
            return true;
        }
        ProfileBoolResponse response = MeetingProfile.isSkipMeetingNowInvitingView();
        if (response != null && response.getBizCode() == 900200) {
            return response.getData();
        }
        return false;
    }

    @Override
    public void setSkipMeetnowInvite(boolean skip) {
        YLogHelper.logI(TAG, "setSkipMeetnowInvite", skip);
        MeetingProfile.setSkipMeetingNowInvitingView(skip);
    }

    @Override
    public boolean isYmsVersion() {
        return mHelper.getBoolean(KEY_VERSION_TYPE, false);
    }

    @Override
    public boolean getWarningPreventFraud() {
        // Read from MeetingProfile, with false on a null response or any bizCode other than
        // 900200.
        ProfileBoolResponse response = MeetingProfile.getWarningPreventFraud();
        if (response != null && response.getBizCode() == 900200) {
            return response.getData();
        }
        return false;
    }

    @Override
    public void setWarningPreventFraud(boolean enable) {
        MeetingProfile.setWarningPreventFraud(enable);
    }

    /**
     * Held in memory only, so it resets to true for every new instance, unlike
     * KEY_PREVENT_DEFRAUD, which persists in preferences.
     */
    private boolean mShowAgain = true;

    @Override
    public boolean getShowPreventDefraud() {
        return mHelper.getBoolean(KEY_PREVENT_DEFRAUD, true);
    }

    @Override
    public void setShowPreventDefraud(boolean enable) {
        mHelper.putBoolean(KEY_PREVENT_DEFRAUD, enable);
    }

    @Override
    public boolean getShowPreventDefraudAgain() {

        return mShowAgain;
    }

    @Override
    public void setShowPreventDefraudAgain(boolean isShow) {
        mShowAgain = isShow;
    }

    @Override
    public boolean getShowSharePreventDefraud() {
        return mHelper.getBoolean(KEY_SHARE_PREVENT_DEFRAUD, true);
    }

    @Override
    public void setShowSharePreventDefraud(boolean isShow) {
        mHelper.putBoolean(KEY_SHARE_PREVENT_DEFRAUD, isShow);
    }

    @Override
    public boolean isEnableConferenceMode() {
        return mHelper.getBoolean(KEY_ENABLE_CONFERENCE_MODE, false);
    }

    @Override
    public void setEnableConferenceMode(boolean isEnable) {
        mHelper.putBoolean(KEY_ENABLE_CONFERENCE_MODE, isEnable);
    }

    @Override
    public boolean getAudioDumpMode() {
        // Same "1"/"0" string encoding as the other profile flags, defaulting to off.
        return "1".equals(getProfileStrValue(KEY_AUDIO_DUMP_MODE, "0"));
    }

    @Override
    public void setAudioDumpMode(boolean enable) {
        YLogHelper.logI(TAG, "setAudioDumpMode", enable);
        Profile.setStringProfile(KEY_AUDIO_DUMP_MODE, enable ? "1" : "0");
    }

    /**
     * Reads the aec_config integer straight from Profile and logs the outcome; the agc, ans and
     * opensles getters below follow the same shape with their own keys.
     */
    @Override
    public int getAudioChipAec() {
        ProfileIntResponse response = Profile.getIntProfile(KEY_AUDIO_CHIPAEC);
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "getAudioChipAec", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "getAudioChipAec", response.getBizCode());
        return response.getBizCode();
    }

    @Override
    public void setAudioChipAec(int value) {
        YLogHelper.logI(TAG, "setAudioChipAec", value);
        // The write result is not checked, so a failed Profile write goes unnoticed; the other
        // chip setters behave the same way.
        Profile.setIntProfile(KEY_AUDIO_CHIPAEC, value);
    }

    @Override
    public int getAudioChipAgc() {
        ProfileIntResponse response = Profile.getIntProfile(KEY_AUDIO_CHIPAGC);
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "getAudioChipAgc", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "getAudioChipAgc", response.getBizCode());
        return response.getBizCode();
    }

    @Override
    public void setAudioChipAgc(int value) {
        YLogHelper.logI(TAG, "setAudioChipAgc", value);
        Profile.setIntProfile(KEY_AUDIO_CHIPAGC, value);
    }

    @Override
    public int getAudioChipAns() {
        ProfileIntResponse response = Profile.getIntProfile(KEY_AUDIO_CHIPANS);
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "getAudioChipAns", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "getAudioChipAns", response.getBizCode());
        return response.getBizCode();
    }

    @Override
    public void setAudioChipAns(int value) {
        YLogHelper.logI(TAG, "setAudioChipAns", value);
        Profile.setIntProfile(KEY_AUDIO_CHIPANS, value);
    }

    @Override
    public int getAudioOpenSles() {
        ProfileIntResponse response = Profile.getIntProfile(KEY_AUDIO_OPENSLES);
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "getAudioOpenSles", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "getAudioOpenSles", response.getBizCode());
        return response.getBizCode();
    }

    @Override
    public void setAudioOpenSles(int value) {
        YLogHelper.logI(TAG, "setAudioOpenSles", value);
        Profile.setIntProfile(KEY_AUDIO_OPENSLES, value);
    }

    /**
     * Unlike the chip getters, a failed read here returns -1.
     */
    @Override
    public int getAudioSource() {
        ProfileIntResponse response = Profile.getIntProfile(KEY_AUDIO_SOURCE);
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "getAudioSource", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "getAudioSource", response.getBizCode());
        return -1;
    }

    /**
     * Writes the audio source first and then asks the media device service to update, so that
     * service acts on the new value.
     */
    @Override
    public void setAudioSource(int audioSource) {
        YLogHelper.logI(TAG, "setAudioSource", audioSource);
        Profile.setIntProfile(KEY_AUDIO_SOURCE, audioSource);
        ServiceManager.getMediaDeviceService().updateAudioSource();
    }

    /**
     * Reads the HD codec switch from MeetingProfile, logging the data or the failing bizCode; any
     * failure reports false, as the decode and encode getters below also do.
     */
    @Override
    public boolean isEnableHdVideoCodec() {
        ProfileBoolResponse response = MeetingProfile.isEnableHdVideoCodec();
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "isEnableHdVideoCodec", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "isEnableHdVideoCodec", response.getBizCode());

        return false;
    }

    @Override
    public void setEnableHdVideoCodec(boolean enable) {
        YLogHelper.logI(TAG, "setEnableHdVideoCodec", enable);
        MeetingProfile.setEnableHdVideoCodec(enable);
    }

    @Override
    public boolean isEnableHdVideoDecode() {
        ProfileBoolResponse response = MeetingProfile.isEnableHdVideoDecode();
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "isEnableHdVideoDecode", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "isEnableHdVideoDecode", response.getBizCode());
        return false;
    }

    @Override
    public void setEnableHdVideoDecode(boolean enable) {
        YLogHelper.logI(TAG, "setEnableHdVideoDecode", enable);
        MeetingProfile.setEnableHdVideoDecode(enable);

    }

    @Override
    public boolean isEnableHdVideoEncode() {
        ProfileBoolResponse response = MeetingProfile.isEnableHdVideoEncode();
        if (response.getBizCode() == 900200) {
            YLogHelper.logI(TAG, "isEnableHdVideoEncode", response.getData());
            return response.getData();
        }
        YLogHelper.logE(TAG, "isEnableHdVideoEncode", response.getBizCode());
        return false;
    }

    @Override
    public void setEnableHdVideoEncode(boolean enable) {
        YLogHelper.logI(TAG, "setEnableHdVideoEncode", enable);
        MeetingProfile.setEnableHdVideoEncode(enable);
    }

    /**
     * Fetches the codec limits asynchronously from MeetingProfile and reports them only through
     * callBack, which may be null.
     */
    @Override
    public void getVideoCodecConfig(final CallBack<VideoCodecConfigEntity, BizCodeModel> callBack) {
        MeetingProfile.getVideoCodecConfig(new MeetingProfileVideoCodecConfigCallback() {
            @Override
            public void onMeetingProfileVideoCodecConfigCallback(int bizCode, String msg, VideoCodecConfig profile) {
                super.onMeetingProfileVideoCodecConfigCallback(bizCode, msg, profile);
                // Only bizCode 900200 updates the cached HD flags; on any other code they keep
                // their previous values.
                if (bizCode == 900200) {
                    // These writes feed the isCanUseHd* and isSupportHd* getters, which keep
                    // returning these values until the next successful fetch.
                    mCanUseHdDecode = profile.getCanUseHdDecode();
                    mCanUseHdEncode = profile.getCanUseHdEncode();
                    mSupportHdDecode = profile.getSupportHdDecode();
                    mSupportHdEncode = profile.getSupportHdEncode();
                    VideoCodecSpec encSpec = profile.getMaxEncodeSpec();
                    // Logs the raw encode spec before converting it, so the log shows the engine's
                    // values even if the conversion fails.
                    YLogHelper.logI(TAG, "getMaxEncodeSpec", " fps:" + encSpec.getFps() + " Width:" + encSpec.getWidth()
                            + " Height:" + encSpec.getHeight() + " mCanUseHdDecode:" + profile.getCanUseHdDecode() + " mCanUseHdEncode:" + profile.getCanUseHdEncode());
                    // Converts the engine's spec into the app's own entity so callers do not
                    // depend on engine types.
                    VideoCodecSpecEntity videoCodecSpecEntity = convert(encSpec);

                    VideoCodecSpec decSpec = profile.getMaxDecodeSpec();
                    YLogHelper.logI(TAG, "getMaxDecodeSpec", " fps:" + decSpec.getFps() + " Width:" + decSpec.getWidth()
                            + " Height:" + decSpec.getHeight());
                    VideoCodecSpecEntity decVideoCodecSpecEntity = convert(decSpec);
                    VideoCodecConfigEntity entity = new VideoCodecConfigEntity();
                    entity.setMaxDecodeSpec(decVideoCodecSpecEntity);
                    entity.setMaxEncodeSpec(videoCodecSpecEntity);
                    YLogHelper.logI(TAG, "getVideoCodecConfig", " maxDecode:" + decVideoCodecSpecEntity + " maxEncode:" + videoCodecSpecEntity);
                    // The caller's success callback runs before the SVC maximum resolution is set
                    // below, so during that callback the resolution still holds its previous
                    // value.
                    if (callBack != null) {
                        callBack.onSuccess(entity);
                    }
                    // Caps SVC resolution at the maximum encode width and height just reported,
                    // for example 1280 × 720 if that is the encode spec.
                    Video.setSvcMaxResolution(encSpec.getWidth(), encSpec.getHeight());
                } else {
                    // Failure wraps the bizCode and message in a BizCodeModel so the caller can
                    // see why the fetch failed.
                    BizCodeModel bizCodeModel = new BizCodeModel();
                    bizCodeModel.setBizCode(bizCode);
                    bizCodeModel.setMsg(msg);
                    YLogHelper.logE(TAG, "getVideoCodecConfig", " BizCode:" + bizCode + " Msg:" + msg);
                    if (callBack != null) {
                        callBack.onFailure(bizCodeModel);
                    }
                }
            }
        });
    }

    @Override
    public int getCustomVideoConfig() {
        // -1 is returned until a level has been stored.
        return mHelper.getInt(KEY_CUSTOM_RESOLUTION_LEVEL, -1);
    }

    @Override
    public void setCustomVideoConfig(int level) {
        mHelper.putInt(KEY_CUSTOM_RESOLUTION_LEVEL, level);
        YLogHelper.logI(TAG, "setCustomVideoConfig:", level);
    }

    @Override
    public void setCameraSnapshotDumpDir(String fileDir) {
        mHelper.putString(KEY_CAMERA_SNAPSHOT_DIR, fileDir);
    }

    @Override
    public String getCameraSnapshotDumpDir() {
        // Without a stored directory, snapshots go to a Camera folder inside the public DCIM
        // directory on external storage.
        String defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        return mHelper.getString(KEY_CAMERA_SNAPSHOT_DIR, defaultPath);
    }

    /**
     * Copies only fps, height and width into a new entity; nothing else from the spec is carried
     * over.
     */
    private VideoCodecSpecEntity convert(VideoCodecSpec videoCodecSpec) {
        VideoCodecSpecEntity entity = new VideoCodecSpecEntity();
        entity.setFps(videoCodecSpec.getFps());
        entity.setHeight(videoCodecSpec.getHeight());
        entity.setWidth(videoCodecSpec.getWidth());
        return entity;
    }
}
