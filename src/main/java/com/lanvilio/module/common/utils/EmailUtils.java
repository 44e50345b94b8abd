/*
 * Opens the device's mail composer through an ACTION_SENDTO intent with a mailto URI, addressed to
 * one recipient or to a list of recipients. In both overloads, any exception thrown while building
 * or starting the intent is logged, and a toast says that no email app is installed.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;

import java.util.List;

public class EmailUtils {

    private static final String TAG = "EmailUtils";

    public static void sendEmail(Context context, String toEmail) {
        try {
            YLog.d(TAG, "sendEmail. toEmail:" + toEmail);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"+toEmail));
            // When no activity handles mailto, startActivity throws, and the catch block below
            // shows the toast instead.
            context.startActivity(intent);

        } catch (Exception e) {
            YLog.e(TAG, "e:" + e.toString());
            ToastUtil.toast(context, context.getString(R.string.not_install_email_app));
        }
    }

    public static void sendEmail(Context context, List<String> toEmails) {
        try {
            YLog.i(TAG, "sendEmail. toEmails:" + toEmails.size());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < toEmails.size(); i++) {
                // Every address after the first is preceded by ",;". For example, ["a@x", "b@y"]
                // becomes "mailto:a@x,;b@y", and an empty list gives just "mailto:".
                if (i != 0){
                    builder.append(",;");
                }
                String toEmail = toEmails.get(i);
                builder.append(toEmail);
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + builder));
            context.startActivity(intent);

        } catch (Exception e) {
            YLog.e(TAG, "e:" + e.toString());
           ToastUtil.toast(context, context.getString(R.string.not_install_email_app));
        }
    }

}
