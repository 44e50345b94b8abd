/*
 * Keeps the member list as one flat list of group titles and member rows and shows it in a
 * RecyclerView. Each model's item type serves as the adapter's view type and picks the render:
 * lobby, audience, group title, or participant for any other type. Every render created is kept in
 * mRenders and released in onDestroy. setSearchListData rebuilds the whole list, and
 * showGroupItemBt and clear also redraw all rows.
 */
package com.lanvilio.call.meetingcontrol.memberlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.call.meetingcontrol.render.AudienceRender;
import com.lanvilio.call.meetingcontrol.render.BaseItemRender;
import com.lanvilio.call.meetingcontrol.render.IItemModel;
import com.lanvilio.call.meetingcontrol.render.ItemMemberModel;
import com.lanvilio.call.meetingcontrol.render.LobbyRender;
import com.lanvilio.call.meetingcontrol.render.ParticipantRender;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list of a meeting in groups: the lobby (when someone waits there), the participants
 * and the audience (when there is one), each under a title with its count. The participants' title
 * has a "more" button (the meeting-wide controls) unless turned off. Rows report clicks to the
 * ItemEventCallback.
 */
public class MemberListFragment extends YlCompatFragment<Object> {

    /**
     * Display order: each group's title is directly followed by its rows.
     */
    private final List<IItemModel> mItems = new ArrayList<>();
    /**
     * Every render made by onCreateViewHolder, kept only so onDestroy can release their member
     * actions; the list grows with each holder created.
     */
    private final List<BaseItemRender<?>> mRenders = new ArrayList<>();
    private final Adapter mAdapter = new Adapter();
    private ItemEventCallback mItemCallback;
    private boolean mShowGroupItemBt = true;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_member_list_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showGroupItemBt(boolean show) {
        mShowGroupItemBt = show;
        // Redraws the titles already bound, since GroupRender reads the flag in setData.
        mAdapter.notifyDataSetChanged();
    }

    public void setItemCallback(ItemEventCallback callback) {
        mItemCallback = callback;
    }

    public void clear() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the three groups; every row starts unloaded and fetches its member info when bound.
     */
    public void setSearchListData(List<MeetingSimpleMemberInfo> participantList,
                                  List<MeetingSimpleMemberInfo> lobbyList,
                                  List<MeetingSimpleMemberInfo> audienceList) {
        // One timestamp is shared by all rows converted in this call.
        long timestamp = System.currentTimeMillis();
        mItems.clear();
        // Example: 2 in the lobby, 5 participants and no audience give a lobby title, 2 rows, a
        // participant title and 5 rows, 9 items in all; the audience group is left out.
        if (lobbyList != null && !lobbyList.isEmpty()) {
            mItems.add(new GroupItemModel(R.string.tk_member_group_lobby, lobbyList.size(), false));
            mItems.addAll(ItemMemberModel.convert(lobbyList, IItemModel.ITEM_TYPE_LOBBY, timestamp));
        }
        // The participant group is always shown, with a count of 0 for a null list; only its title
        // carries the more button.
        int participantCount = participantList == null ? 0 : participantList.size();
        mItems.add(new GroupItemModel(R.string.tk_member_group_participant, participantCount, true));
        mItems.addAll(ItemMemberModel.convert(participantList, IItemModel.ITEM_TYPE_PARTICIPANT, timestamp));
        if (audienceList != null && !audienceList.isEmpty()) {
            mItems.add(new GroupItemModel(R.string.tk_member_group_audience, audienceList.size(), false));
            mItems.addAll(ItemMemberModel.convert(audienceList, IItemModel.ITEM_TYPE_AUDIENCE, timestamp));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every render ever created, not just those on screen.
        for (BaseItemRender<?> render : mRenders) {
            render.release();
        }
        mRenders.clear();
    }

    /**
     * The title of a group, with its count and whether it carries the "more" button.
     */
    public static class GroupItemModel extends IItemModel {
        private final int mTitleRes;
        private final int mCount;
        private final boolean mHasMore;

        GroupItemModel(int titleRes, int count, boolean hasMore) {
            mTitleRes = titleRes;
            mCount = count;
            mHasMore = hasMore;
            // The group type makes the adapter pick GroupRender for this row.
            setItemType(ITEM_TYPE_GROUP);
        }

        public int getTitleRes() {
            return mTitleRes;
        }

        public int getCount() {
            return mCount;
        }

        public boolean hasMore() {
            return mHasMore;
        }
    }

    /**
     * An inner rather than static class, so setData can read mShowGroupItemBt.
     */
    private class GroupRender extends BaseItemRender<GroupItemModel> {
        private TextView mTvTitle;
        private View mMore;

        @Override
        protected int getItemLayoutRes() {
            return R.layout.tk_member_item_group;
        }

        @Override
        protected void initViews() {
            mTvTitle = findView(R.id.tv_title);
            mMore = findView(R.id.more);
            // The render is the click listener, so a tap on more reaches the ItemEventCallback
            // with that view, just as a tap on the row arrives with the row view.
            mMore.setOnClickListener(this);
        }

        @Override
        protected void setData(GroupItemModel model) {
            // The count is passed as the format argument of the title string.
            mTvTitle.setText(mItemView.getContext().getString(model.getTitleRes(), model.getCount()));
            mMore.setVisibility(model.hasMore() && mShowGroupItemBt ? View.VISIBLE : View.GONE);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        /**
         * Raw type so onBindViewHolder can pass any IItemModel; the view type chose the render, so
         * the model matches it.
         */
        final BaseItemRender render;

        Holder(BaseItemRender render, View itemView) {
            super(itemView);
            this.render = render;
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            // Returns the ITEM_TYPE constant, which onCreateViewHolder receives as viewType.
            return mItems.get(position).getItemType();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseItemRender<?> render;
            switch (viewType) {
                case IItemModel.ITEM_TYPE_LOBBY:
                    render = new LobbyRender();
                    break;
                case IItemModel.ITEM_TYPE_AUDIENCE:
                    render = new AudienceRender();
                    break;
                case IItemModel.ITEM_TYPE_GROUP:
                    render = new GroupRender();
                    break;
                // ITEM_TYPE_PARTICIPANT and any other type fall here.
                default:
                    render = new ParticipantRender();
                    break;
            }
            mRenders.add(render);
            View view = render.createView(parent);
            return new Holder(render, view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Set on every bind, so a callback given after the holders exist still reaches them.
            holder.render.setItemEventCallback(mItemCallback);
            holder.render.bindData(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
