package com.lanvilio.aqua.profile;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.core.Store;
import com.lanvilio.aqua.profile.types.ProfileIntResponse;
import com.lanvilio.aqua.profile.types.ProfileStringResponse;

/**
 * Stand-in for the native core's Profile module: named settings of the core (media, network
 * stability limits, account life), kept in the store "profile" under the work dir. A name never
 * set answers 900404, so the caller keeps its default.
 */
public class Profile {

    public static ProfileIntResponse getIntProfile(String key) {
        ProfileIntResponse response = new ProfileIntResponse();
        Store store = Core.store("profile");
        response.setMessage("");
        if (store.contains(key)) {
            response.setBizCode(Core.SUCCESS);
            response.setData(store.getInt(key, 0));
        } else {
            response.setBizCode(Core.NOT_FOUND);
        }
        return response;
    }

    public static Result setIntProfile(String key, int value) {
        Core.store("profile").put(key, value);
        return Core.result(Core.SUCCESS, "");
    }

    public static ProfileStringResponse getStringProfile(String key) {
        ProfileStringResponse response = new ProfileStringResponse();
        Store store = Core.store("profile");
        response.setMessage("");
        if (store.contains(key)) {
            response.setBizCode(Core.SUCCESS);
            response.setData(store.getString(key, ""));
        } else {
            response.setBizCode(Core.NOT_FOUND);
        }
        return response;
    }

    public static Result setStringProfile(String key, String value) {
        Core.store("profile").put(key, value);
        return Core.result(Core.SUCCESS, "");
    }
}
