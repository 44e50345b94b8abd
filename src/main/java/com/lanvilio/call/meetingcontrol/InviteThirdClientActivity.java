/*
 * The earlier picks do not travel in the intent: meetingNowInvite stores the model in ValueManager
 * and puts only its key in the intent, and onCreateCustom reads it back. mContacts holds the list.
 * Each add or removal changes it and then rebuilds every row through refreshContacts. done builds
 * a new model from mContacts and the selected type, so the model passed in is never changed.
 */
package com.lanvilio.call.meetingcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.ValueManager;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the SIP or H.323 terminals to invite: addresses are added to a list (a tap on one takes it
 * off again) and "done" returns them, with their type, as an InviteInfoModel under "extra_arg1".
 * Started with the terminals picked before, it shows them.
 */
public class InviteThirdClientActivity extends YlTitleBarActivity implements ICallActivity {
    /**
     * Names the ValueManager key in the start intent, not the model itself.
     */
    private static final String KEY_MODEL = "key_invite_third_model";
    public static final String EXTRA_RESULT = "extra_arg1";

    /**
     * Kept in the order the addresses were added; addContact keeps it free of duplicates.
     */
    private final List<String> mContacts = new ArrayList<>();
    private EditText mEtAddress;
    private RadioGroup mRgType;
    private LinearLayout mLlContacts;

    /**
     * model may be null (nothing picked yet).
     */
    public static void meetingNowInvite(Activity activity, InviteInfoModel model, int requestCode) {
        Intent intent = new Intent(activity, InviteThirdClientActivity.class);
        if (model != null) {
            intent.putExtra(KEY_MODEL, ValueManager.getInstance().putTempValue(model));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_invite_third_client_activity);
        setTitle(R.string.tk_invite_third_title);
        mEtAddress = findViewById(R.id.et_address);
        mRgType = findViewById(R.id.rg_type);
        mLlContacts = findViewById(R.id.ll_contacts);
        findViewById(R.id.tv_add).setOnClickListener(v -> addContact());
        setTitleBarText(2, R.string.tk_invite_third_done);
        setTitleBarOnClickListener(2, v -> done());

        String key = getIntent().getStringExtra(KEY_MODEL);
        // With no key there is no model; the stored value is cast back to InviteInfoModel.
        InviteInfoModel model = key == null ? null : (InviteInfoModel) ValueManager.getInstance().getTempValue(key);
        if (model != null) {
            if (model.getContacts() != null) {
                mContacts.addAll(model.getContacts());
            }
            // Only an H323 model checks rb_h323; any other type checks rb_sip.
            mRgType.check(MeetingInviteType.H323.equals(model.getInviteType()) ? R.id.rb_h323 : R.id.rb_sip);
        }
        // Runs with or without a model, so the list is always drawn from mContacts.
        refreshContacts();
    }

    private MeetingInviteType getSelectedType() {
        // Any checked button other than rb_h323, or none at all, means SIP.
        return mRgType.getCheckedRadioButtonId() == R.id.rb_h323 ? MeetingInviteType.H323 : MeetingInviteType.SIP;
    }

    /**
     * Trims the input and shows a notice when nothing is left. For example, " room1 " with H.323
     * selected becomes "h323:room1", while "h323:room1" stays as it is. A duplicate is not added
     * again, but the input is still cleared.
     */
    private void addContact() {
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.toast(this, R.string.tk_invite_third_empty);
            return;
        }
        // The prefix depends on the type selected when the address is added; changing the type
        // later leaves the entries already listed unchanged.
        if (MeetingInviteType.H323.equals(getSelectedType()) && !address.startsWith("h323:")) {
            address = "h323:" + address;
        }
        if (!mContacts.contains(address)) {
            mContacts.add(address);
        }
        mEtAddress.setText("");
        refreshContacts();
    }

    private void refreshContacts() {
        // Drops all rows and inflates one per contact, so the rows always match mContacts.
        mLlContacts.removeAllViews();
        for (final String contact : mContacts) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.tk_invite_third_item, mLlContacts, false);
            row.setText(contact);
            // A tap removes that string by value; mContacts holds no duplicates, so exactly that
            // entry goes.
            row.setOnClickListener(v -> {
                mContacts.remove(contact);
                refreshContacts();
            });
            mLlContacts.addView(row);
        }
    }

    /**
     * The type currently selected is applied to every contact. An empty list is still returned
     * with RESULT_OK.
     */
    private void done() {
        InviteInfoModel model = new InviteInfoModel();
        for (String contact : mContacts) {
            model.addContact(contact);
        }
        model.setInviteType(getSelectedType());
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, model);
        setResult(RESULT_OK, data);
        finish();
    }
}
