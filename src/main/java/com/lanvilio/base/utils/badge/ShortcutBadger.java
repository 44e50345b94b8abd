package com.lanvilio.base.utils.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count on the app's launcher icon: told to launchers through the badge broadcast, and carried
 * by the notification itself (Notification.number) where the system draws badges.
 */
public class ShortcutBadger {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** @return whether a launcher is there to receive the count */
    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        boolean receiver = !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
        context.sendBroadcast(intent);
        return receiver;
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    public static void supplyNotification(Context context, Notification notification, int badgeCount) {
        notification.number = badgeCount;
    }
}
