/*
 * Lets a meeting participant hand the host role to another interactive member and then leave. The
 * caller passes the candidate list through ValueManager under KEY_MEMBER_LIST instead of the
 * Intent. onCreateCustom reads it, hangs up at once if it is empty, and otherwise shows it as a
 * single-choice list with the first entry picked. A meeting listener, registered in onCreateCustom
 * and removed in onDestroy, re-queries members on every add, update or delete and rebuilds the
 * list without the local user. Pressing the button gives the picked member the host role and, on
 * success, finishes the screen and leaves the meeting.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.ValueManager;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.adapter.AppointPresenterAdapter;
import com.lanvilio.call.model.AppointPersenterModel;
import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class AppointPresenterActivity extends YlTitleBarActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemHolderClickListener, ICallActivity {

    /**
     * Key under which stactAc stores the member list for onCreateCustom to read.
     */
    private static final String KEY_MEMBER_LIST = "key_member_list";
    private RecyclerView mRecyclerView;
    private AppointPresenterAdapter mAdapter;
    private TextView mTvAppointAndLeave;


    /**
     * Every membership change triggers a fresh query, which also resets the selection to the first
     * entry.
     */
    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onInteractiveUserAdded(int taskId, List<MeetingMemberInfo> newMemberInfoList) {
            super.onInteractiveUserAdded(taskId, newMemberInfoList);
            queryNewMemberList();
        }

        @Override
        public void onInteractiveUserUpdated(int taskId, List<MeetingMemberInfo> oldMemberInfoList, List<MeetingMemberInfo> newMemberInfoList) {
            super.onInteractiveUserUpdated(taskId, oldMemberInfoList, newMemberInfoList);
            queryNewMemberList();
        }

        @Override
        public void onInteractiveUserDeleted(int taskId, List<MeetingDeletedMember> meetingDeletedMemberList) {
            super.onInteractiveUserDeleted(taskId, meetingDeletedMemberList);
            queryNewMemberList();
        }
    };

    /**
     * The list is handed over as a temp value in ValueManager, not as an Intent extra, so it must
     * be stored before startActivity.
     */
    public static void stactAc(Activity ctx, List<MeetingMemberInfo> memberInfoList){
        Intent intent = new Intent(ctx, AppointPresenterActivity.class);
        ValueManager.getInstance().putTempValue(KEY_MEMBER_LIST, memberInfoList);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.activity_appoint_persenter);
        mTvAppointAndLeave = findViewById(R.id.tv_appoint_and_leave);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvAppointAndLeave.setOnClickListener(this);
        // Registered before the empty-list check, so it is still in place when that check finishes
        // the screen; onDestroy removes it in both cases.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mAdapter = new AppointPresenterAdapter();
        mAdapter.setOnItemHolderClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        setTitle(R.string.tk_appoint_presenter_title);
        List<MeetingMemberInfo> memberList = (List<MeetingMemberInfo>) ValueManager.getInstance().getTempValue(KEY_MEMBER_LIST);
        // Null or empty means there is nobody to hand the role to, so the screen closes and the
        // user leaves the meeting.
        if (null == memberList || memberList.size() == 0){
            // 没有可选人员，挂断
            finishAndHangUp();
            return;
        }
        refreshView(memberList);
    }

    /**
     * The local user is excluded by comparing user ids with the active meeting's own info; a null
     * result from the query shows an unknown-error toast and leaves the list unchanged.
     */
    private void queryNewMemberList(){
        List<MeetingMemberInfo> memberList = new MeetingMemberAction().getInteractiveMembers();
        if (null != memberList) {
            MeetingMemberInfo selfMember = ServiceManager.getCallService().getActiveCall().getMeeting().selfGetInfo();
            // 排除自己
            List<MeetingMemberInfo> otherMembers = new ArrayList<>();
            for (MeetingMemberInfo newMember : memberList) {
                if (newMember.getUserId() != selfMember.getUserId()) {
                    otherMembers.add(newMember);
                }
            }
            refreshView(otherMembers);
        }else {
            ToastUtil.toast(AppWrapper.getApp(),R.string.unknown_error);
        }
    }

    /**
     * Wraps each member in a model and checks only index 0, so a rebuilt list always starts with
     * the first member chosen; for three members the models are checked, unchecked, unchecked. The
     * button is enabled only when the list has entries.
     */
    private void refreshView(List<MeetingMemberInfo> memberInfoList){
        if (null == memberInfoList)
            return;

        List<AppointPersenterModel> dataSource = new ArrayList<>();
        int count = memberInfoList.size();
        for (int i = 0; i < count; i++){
            MeetingMemberInfo newMember = memberInfoList.get(i);
            AppointPersenterModel model = new AppointPersenterModel(newMember);
            if (i == 0){
                model.setChecked(true);
            }
            dataSource.add(model);
        }
        mTvAppointAndLeave.setEnabled(dataSource.size() > 0);
        mAdapter.setData(dataSource);
    }

    /**
     * finish is called before the leave request completes; only a failure reports back, as a toast
     * with the error message.
     */
    private void finishAndHangUp(){
        finish();
        ServiceManager.getActiveCall().getMeeting().leave(new CallBack<Void, BizCodeModel>(getReleasable()) {
            @Override
            public void onFailure(BizCodeModel errorCode) {
                ToastUtil.toast(AppWrapper.getApp(),ErrorUtils.getBizCodeMessage(errorCode));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_appoint_and_leave){
            setPresenter();
        }
    }

    /**
     * Only the first checked model is used, because of the break. The loading indicator is hidden
     * in both callbacks, and success both closes the screen and leaves the meeting.
     */
    private void setPresenter(){
        showLoading();
        final List<AppointPersenterModel> dataSource = mAdapter.getData();
        // 谁被选中就转移主持人角色给谁
        for (AppointPersenterModel model : dataSource){
            if (model.isChecked()){
                ServiceManager.getActiveCall().getMeeting().setUserRole(model.getmRoomMember().getUserId(), MeetingMemberRole.HOST,
                        new CallBack<Void, BizCodeModel>() {
                    @Override
                    public void onSuccess(Void obj) {
                        super.onSuccess(obj);
                        hideLoading();
                        finishAndHangUp();
                    }

                    @Override
                    public void onFailure(BizCodeModel errorCode) {
                        super.onFailure(errorCode);
                        hideLoading();
                        ToastUtil.toast(AppWrapper.getApp(),R.string.tk_member_more_set_present_failed);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object bean, View clickView, int position) {
        final List<AppointPersenterModel> dataSource = mAdapter.getData();
        // 遍历选中
        for (AppointPersenterModel model : dataSource){
            model.setChecked(model == bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreateCustom so the listener does not outlive the
        // screen.
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        super.onDestroy();
    }
}
