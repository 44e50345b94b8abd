package com.lanvilio.module.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.DrawableRes;

import com.lanvilio.base.utils.badge.ShortcutBadger;

/**
 * Set badge number and push notification in desktop icon
 */
public class BadgeNotificationHelper {
    /**
     * Fixed channel id; channelName only supplies the visible name on Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL = "com.lanvilio.vc.mobile";

    /**
     * Holds only the latest id, so pop() and hide() can reach just the most recent notification.
     */
    private static int sNotificationId = 0;

    public interface ContentWrapper {
        String getNotificationTitle();

        String getNotificationText();

        @DrawableRes
        int getSmallIcon();

        Intent getSkipIntent();
    }

    public static void pop(Context context, int badgeCount, ContentWrapper contentWrapper, String channelName) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //如果先发送了一条通知消息，没有处理，然后又收到一条新的通知消息，需要先取消之前发的消息，不然就会存在多条通知消息
        notificationManager.cancel(sNotificationId);
        // Incremented after the cancel, so each pop posts under a new id; the first pop cancels 0
        // and posts 1.
        sNotificationId++;
        Intent intent = contentWrapper.getSkipIntent();
        PendingIntent pendingIntent = null;
        if (intent != null) {
            // Every pop uses request code 0; FLAG_ONE_SHOT lets the pending intent fire once, and
            // FLAG_UPDATE_CURRENT makes it carry the extras of the latest intent.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(contentWrapper.getNotificationTitle())
                .setContentText(contentWrapper.getNotificationText())
                .setSmallIcon(contentWrapper.getSmallIcon())
                .setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same id is allowed; repeated calls do not change an
            // existing channel's importance.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        // attach badge count to the notification
        Notification notification = builder.build();
        // The badge count is attached before notify so the posted notification carries it.
        ShortcutBadger.supplyNotification(context, notification, badgeCount);

        // show the notification
        notificationManager.notify(sNotificationId, notification);
    }

    /**
     * Removes the last posted notification and clears the badge count.
     */
    public static void hide(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(sNotificationId);

        ShortcutBadger.removeCount(context);
    }

    /**
     * set badge number and push notification in desktop icon
     *
     * @param context        context
     * @param badgeCount     the number of badge
     * @param contentWrapper notification describe
     * @return whether apply success
     */
    public static boolean applyCountWithNotification(Context context, int badgeCount, ContentWrapper contentWrapper, String channelName) {
        // The result reflects only the badge call; pop() runs whether or not it succeeded.
        boolean result = ShortcutBadger.applyCount(context, badgeCount);
        pop(context, badgeCount, contentWrapper, channelName);
        return result;
    }
}
