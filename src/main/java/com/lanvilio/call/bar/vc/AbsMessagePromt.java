/*
 * Base bar that shows two message lists over the content view. The top list keeps one entry per
 * tag and is ordered by each message's msgSort ordinal. In the bottom list, each new alert
 * displaces any chat-message entries and is appended. init inflates both containers, registers
 * them as clickable on the video layer and anchors them below the top bar and above the menu
 * container. It must run before the alert and remove methods, which use the adapters and
 * comparator it creates. Subclasses supply the item button handling.
 */
package com.lanvilio.call.bar.vc;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.pop.MessageAdapter;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.WidgetUtils;
import com.lanvilio.module.common.utils.ArrayListUtils;
import com.lanvilio.yltalk.R;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsMessagePromt extends AbsBar implements MessageAdapter.OnItemClick {

    private static final int MSG_MAX = 2;

    protected ViewGroup mRootView;

    protected View mTopContainer;
    protected ListView mTopListView;
    protected MessageAdapter mTopMessageAdapter;
    /**
     * Copy-on-write, so the alert methods can remove entries while iterating them in a for-each
     * without a ConcurrentModificationException.
     */
    protected List<MessageModel> mTopData = new CopyOnWriteArrayList();

    protected View mBottomContainer;
    protected ListView mBottomListView;
    protected MessageAdapter mBottomMessageAdapter;
    protected List<MessageModel> mBottomData=new CopyOnWriteArrayList();
    private Comparator<MessageModel> mComparator;

    protected Handler mMainHandler;


    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle bundle) {
        super.init(uiProvider, talkingState, bundle);
        mRootView = uiProvider.getContentView();
        // Inflated with mRootView as parent but not attached, so each gets layout params from the
        // root, which the rule methods below cast to RelativeLayout.LayoutParams.
        mTopContainer = LayoutInflater.from(mUIProvider.getActivity()).inflate(R.layout.tk_top_message, mRootView, false);
        mBottomContainer = LayoutInflater.from(mUIProvider.getActivity()).inflate(R.layout.tk_bottom_message, mRootView, false);

        mRootView.addView(mTopContainer);
        mRootView.addView(mBottomContainer);


        mTopListView = mTopContainer.findViewById(R.id.listView);
        mTopMessageAdapter = new MessageAdapter(mUIProvider.getActivity());
        mTopMessageAdapter.setOnItemClick(this);
        mTopListView.setAdapter(mTopMessageAdapter);

        mBottomListView = mBottomContainer.findViewById(R.id.listView);
        mBottomMessageAdapter = new MessageAdapter(mUIProvider.getActivity());
        mBottomMessageAdapter.setOnItemClick(this);
        mBottomListView.setAdapter(mBottomMessageAdapter);

        uiProvider.getVideoLayer().addClickableView(mTopContainer);
        uiProvider.getVideoLayer().addClickableView(mBottomContainer);

        // The no-arg Handler binds to the calling thread's Looper, so init has to run on a thread
        // that has one.
        mMainHandler = new Handler();
        WidgetUtils.layoutEqualScreenWidth(mBottomContainer,uiProvider.getActivity());
        addTopContainerRule();
        addBottomContainerRule();


        mComparator = new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel m1, MessageModel m2) {
                // A null model or null msgSort yields -1 instead of throwing; otherwise the
                // ordinal difference decides, e.g. ordinals 0 and 2 give -2.
                if (m1 == null || m2 == null) {
                    return -1;
                }
                if (m1.getMsgSort() == null || m2.getMsgSort() == null) {
                    return -1;
                }
                return m1.getMsgSort().ordinal() - m2.getMsgSort().ordinal();
            }
        };
    }


    @Override
    public void destroy() {
        // mRootView is null if init never ran, so destroy then does nothing.
        if (mRootView != null) {
            mRootView.removeView(mTopContainer);
            mRootView.removeView(mBottomContainer);
        }



    }

    public void alertToastMsg(String msg) {
        ToastUtil.toast(AppWrapper.getApp(), msg);
    }


    public void alertTopMsg(MessageModel msgModel) {

        for (MessageModel t : mTopData) {
            // Drops every existing entry with the incoming tag, so after the add this path leaves
            // one message per tag.
            if (t.getTag() == msgModel.getTag()) {
                mTopData.remove(t);
            }
        }

        mTopData.add(msgModel);
        // Resorted on every alert so the adapter receives the list ordered by mComparator.
        ArrayListUtils.sort(mTopData, mComparator);
        mTopMessageAdapter.setData(mTopData);
    }

    public void removeTopMsg(MessageModel.TAG tag) {
        MessageModel messageModel = null;
        // The loop keeps the last match, so at most one entry is removed, which suffices since
        // alertTopMsg leaves one per tag; a model with a null tag would throw here.
        for (MessageModel model : mTopData) {
            if (model.getTag().equals(tag)) {
                messageModel = model;
            }
        }
        if (messageModel != null) {
            mTopData.remove(messageModel);
            ArrayListUtils.sort(mTopData, mComparator);
            mTopMessageAdapter.setData(mTopData);
        }
    }


    public void alertBottomMsg(MessageModel msgModel) {

        for (MessageModel t : mBottomData) {
            // Removes every chat-message entry whatever tag the new message has; e.g. [chat, X]
            // plus alert Y becomes [X, Y], kept in arrival order without sorting.
            if (t.getTag() == MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE) {
                mBottomData.remove(t);
            }
        }


        mBottomData.add(msgModel);

        mBottomMessageAdapter.setData(mBottomData);
    }

    public void removeBottomMsg(MessageModel.TAG tag) {
        MessageModel messageModel = null;
        // As in removeTopMsg, only the last entry with the tag is removed, and the bottom list is
        // not resorted.
        for (MessageModel model : mBottomData) {
            if (model.getTag().equals(tag)) {
                messageModel = model;
            }
        }
        if (messageModel != null) {
            mBottomData.remove(messageModel);
            mBottomMessageAdapter.setData(mBottomData);

        }
    }

    @Override
    public abstract void onItemBtnClick(MessageModel model, boolean selected);

    private void addTopContainerRule() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        // With no params the container is left where it is instead of being anchored.
        if (lp == null) {
            return;
        }

        lp.addRule(RelativeLayout.BELOW, R.id.top_bar);
        // alignWithParent makes the parent the anchor when top_bar is missing or gone.
        lp.alignWithParent = true;

        mTopContainer.setLayoutParams(lp);
    }

    private void addBottomContainerRule() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.addRule(RelativeLayout.ABOVE, R.id.menu_container);
        // Likewise, without a visible menu_container the bottom list aligns to the parent's bottom
        // edge.
        lp.alignWithParent = true;

        mBottomContainer.setLayoutParams(lp);
    }



}
