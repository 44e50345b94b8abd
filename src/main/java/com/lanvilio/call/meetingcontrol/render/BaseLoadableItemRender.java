/*
 * Drives one list row through a load cycle for a meeting member. A model in initial or failed
 * state is painted at once, from earlier success data where available, and a member lookup is
 * posted to ThreadPool. When the lookup returns, the model is marked loaded and repainted only if
 * the row still shows that same user and timestamp. Per-user states in mItemPreStatus and the last
 * loaded model in mPreModel let a rebound row show earlier data instead of a bare loading view;
 * subclasses supply the show* methods.
 */
package com.lanvilio.call.meetingcontrol.render;

import android.util.SparseIntArray;

import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;

public abstract class BaseLoadableItemRender extends BaseItemRender<ItemMemberModel> {

    //记录真实加载完毕的呈现的item的userid
    private int mCurShowedItemUserId;
    //表示已经加载过的item的数据源和加载状态
    private final SparseIntArray mItemPreStatus = new SparseIntArray();

    //标记加载完毕的model,用于在无法获取呈现的item信息时，呈现动作
    private ItemMemberModel mPreModel;
    /**
     * Timestamp of the last bound model; together with mCurShowedItemUserId it must equal the
     * result's timestamp, copied from the model in run, before the view is repainted.
     */
    private long mPreTimestamp;


    @Override
    protected final void setData(final ItemMemberModel model) {

        mCurShowedItemUserId = model.getUserId();
        int status = model.getLoadStatus();
        mPreTimestamp = model.getTimestamp();
        switch (status) {
            case ItemMemberModel.LOAD_SUC_STATUS:
                showLoadSucView(model);
                break;
            case ItemMemberModel.LOADING_STATUS:
                showLoadingView(model);
                break;
            case ItemMemberModel.INITIAL_STATUS:
            case ItemMemberModel.LOAD_FAIL_STATUS:
                // A user that loaded before is painted as loaded; if the fresh model's role is
                // INVALID and mPreModel belongs to the same user, the earlier model is painted
                // instead, so the row keeps its last good data while reloading.
                Integer preStatus = mItemPreStatus.get(mCurShowedItemUserId);
                //如果加载成功过并且当前model的状态不是无效类型，刷新相应的状态
                if (preStatus != null && preStatus.equals(ItemMemberModel.LOAD_SUC_STATUS)) {
                    if (MeetingMemberRole.INVALID.equals(model.getRawData().getRole())) {
                        if (mPreModel != null && mPreModel.getUserId() == model.getUserId()) {
                            showLoadSucView(mPreModel);
                        } else {
                            showLoadSucView(model);
                        }
                    } else {
                        showLoadSucView(model);
                    }
                } else {
                    showLoadingView(model);
                }
                // Marked LOADING before posting, so rebinding this model while the lookup runs
                // takes the LOADING branch and does not post a second lookup.
                model.setLoadStatus(ItemMemberModel.LOADING_STATUS);
                mItemPreStatus.put(mCurShowedItemUserId, ItemMemberModel.LOADING_STATUS);

                ThreadPool.post(new Job<MeetingMemberInfo>("Item findMember:" + model.getUserId()) {
                    @Override
                    public MeetingMemberInfo run() {
                        //耗时操作
                        MeetingMemberInfo info = mMeetingMemberAction.findMember(model.getUserId());
                        if (info != null) {
                            info.setTimeStamp(model.getTimestamp());
                            //请求性别信息
                            info.requestFemale();
                        }
                        return info;
                    }

                    @Override
                    public void finish(MeetingMemberInfo memberInfo) {
                        if (memberInfo != null) {
                            model.setLoadStatus(ItemMemberModel.LOAD_SUC_STATUS);
                            model.setData(memberInfo);
                            if (memberInfo.getUserId() == mCurShowedItemUserId && memberInfo.getTimestamp() == mPreTimestamp) {
                                mItemPreStatus.put(mCurShowedItemUserId, ItemMemberModel.LOAD_SUC_STATUS);

                                showLoadSucView(model);
                                mPreModel = model;
                            }
                        } else {
                            // On a null result the view is left as it is; the model gets an empty
                            // info and FAIL status, so the next setData on it posts the lookup
                            // again.
                            model.setLoadStatus(ItemMemberModel.LOAD_FAIL_STATUS);
                            model.setData(new MeetingMemberInfo());
                        }
                    }
                });

                break;
        }

    }


    protected void updateHeaderView(ItemMemberModel model, CircleImageView avatar) {
        // Until gender is known the endpoint type is ignored and INVALID is passed instead.
        if (model.getRawFemale() == null) {
            //如果此处还是空，那么使用默认头像值(男)
            HeaderHelper.setHeader(avatar, false, model.getDisplayName(), MeetingEndpointType.INVALID);
        } else {
            HeaderHelper.setHeader(avatar, model.getRawFemale(), model.getDisplayName(), model.getRawData().getEndpointType());
        }
    }

    /**
     * 之前加载成功的数据再次加载的预加载显示
     *
     * @param model
     */
    protected abstract void showLoadPreView(ItemMemberModel model);

    /**
     * 正在加载中的数据状态下的默认显示
     *
     * @param model
     */
    protected abstract void showLoadingView(ItemMemberModel model);

    /**
     * 加载成功的展示
     *
     * @param model
     */
    protected abstract void showLoadSucView(ItemMemberModel model);

    /**
     * 加载失败的展示
     *
     * @param model
     */
    protected abstract void showLoadFailView(ItemMemberModel model);

}
