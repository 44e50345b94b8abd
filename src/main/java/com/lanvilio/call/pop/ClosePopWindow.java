/*
 * Shows the hang-up popup for the active call and carries out the chosen action: ending the
 * meeting for everyone, leaving it, or hanging up a one-to-one call. init decides which buttons
 * appear and stores an action constant in each button's tag, and onClick reads that tag back to
 * dispatch. Ending the meeting asks for confirmation first. A host or co-host leaving a meeting
 * that does not allow joining before the host may be sent to pick a new presenter. mDismissed
 * guards show and dismiss, and init runs again whenever the local user's role changes.
 */
package com.lanvilio.call.pop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.AppointPresenterActivity;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.WidgetUtils;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.view.ComConfirmDialog;
import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClosePopWindow extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener,
        CheckBox.OnCheckedChangeListener, PopWindowManager.ISupportRestore<Void> {
    private static final String TAG = "CLOSE_POPWINDOW";

    /**
     * These values are stored in each button's R.id.action tag by init and read back in onClick,
     * so they must stay distinct.
     */
    public static final int ACTION_CONFERENCE_FINISH = 1;
    public static final int ACTION_CONFERENCE_LEAVE = 2;
    public static final int ACTION_HANGUP = 3;

    /**
     * Created in initView and bound to the looper of the thread that runs initView. Role-change
     * updates are posted through it.
     */
    private Handler mHandler;

    protected View mContentView;
    protected ViewGroup mRootView;
    protected View mClosePanelView;
    private TextView mFinishConferenceBtn;
    private TextView mLeaveConferenceBtn;
    private CheckBox mFeedbackConfirmBtn;

    private MeetingAction mMeetingAction;
    /**
     * Set only by show and passed on to the presenter-appointment screen. It stays null if the
     * fragment is attached without show.
     */
    private AppCompatActivity activity;
    private ComConfirmDialog mFinishDialog;

    private boolean mDismissed = true;
    /**
     * Refreshed on every init. The click handlers and the end, leave and role helpers all read it,
     * so init must run before any of them.
     */
    private IHandlerGroup mApi;

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {

        @Override
        public void onSelfRoleChange(final int conferenceId, MeetingMemberRole oldRole,
                                     MeetingMemberRole newRole, boolean isSelfJoin) {
            // The rebuild is posted to mHandler so the button views are changed on its thread. A
            // role change can switch the popup between the single leave button and the end-for-all
            // and leave pair.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    };

    public void show(AppCompatActivity activity) {
        // The activity is stored even when the popup is already showing and the call returns
        // early.
        this.activity = activity;
        if (!mDismissed) {
            return;
        }
        mDismissed = false;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(this, getSavedTag());
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BackStackManager.getInstance().remove(this);
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate() {
        return new YlFragmentDelegate(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_hangup_pop;
    }

    @Override
    protected void initView(View rootView) {
        mMeetingAction = new MeetingAction();
        rootView.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        mContentView = rootView;

        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);

        mClosePanelView = mContentView.findViewById(R.id.hangup_content);

        mFinishConferenceBtn = mContentView.findViewById(R.id.pop_finish);
        mLeaveConferenceBtn = mContentView.findViewById(R.id.pop_leave);

        mFeedbackConfirmBtn = mContentView.findViewById(R.id.pop_feedback_confirm);

        mFinishConferenceBtn.setOnClickListener(ClosePopWindow.this);
        mLeaveConferenceBtn.setOnClickListener(ClosePopWindow.this);
        mFeedbackConfirmBtn.setOnCheckedChangeListener(ClosePopWindow.this);
        // init runs before mHandler exists, but the listener is registered only after the handler
        // is created. A role-change callback therefore never posts to a null handler.
        init();

        mHandler = new Handler();
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);

        WidgetUtils.layoutEqualScreenWidth(mClosePanelView, getContext());
        mDismissed = false;

    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        // Releases the MeetingAction that initView created.
        mMeetingAction.release();

        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    private void init() {
        mApi = ServiceManager.getActiveCall();
        // There are three layouts. In an initialised meeting with manager permission, both buttons
        // show: the first ends the meeting for all and the second leaves. Without that permission,
        // the first button alone leaves. Outside a meeting, the first button alone hangs up the
        // call.
        if (mApi.getMeeting().isInit()) {
            if (mMeetingAction.hasManagerPermission()) {
                mLeaveConferenceBtn.setVisibility(View.VISIBLE);
                mFinishConferenceBtn.setVisibility(View.VISIBLE);
                mFinishConferenceBtn.setText(R.string.tk_end_meeting_for_all);
                mLeaveConferenceBtn.setText(R.string.tk_leave_meeting);
                mFinishConferenceBtn.setTag(R.id.action, ACTION_CONFERENCE_FINISH);
                mLeaveConferenceBtn.setTag(R.id.action, ACTION_CONFERENCE_LEAVE);
            } else {
                mLeaveConferenceBtn.setVisibility(View.GONE);
                mFinishConferenceBtn.setVisibility(View.VISIBLE);
                mFinishConferenceBtn.setText(R.string.tk_leave_meeting);
                mFinishConferenceBtn.setTag(R.id.action, ACTION_CONFERENCE_LEAVE);
            }
        } else {
            mLeaveConferenceBtn.setVisibility(View.GONE);
            mFinishConferenceBtn.setVisibility(View.VISIBLE);
            mFinishConferenceBtn.setText(R.string.tk_ring_hangup);
            mFinishConferenceBtn.setTag(R.id.action, ACTION_HANGUP);
        }
        // This only hides the feedback box. Nothing in init shows it again after a later role
        // change.
        if (Oem.getInstance().isNoFeedback()) {
            mFeedbackConfirmBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.pop_feedback_confirm) {
            // Passes the checked state straight to the controller's skip-feedback setting.
            CallUiController.getInstance().setSkipFeedbackActivity(isChecked);
        }
    }

    private ComConfirmDialog getConfirmFinishMeetingDialog() {
        // Built on first use and reused for later finish clicks. It keeps the context that was
        // current when it was first built.
        if (mFinishDialog == null) {
            Context context = getContext();
            mFinishDialog = new ComConfirmDialog(context);
            mFinishDialog.setTitle(R.string.tk_end_meeting_will_disband_all);
            mFinishDialog.getTvRight().setTextColor(ContextCompat.getColor(context, R.color.red_F54949));
            mFinishDialog.getTvRight().setText(R.string.tk_finish_conference);
            mFinishDialog.getTvSubTitle().setVisibility(View.GONE);
            mFinishDialog.setConfirmListener(new ConfirmDialog.IConfirmListener<Void>() {

                @Override
                public boolean onConfirm(Void aVoid) {
                    // Confirming ends the meeting. By this point the popup itself was already
                    // dismissed when the dialog opened.
                    onFinishAction();
                    mFinishDialog.dismiss();
                    return true;
                }
            });
        }
        return mFinishDialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hangup_layer) {
            // Unchecking the box fires onCheckedChanged if it was checked, so closing by tapping
            // outside also clears the skip-feedback setting.
            mFeedbackConfirmBtn.setChecked(false);
            dismiss();
        } else {
            Object object = view.getTag(R.id.action);
            // Views without an Integer action tag, such as the panel background, are ignored.
            if (object instanceof Integer) {
                int action = (int) object;
                switch (action) {
                    case ACTION_CONFERENCE_FINISH: {// 结束会议
                        // The dialog is a separate window, so it stays open after this popup is
                        // removed.
                        getConfirmFinishMeetingDialog().show();
                        dismiss();
                        break;
                    }
                    case ACTION_CONFERENCE_LEAVE: {// 脱会
                        dismiss();
                        // For example, a host in a meeting that does not allow joining before the
                        // host goes to presenter selection. An ordinary member, or a host when
                        // early joining is allowed, leaves directly.
                        if (curUserIsPresenter() && !mApi.getMeeting().getAllowJoinBeforeHost()) {
                            jumpAppointPresenerActivity();
                        } else {
                            onLeaveAction();
                        }
                        break;
                    }
                    case ACTION_HANGUP: {// 挂断电话（电话接听前的状态）
                        onHangupAction();
                        dismiss();
                        break;
                    }
                }
            }
        }
    }

    private void onFinishAction() {
        // Success needs no handling here. A failure is shown as a toast whose text comes from the
        // business code.
        mApi.getMeeting().end(new CallBack<Void, BizCodeModel>(getReleasable()) {
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
            }
        });
    }

    private void onLeaveAction() {
        mApi.getMeeting().leave(new CallBack<Void, BizCodeModel>(getReleasable()) {
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
            }
        });
    }

    private void onHangupAction() {
        CallUiController.getInstance().hangupPhone();
    }

    private boolean curUserIsPresenter() {
        MeetingMemberRole role = mApi.getMeeting().selfGetRole();
        // HOST and CO_HOST both count as presenter. selfGetRole must return a non-null role, or
        // the equals call throws.
        return role.equals(MeetingMemberRole.CO_HOST) || role.equals(MeetingMemberRole.HOST);
    }

    private void jumpAppointPresenerActivity() {
        MeetingMemberAction memberAction = new MeetingMemberAction();
        List<MeetingMemberInfo> interactiveList = memberAction.getInteractiveMembers();
        if (interactiveList != null) {
            // With at most one interactive member there is nobody to hand the role to, so the user
            // simply leaves.
            if (interactiveList.size() <= 1) {
                onLeaveAction();
            } else {
                boolean hasOtherPresenter = false;
                // The user's own entries are collected here and removed after the loop, because
                // removing them inside the for-each loop could throw.
                List<MeetingMemberInfo> selfInfoList = new CopyOnWriteArrayList<>();
                MeetingMemberInfo selfInfo = ServiceManager.getCallService().
                        getActiveCall().getMeeting().selfGetInfo();
                for (MeetingMemberInfo info : interactiveList) {
                    if (info.getUserId() == selfInfo.getUserId()) {
                        selfInfoList.add(info);
                    } else if (info.getRole().equals(MeetingMemberRole.CO_HOST)
                            || info.getRole().equals(MeetingMemberRole.HOST)) {
                        hasOtherPresenter = true;
                    }
                }
                interactiveList.removeAll(selfInfoList);
                // For example, members [self as HOST, A as CO_HOST, B] leave directly because A
                // can preside. Members [self as HOST, A, B] open the appointment screen with A and
                // B listed.
                if (hasOtherPresenter) {
                    onLeaveAction();
                } else {
                    AppointPresenterActivity.stactAc(activity, interactiveList);
                }
            }
        } else {
            // A null member list means the user neither leaves nor hands over the role. Only an
            // unknown-error toast is shown.
            YLog.i(TAG, "leftConference onFailure: ");
            ToastUtil.toast(AppWrapper.getApp(), R.string.unknown_error);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void saved(Bundle outState) {
    }

    @Override
    public void restore(Void param) {
    }

    @Override
    public boolean isShowing() {
        return isAdded();
    }

    @Override
    public String getSavedTag() {
        return TAG;
    }

}
