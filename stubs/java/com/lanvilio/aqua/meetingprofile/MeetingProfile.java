package com.lanvilio.aqua.meetingprofile;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.core.Store;
import com.lanvilio.aqua.meetingprofile.callbacks.MeetingProfileVideoCodecConfigCallback;
import com.lanvilio.aqua.meetingprofile.types.ProfileBoolResponse;
import com.lanvilio.aqua.meetingprofile.types.VideoCodecConfig;
import com.lanvilio.aqua.meetingprofile.types.VideoCodecSpec;

/**
 * Stand-in for the native core's MeetingProfile module: the meeting settings the core keeps
 * (camera and mic on by default, skipping the preview and the invite view, the fraud warning, HD
 * video), in the store "meetingprofile" under the work dir. A setting never made answers 900404,
 * so the caller keeps its default. The codec answer describes the software codec of this host:
 * 1280x720 at 30 fps both ways, no HD.
 */
public class MeetingProfile {
    private static final String MIC = "micEnabledByDefault";
    private static final String CAMERA = "camEnabledByDefault";
    private static final String SKIP_PREVIEW = "skipMeetingVideoPreview";
    private static final String SKIP_INVITING = "skipMeetingNowInvitingView";
    private static final String PREVENT_FRAUD = "warningPreventFraud";
    private static final String HD_CODEC = "enableHdVideoCodec";
    private static final String HD_DECODE = "enableHdVideoDecode";
    private static final String HD_ENCODE = "enableHdVideoEncode";

    public static ProfileBoolResponse isMicEnabledByDefault() {
        return get(MIC);
    }

    public static Result setMicEnabledByDefault(boolean enable) {
        return set(MIC, enable);
    }

    public static ProfileBoolResponse isCamEnabledByDefault() {
        return get(CAMERA);
    }

    public static Result setCamEnabledByDefault(boolean enable) {
        return set(CAMERA, enable);
    }

    public static ProfileBoolResponse isSkipMeetingVideoPreview() {
        return get(SKIP_PREVIEW);
    }

    public static Result setSkipMeetingVideoPreview(boolean skip) {
        return set(SKIP_PREVIEW, skip);
    }

    public static ProfileBoolResponse isSkipMeetingNowInvitingView() {
        return get(SKIP_INVITING);
    }

    public static Result setSkipMeetingNowInvitingView(boolean skip) {
        return set(SKIP_INVITING, skip);
    }

    public static ProfileBoolResponse getWarningPreventFraud() {
        return get(PREVENT_FRAUD);
    }

    public static Result setWarningPreventFraud(boolean enable) {
        return set(PREVENT_FRAUD, enable);
    }

    public static ProfileBoolResponse isEnableHdVideoCodec() {
        return get(HD_CODEC);
    }

    public static Result setEnableHdVideoCodec(boolean enable) {
        return set(HD_CODEC, enable);
    }

    public static ProfileBoolResponse isEnableHdVideoDecode() {
        return get(HD_DECODE);
    }

    public static Result setEnableHdVideoDecode(boolean enable) {
        return set(HD_DECODE, enable);
    }

    public static ProfileBoolResponse isEnableHdVideoEncode() {
        return get(HD_ENCODE);
    }

    public static Result setEnableHdVideoEncode(boolean enable) {
        return set(HD_ENCODE, enable);
    }

    public static void getVideoCodecConfig(MeetingProfileVideoCodecConfigCallback callback) {
        Core.post(() -> {
            VideoCodecConfig config = new VideoCodecConfig();
            config.setSupportHdEncode(false);
            config.setSupportHdDecode(false);
            config.setCanUseHdEncode(false);
            config.setCanUseHdDecode(false);
            config.setMaxEncodeSpec(spec());
            config.setMaxDecodeSpec(spec());
            callback.onMeetingProfileVideoCodecConfigCallback(Core.SUCCESS, "", config);
        });
    }

    private static VideoCodecSpec spec() {
        VideoCodecSpec spec = new VideoCodecSpec();
        spec.setWidth(1280);
        spec.setHeight(720);
        spec.setFps(30);
        return spec;
    }

    private static ProfileBoolResponse get(String key) {
        Store store = Core.store("meetingprofile");
        ProfileBoolResponse response = new ProfileBoolResponse();
        response.setMessage("");
        if (store.contains(key)) {
            response.setBizCode(Core.SUCCESS);
            response.setData(store.getBoolean(key, false));
        } else {
            response.setBizCode(Core.NOT_FOUND);
        }
        return response;
    }

    private static Result set(String key, boolean value) {
        Core.store("meetingprofile").put(key, value);
        return Core.result(Core.SUCCESS, "");
    }
}
