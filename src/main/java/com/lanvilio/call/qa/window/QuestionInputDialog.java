/*
 * Input dialog for asking a question, supplying its title, hint and anonymous-send checkbox text
 * to the base dialog. The checkbox appears only when the meeting allows anonymous questions. The
 * dialog closes itself if the user's role changes away from audience while it is open.
 */
package com.lanvilio.call.qa.window;

import android.content.Context;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.yltalk.R;

public class QuestionInputDialog extends BaseInputDialog {
    public QuestionInputDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean isShowCheckBox() {
        // Read from the active call's meeting setting when the base dialog asks.
        return ServiceManager.getActiveCall().getMeeting().isAllowAnonymous();
    }

    @Override
    protected int initTitle() {
        return R.string.tk_qa_ask_question;
    }

    @Override
    protected int initEditTextHint() {
        return R.string.tk_qa_please_input_question;
    }

    @Override
    protected int initCheckBoxText() {
        return R.string.tk_qa_anonymous_send;
    }

    @Override
    public void show() {
        super.show();
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
    }

    @Override
    public void dismiss() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        super.dismiss();
    }

    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfRoleChange(int confId, MeetingMemberRole oldRole, MeetingMemberRole newRole, boolean isSelf) {
            // A change to any role other than audience, such as host, closes the dialog.
            if (!MeetingMemberRole.AUDIENCE.equals(newRole)) {
                QuestionInputDialog.this.dismiss();
            }
        }
    };
}
