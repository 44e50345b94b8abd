/*
 * Builds a non-cancelable two-button alert from the number, password and title that start puts
 * into the intent. The left button dismisses the alert and finishes the activity. The right button
 * does the same and then joins the meeting through CallEntrance with the application context,
 * because by then the activity is finishing.
 */
package com.lanvilio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.call.impl.joinrecord.MeetingRecordEntity;
import com.lanvilio.yltalk.R;

/**
 * Offers to rejoin the meeting the app was in when it last stopped. Rejoining joins that meeting by
 * its number and password; either button closes the page.
 */
public class RecoveryMeetingActivity extends YlCompatActivity implements ICallActivity {
    private static final String KEY_NUMBER = "key_recovery_meeting_number";
    private static final String KEY_PASSWORD = "key_recovery_meeting_password";
    private static final String KEY_TITLE = "key_recovery_meeting_title";

    private YlAlertDialog mDialog;

    /**
     * Copies the record's fields into extras, so the activity never needs the record object
     * itself; FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start
     * it.
     */
    public static void start(Context context, MeetingRecordEntity record) {
        Intent intent = new Intent(context, RecoveryMeetingActivity.class);
        intent.putExtra(KEY_NUMBER, record.getMeetingNumber());
        intent.putExtra(KEY_PASSWORD, record.getPassword());
        intent.putExtra(KEY_TITLE, record.getTitle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // An absent extra reads as null; the content line then shows an empty string for the
        // number or title.
        final String number = getIntent().getStringExtra(KEY_NUMBER);
        final String password = getIntent().getStringExtra(KEY_PASSWORD);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // The dialog is stored in mDialog before show, so the listener's reference is already set
        // when any click arrives.
        mDialog = new YlAlertDialog.Builder(this)
                .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                .setTitle(AppWrapper.getString(R.string.tk_recovery_meeting_title))
                .setContent(AppWrapper.getString(R.string.tk_recovery_meeting_content, title == null ? "" : title, number == null ? "" : number))
                .setRightText(AppWrapper.getString(R.string.tk_recovery_meeting_rejoin))
                .setListener(new OnDialogClickListener.DefaultLisener() {
                    @Override
                    public void onLeftBtnClick(String text) {
                        mDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightBtnClick(String text) {
                        mDialog.dismiss();
                        finish();
                        // Runs after finish, using the application context because this activity
                        // is on its way out; number and password are the extras read above and may
                        // be null.
                        CallEntrance.joinMeeting(AppWrapper.getApp(), number, password, true);
                    }
                })
                .setCancelEnable(false)
                .create();
        mDialog.show();
    }
}
