/*
 * Provides a base NotificationCompat builder that gives each instance its own notification id and
 * sets the shared icon, colour and default sound. update() refills title, text, state and intent,
 * then returns the built Notification without posting it. cancel() removes whatever is shown under
 * getId(). Subclasses can override isAutoCancel and can use textChanged to compare texts.
 */
package com.lanvilio.module.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvilio.module.common.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: base builder for app notifications
 */

public abstract class AbsNotifyBuilder extends NotificationCompat.Builder{


    private static final String TAG = "AbsNotifyBuilder";

    /**
     * Shared by all instances; ids start at 1 because the constructor increments before reading.
     */
    private static AtomicInteger ID_DEFAULT = new AtomicInteger(0);

    private int mId;

    protected Context mContext;

    protected String mState;

    protected String mTitle;

    protected String mSubTitle;

    protected NotificationManager mNM;


    public AbsNotifyBuilder(Context context, String channelId) {
        super(context, channelId);
        mId = ID_DEFAULT.incrementAndGet();
        mContext = context;
        // Both branches set the same icon; only the accent colour is limited to Lollipop and
        // later.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP){
            setSmallIcon(R.drawable.icon_vcm);
            setColor(context.getResources().getColor(R.color.app_primary));
        }else {
            setSmallIcon(R.drawable.icon_vcm);
        }
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancel(){
        mNM.cancel(getId());
    }

    public int getId(){
        return mId;
    }

    public Notification update(String title, String subTitle, PendingIntent intent, String state, boolean isShowBanner) {
        mTitle = title;
        mSubTitle = subTitle;
        mState = state;
        setOngoing(false);
        // Asks the overridable hook on every call, so a subclass's choice applies to each update.
        setAutoCancel(isAutoCancel());
        setContentTitle(title);
        setContentText(subTitle);
        setWhen(System.currentTimeMillis());
        setShowWhen(true);
        setContentIntent(intent);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            setSmallIcon(R.drawable.icon_vcm);
            setColor(mContext.getResources().getColor(R.color.app_primary));
        }else {
            setSmallIcon(R.drawable.icon_vcm);
        }
        setTicker(state);
        if (isShowBanner) {
            setFullScreenIntent(null, true);
        }
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        return build();

    }

    /**
     * Null-safe comparison: (null, null) gives false, (null, "a") gives true, ("a", "a") gives
     * false, and ("a", null) gives true.
     */
    protected boolean textChanged(String oldText, String newText){
        if (oldText != null){
            return !oldText.equals(newText);
        }
        return newText != null;
    }

    /**
     * The default keeps the notification after it is tapped; a subclass returns true to change
     * that.
     */
    protected boolean isAutoCancel(){
        return false;
    }
}
