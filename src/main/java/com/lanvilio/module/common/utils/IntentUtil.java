/*
 * Reports whether some activity can handle an intent by asking PackageManager.resolveActivity with
 * MATCH_DEFAULT_ONLY. A null context or null intent is logged and reported as false.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lanvilio.base.debug.YLog;

public class IntentUtil {

    private static final String TAG = "IntentUtil";

    public static boolean isExist(Context context, Intent intent) {
        if(context == null){
            YLog.e(TAG, "isExist: context=" + context);
            return false;
        }
        if(intent == null){
            YLog.e(TAG, "isExist: intent=" + intent);
            return false;
        }
        // MATCH_DEFAULT_ONLY limits matches to activities that declare CATEGORY_DEFAULT, which are
        // the ones an implicit startActivity can reach.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            return true;
        } else {
            return false;
        }
    }
}
