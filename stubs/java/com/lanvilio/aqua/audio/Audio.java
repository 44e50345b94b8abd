package com.lanvilio.aqua.audio;

import com.lanvilio.aqua.audio.callbacks.AudioBizCodeCallback;
import com.lanvilio.aqua.audio.types.CommonBoolResponse;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.core.Core;

/**
 * Stand-in for the native core's Audio module, as far as settings go: whether the audio of a
 * meeting is dumped to files and whether the voice tuner is on, kept in the store "audio" under
 * the work dir. Both are off until turned on.
 */
public class Audio {
    private static final String AUTO_DUMP = "enableAutoDump";
    private static final String VTUNER = "vtunerEnabled";

    public static CommonBoolResponse getEnableAutoDump() {
        return get(AUTO_DUMP);
    }

    public static Result setEnableAutoDump(boolean enable) {
        Core.store("audio").put(AUTO_DUMP, enable);
        return Core.result(Core.SUCCESS, "");
    }

    public static CommonBoolResponse isVtunerEnabled() {
        return get(VTUNER);
    }

    public static void enableVtuner(boolean enable, AudioBizCodeCallback callback) {
        Core.post(() -> {
            Core.store("audio").put(VTUNER, enable);
            callback.onAudioBizCodeCallback(Core.SUCCESS, "");
        });
    }

    private static CommonBoolResponse get(String key) {
        CommonBoolResponse response = new CommonBoolResponse();
        response.setBizCode(Core.SUCCESS);
        response.setMessage("");
        response.setData(Core.store("audio").getBoolean(key, false));
        return response;
    }
}
