/*
 * Pop-up action menu for a question or answer row. The constructor builds the menu once from the
 * bean and the hosting fragment. Questions shown in the unanswered or answered fragment get pin or
 * unpin plus close, and every item gets copy, a red delete and cancel. Server actions go to the
 * active call's Q&A service with a callback that closes the window on success and shows a toast on
 * failure. While shown, the window listens for role changes and closes itself once the user is no
 * longer host or co-host.
 */
package com.lanvilio.call.qa.window;

import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.qa.bean.BaseQABean;
import com.lanvilio.call.qa.bean.ChildAnswerBean;
import com.lanvilio.call.qa.bean.GroupQuestionBean;
import com.lanvilio.call.qa.fragment.AnsweredQAFragment;
import com.lanvilio.call.qa.fragment.BaseQAFragment;
import com.lanvilio.call.qa.fragment.UnansweredQAFragment;
import com.lanvilio.module.common.utils.ShareUtils;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class QAMoreWindow extends PopWindow implements InnerListView.OnItemClickListener {

    /**
     * Tag values stored on each menu item and matched in onMenuClick; they are separate from the
     * item's type field.
     */
    public static final int TYPE_TOP = 1000;
    public static final int TYPE_CANCEL_TOP = 1001;
    public static final int TYPE_CLOSE = 1002;
    public static final int TYPE_COPY = 1003;
    public static final int TYPE_DELETE = 1004;

    /**
     * The row the menu acts on; its runtime type decides which service calls apply.
     */
    private BaseQABean mBaseQABean;

    public QAMoreWindow(BaseQAFragment baseQAFragment, BaseQABean baseQABean) {
        // Starts from an empty menu so only the items added below appear.
        mData.clear();
        mBaseQABean = baseQABean;
        if (baseQABean instanceof GroupQuestionBean) {
            if (baseQAFragment instanceof UnansweredQAFragment
                    || baseQAFragment instanceof AnsweredQAFragment) {
                // The pin option mirrors the current state: a pinned question offers unpin,
                // otherwise pin.
                if (((GroupQuestionBean) baseQABean).isShowTop()) {
                    addMenu(new Item(AppWrapper.getString(R.string.tk_qa_cancel_top), TYPE_CANCEL_TOP));
                } else {
                    addMenu(new Item(AppWrapper.getString(R.string.tk_qa_top), TYPE_TOP));
                }
                addMenu(new Item(AppWrapper.getString(R.string.tk_qa_close), TYPE_CLOSE));
            }
        }
        addMenu(new Item(AppWrapper.getString(R.string.tk_qa_copy), TYPE_COPY));
        Item itemDelete = new Item(AppWrapper.getString(R.string.tk_qa_delete), TYPE_DELETE);
        itemDelete.color_2 = R.color.red;
        addMenu(itemDelete);
        addCancelMenu();
        setMenuListner(this);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
    }

    @Override
    public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
        Item item = (Item) adapter.getItem(position);
        if (item == null) return;
        // type 2 is the cancel menu item
        if (item.type == 2) {
            dismiss();
            return;
        }
        // Server actions leave the window open until the callback reports success; copy closes it
        // at once because it is local.
        switch (item.tag) {
            case TYPE_TOP:
                // Pin, unpin and close act only on questions; for other beans the click does
                // nothing and the window stays open.
                if (mBaseQABean instanceof GroupQuestionBean) {
                    GroupQuestionBean groupQuestionBean = (GroupQuestionBean) mBaseQABean;
                    ServiceManager.getActiveCall().getQA().topQuestion(groupQuestionBean.getQuestionId(), getCallBack());
                }
                break;
            case TYPE_CANCEL_TOP:
                if (mBaseQABean instanceof GroupQuestionBean) {
                    GroupQuestionBean groupQuestionBean = (GroupQuestionBean) mBaseQABean;
                    ServiceManager.getActiveCall().getQA().cancelTopQuestion(groupQuestionBean.getQuestionId(), getCallBack());
                }
                break;
            case TYPE_CLOSE:
                if (mBaseQABean instanceof GroupQuestionBean) {
                    GroupQuestionBean groupQuestionBean = (GroupQuestionBean) mBaseQABean;
                    ServiceManager.getActiveCall().getQA().closeQuestion(groupQuestionBean.getQuestionId(), getCallBack());
                }
                break;
            case TYPE_COPY:
                copyText();
                dismiss();
                break;
            case TYPE_DELETE:
                // Delete is the only server action that also applies to answers, which are
                // identified by both question ID and answer ID.
                if (mBaseQABean instanceof GroupQuestionBean) {
                    GroupQuestionBean groupQuestionBean = (GroupQuestionBean) mBaseQABean;
                    ServiceManager.getActiveCall().getQA().deleteQuestion(groupQuestionBean.getQuestionId(), getCallBack());
                } else if (mBaseQABean instanceof ChildAnswerBean) {
                    ChildAnswerBean childAnswerBean = (ChildAnswerBean) mBaseQABean;
                    ServiceManager.getActiveCall().getQA()
                            .deleteAnswer(childAnswerBean.getQuestionId(),
                                    childAnswerBean.getAnswerId(),
                                    getCallBack());
                }
                break;
        }
    }

    /**
     * Builds "name:content", with the me string inserted before the colon for the local user's own
     * posts; anonymous questions use the anonymous label in place of the name, giving anonymous
     * label + me + ":" + text.
     */
    private void copyText() {
        String text = null;
        boolean isMe = false;
        if (mBaseQABean instanceof GroupQuestionBean) {
            GroupQuestionBean groupQuestionBean = (GroupQuestionBean) mBaseQABean;
            isMe = ServiceManager.getActiveCall().getMeeting().selfGetUserId() == groupQuestionBean.getSenderUserId();
            if (groupQuestionBean.isAnonymous()) {
                text = getContext().getString(R.string.tk_qa_anonymous_audience) + (isMe ?
                        getContext().getString(R.string.tk_member_me) + ":" : ":") +
                        groupQuestionBean.getContent();
            } else {
                text = groupQuestionBean.getDisplayName() + (isMe ?
                        getContext().getString(R.string.tk_member_me) + ":" : ":") +
                        groupQuestionBean.getContent();
            }
        } else if (mBaseQABean instanceof ChildAnswerBean) {
            ChildAnswerBean chatBean = (ChildAnswerBean) mBaseQABean;
            isMe = ServiceManager.getActiveCall().getMeeting().selfGetUserId() == chatBean.getSenderUserId();
            String senderName = chatBean.getDisplayName();
            text = senderName + (isMe ? getContext().getString(R.string.tk_member_me) + ":" : ":") +
                    chatBean.getContent();
        }
        ShareUtils.shareToCopy(getActivity(), text);
    }

    /**
     * A new callback per request, constructed with the window's releasable; success dismisses the
     * window, while failure shows a generic failure toast and keeps the menu open.
     */
    private CallBack<Void, BizCodeModel> getCallBack() {
        return new CallBack<Void, BizCodeModel>(getReleasable()) {
            @Override
            public void onSuccess(Void aVoid) {
                QAMoreWindow.this.dismiss();
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.operate_failed);
            }
        };
    }

    @Override
    public void show(FragmentManager manager) {
        // The listener is registered only while the window is shown and is removed in dismiss,
        // before the base dismiss runs.
        super.show(manager);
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
            // Any new role other than host or co-host, such as audience, closes the menu.
            if (!MeetingMemberRole.CO_HOST.equals(newRole) && !MeetingMemberRole.HOST.equals(newRole)) {
                QAMoreWindow.this.dismiss();
            }
        }
    };
}
