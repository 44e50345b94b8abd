/*
 * Posts the incoming-call notification and builds ongoing notifications for the call and meeting
 * screens, on two channels held by a lazily built singleton. On API 26 and later, construction
 * deletes two channel ids and registers the talk and foreground channels. Every post goes through
 * the instance, so the channels exist before anything is posted on them. showIncomingNotification
 * and removeTalkNotification share one notification id, so each new incoming call replaces the
 * last one shown. createNotification reads the call UI state to pick what a tap opens, and returns
 * the Notification for the caller to post.
 */
package com.lanvilio.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.PhoneCallActivity;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.yltalk.R;

public class LanvilioNotification {
    private static final String TAG = "LanvilioNotification";

    /**
     * Shared by showIncomingNotification and removeTalkNotification. Posting again with the same
     * id replaces the shown notification instead of adding a second one.
     */
    public static int TALK_NOTIFICATION_ID = 10;

    /**
     * The system keeps a channel's sound, vibration and importance under its id once the channel
     * exists. Changing those settings in code has no effect on an install that already has the
     * channel, unless the id changes.
     */
    public static String TALK_CHANNEL_ID = "CHANNEL_ID_TALK";
    public static String FORE_CHANNEL_ID = "CHANNEL_ID_FORE";

    private static LanvilioNotification mInstance;

    /**
     * This field initialiser runs before the constructor body, so the manager is ready when the
     * channels are set up.
     */
    NotificationManager notificationManager = (NotificationManager) AppWrapper.getApp().getSystemService(Context.NOTIFICATION_SERVICE);

    private LanvilioNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Drop old channels, then recreate the current ones
            notificationManager.deleteNotificationChannel("TALK_CHANNEL_ID");
            notificationManager.deleteNotificationChannel("FORE_CHANNEL_ID");
            // Creating a channel whose id already exists keeps the user's settings for it and
            // updates only its name and description.
            addIncomingNotifyChannel();
            addForegroundNotifyChannel();
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances and register the
     * channels twice.
     */
    public static synchronized LanvilioNotification getInstance() {
        if (mInstance == null) {
            mInstance = new LanvilioNotification();
        }
        return mInstance;
    }

    /**
     * Builds the incoming-call notification on the talk channel. gruuname fills the title string
     * and gruu fills the content string, and a tap fires the given intent. On API 26 and later the
     * channel's sound, vibration and importance apply and the builder's sound, vibration and
     * priority are ignored, so those only matter on older versions.
     */
    public void showIncomingNotification(String gruuname, String gruu, Intent intent) {
        // Uses request code 0 with FLAG_UPDATE_CURRENT. A later call with an intent that matches
        // by filterEquals (extras are not compared) reuses this PendingIntent and replaces its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(AppWrapper.getApp(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(AppWrapper.getApp(), TALK_CHANNEL_ID)
                .setSmallIcon(R.drawable.welcome_logo)
                .setContentTitle(AppWrapper.getString(R.string.tk_notification_title_income,gruuname))
                .setContentText(AppWrapper.getString(R.string.tk_notification_content,gruu))
                .setSound(Uri.parse("android.resource://" + AppWrapper.getApp().getPackageName() + "/" + R.raw.tk_income))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setVibrate(new long[] {0, 2000, 500, 2000, 500, 2000, 500 ,2000, 500, 2000, 500, 2000})
                .setNumber(1)
                .setContentIntent(contentIntent)
                .setOngoing(false);

        // Visibility exists from API 21. PUBLIC shows the full content on the lock screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notifyBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        notificationManager.notify(TALK_NOTIFICATION_ID, notifyBuilder.build());
    }

    /**
     * Cancels by the shared id, so it removes whichever incoming notification was posted last. If
     * none is showing, nothing happens.
     */
    public void removeTalkNotification() {
        notificationManager.cancel(TALK_NOTIFICATION_ID);
    }

    /**
     * Defaults to the talk channel. Pass FORE_CHANNEL_ID to use the minimal-importance channel
     * instead.
     */
    public Notification createNotification(String activityName) {
        return createNotification(activityName, TALK_CHANNEL_ID);
    }

    /**
     * Returns an ongoing notification, which the user cannot swipe away, with activityName as its
     * content text. What a tap opens depends on the call UI state. Below API 26, and in the IDLE
     * state, it returns a bare Notification with no icon, text or intent.
     */
    public Notification createNotification(String activityName, String channelID) {

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return new Notification();
        }

        PendingIntent contentIntent = null;

        switch (CallUiController.getInstance().getCallUiState()) {
            case PHONE:
                // PHONE state: a tap reopens the phone call screen.
                Intent intent = new Intent(AppWrapper.getApp(), PhoneCallActivity.class);
                contentIntent = PendingIntent.getActivity(AppWrapper.getApp(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case MEETING:
                // MEETING state: a tap fires the package's launcher intent, the same one the home
                // screen sends.
                PackageManager pm = AppWrapper.getApp().getPackageManager();
                YLog.i(TAG, "getPackageName:" + AppWrapper.getApp().getPackageName());
                Intent intent1 = pm.getLaunchIntentForPackage(AppWrapper.getApp().getPackageName());
                contentIntent = PendingIntent.getActivity(AppWrapper.getApp(),
                        0,
                        intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case IDLE:
                return new Notification();


        }


        // A state that matches no case leaves contentIntent null. The notification is still built,
        // but a tap opens nothing.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(AppWrapper.getApp(), channelID)
                .setContentText(activityName)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.welcome_logo);
        return notifyBuilder.build();
    }

    /**
     * Minimal-importance channel. It is silent, has no lights, vibration or badge, and does not
     * pass through Do Not Disturb.
     */
    private void addForegroundNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FORE_CHANNEL_ID,
                    AppWrapper.getString(R.string.tk_foreground_channel_name), NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(AppWrapper.getString(R.string.tk_foreground_channel_name));
            channel.enableLights(false);
            channel.setLightColor(ContextCompat.getColor(AppWrapper.getApp(), R.color.colorPrimary));
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(false);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            // Fetches the same system service as the field, through the class-typed
            // getSystemService added in API 23.
            NotificationManager notificationManager = AppWrapper.getApp().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * High-importance channel for incoming calls, with lights, vibration, lock-screen visibility
     * and the ringtone resource as its sound.
     */
    private void addIncomingNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TALK_CHANNEL_ID,
                    AppWrapper.getString(R.string.tk_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(AppWrapper.getString(R.string.tk_notification_channel_name));
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(AppWrapper.getApp(), R.color.colorPrimary));
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(true);
            channel.enableVibration(true);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            // The legacy stream type STREAM_RING makes the channel's sound play on the ring
            // stream, so it follows the ringer volume.
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
            channel.setSound(Uri.parse("android.resource://" + AppWrapper.getApp().getPackageName() + "/" + R.raw.tk_income), attributesBuilder.build());
            NotificationManager notificationManager =  AppWrapper.getApp().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
