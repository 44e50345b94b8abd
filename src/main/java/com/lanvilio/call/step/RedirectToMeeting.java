/*
 * Turns the current call into a meeting join. It builds a fresh type-12 call intent that invites
 * one contact and carries over the mic and camera flags. It then sets PRE_MEETING/LOADING with the
 * meeting UI, switches the camera to meeting capture size, shows the meeting window and queues
 * JoinMeetingStep. updateCallIntent replaces the old intent, so the flags must be read from it
 * before that call.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.InviteInfoModel;

import java.util.ArrayList;
import java.util.List;

public class RedirectToMeeting extends AbsStep<RedirectToMeeting.Params,Void> {

    @Override
    Void execute(Params params) {
        super.execute(params);

        List<InviteInfoModel> invitedModel = new ArrayList<>();
        InviteInfoModel inviteInfoModel = new InviteInfoModel();
        // A single InviteInfoModel holds the number and invite type from params; params must be
        // non-null.
        inviteInfoModel.addContact(params.number);
        inviteInfoModel.setInviteType(params.inviteType);
        invitedModel.add(inviteInfoModel);
        CallIntent intent = new CallIntent();
        // Type 12 is one of the types that PreparedStep and PreviewStep treat as a meeting call.
        intent.setCallType(12);
        intent.setInvitedModel(invitedModel);
        // Only the mic and camera flags carry over from the old intent; every other field keeps
        // what new CallIntent() gives it.
        intent.setOpenMic(mController.getCallIntent().isOpenMic());
        intent.setOpenCamera(mController.getCallIntent().isOpenCamera());
        mController.updateCallIntent(intent);
        mController.setMeetingState(MeetingState.PRE_MEETING);
        mController.setPreMeetingState(PreMeetingState.LOADING);
        mController.notifyMeetingStateChange();
        mController.notifyPreMeetingStateChange(0, "");

        mController.setCallUiState(CallUiState.MEETING);
        mController.notifyCallUiSate();
        // The capture size is switched before the meeting window is shown and the join is queued.
        ServiceManager.getMediaDeviceService().updateCameraSize(CaptureSize.getMeetingCaptureSize());
        mController.getMeetingUI().showMeetingWindow();
        mController.nextStep(new JoinMeetingStep());
        return null;
    }

    /**
     * The caller fills this holder: number becomes the invited contact and inviteType the invite
     * type.
     */
    public static class Params{
        private String number;
        private MeetingInviteType inviteType;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public MeetingInviteType getInviteType() {
            return inviteType;
        }

        public void setInviteType(MeetingInviteType inviteType) {
            this.inviteType = inviteType;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "number='" + number + '\'' +
                    ", inviteType=" + inviteType +
                    '}';
        }
    }

}
