package com.lanvilio.aqua.commonprofile.types;

import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.core.NativeHeap;

import java.io.File;

/**
 * Stand-in for the native core's commonprofile JNI: where the common profile (the settings shared
 * by the apps of a device) is saved, kept in the store "commonprofile"; the path defaults to
 * work dir/commonprofile. Each answer is a pointer into the stand-in's heap that the SWIG
 * wrappers take over.
 */
public class commonprofileJNI {
    private static final String KEY_PATH = "savePath";

    public static long commonprofile_setCommonProfileSavePath(String path) {
        Core.store("commonprofile").put(KEY_PATH, path);
        return NativeHeap.alloc(Core.result(Core.SUCCESS, ""));
    }

    public static long commonprofile_getCommonProfileSavePath() {
        return NativeHeap.alloc(new CommonProfileSavePathResponse(Core.SUCCESS, "", savePath()));
    }

    /**
     * Makes the save path's dir; true when it is there.
     */
    public static long commonprofile_initializeCommonProfile() {
        File dir = new File(savePath());
        boolean ready = dir.isDirectory() || dir.mkdirs();
        return NativeHeap.alloc(new BoolResponse(ready ? Core.SUCCESS : 900500, ready ? "" : "cannot make " + dir, ready));
    }

    private static String savePath() {
        return Core.store("commonprofile").getString(KEY_PATH, new File(Core.getWorkDir(), "commonprofile").getAbsolutePath());
    }
}
