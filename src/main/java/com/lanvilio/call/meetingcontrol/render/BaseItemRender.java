package com.lanvilio.call.meetingcontrol.render;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.meetingcontrol.memberlist.ItemEventCallback;

/**
 * Shows one row of the member list: it inflates its layout once, binds a model on each setData and
 * reports clicks on the row, or on a view it listens to, to the ItemEventCallback.
 */
public abstract class BaseItemRender<T extends IItemModel> implements View.OnClickListener {

    protected final MeetingMemberAction mMeetingMemberAction = new MeetingMemberAction();
    protected View mItemView;
    protected T mModel;
    private ItemEventCallback mItemEventCallback;

    protected abstract int getItemLayoutRes();

    /**
     * Finds the views of the row just inflated.
     */
    protected abstract void initViews();

    protected abstract void setData(T model);

    public View createView(ViewGroup parent) {
        mItemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
        mItemView.setOnClickListener(this);
        initViews();
        return mItemView;
    }

    public void bindData(T model) {
        mModel = model;
        setData(model);
    }

    public void setItemEventCallback(ItemEventCallback callback) {
        mItemEventCallback = callback;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) mItemView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (mItemEventCallback != null && mModel != null) {
            mItemEventCallback.onItemClick(mModel, v);
        }
    }

    public void release() {
        mMeetingMemberAction.release();
    }
}
