package com.lanvilio.module.common.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.module.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up over the activity's content: a list of items, each with a tag that the
 * menu listener acts on, and a cancel item (type 2) at the bottom. A tap on the dimmed area or
 * back closes it.
 */
public class PopWindow extends YlCompatFragment {
    private static final String TAG = "PopWindow";

    /** The menu's items in order. */
    protected final List<Item> mData = new ArrayList<>();

    private final MenuAdapter mAdapter = new MenuAdapter();
    private InnerListView.OnItemClickListener mMenuListener;
    private ViewGroup mRootView;
    private View mContentView;
    /** True while the menu is not shown; show and dismiss ignore repeated calls. */
    private boolean mDismissed = true;

    public static class Item {
        /** The type of the cancel item. */
        public static final int TYPE_CANCEL = 2;

        public String text;
        public int tag;
        public int type;
        /** Colour resource of the item's text; 0 for the default. */
        public int color_2;

        public Item(String text, int tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    public void addMenu(Item item) {
        mData.add(item);
        mAdapter.notifyDataSetChanged();
    }

    public void addCancelMenu() {
        Item cancel = new Item(AppWrapper.getString(R.string.module_cancel), 0);
        cancel.type = Item.TYPE_CANCEL;
        addMenu(cancel);
    }

    public void setMenuListner(InnerListView.OnItemClickListener listener) {
        mMenuListener = listener;
    }

    public void show(FragmentManager manager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            YLog.i(TAG, "dismiss without FragmentManager");
            return;
        }
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.module_pop_window;
    }

    @Override
    protected void initView(View root) {
        mContentView = root;
        // Shown over the whole activity, whatever container the fragment was added to.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        mContentView.setOnClickListener(v -> dismiss());
        InnerListView listView = root.findViewById(R.id.module_lv_menu);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mMenuListener != null) {
                mMenuListener.onMenuClick(mAdapter, view, position, id);
            } else {
                dismiss();
            }
        });
        // An instance the system re-created without show() can still be dismissed.
        mDismissed = false;
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Item getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.module_pop_window_item, parent, false));
            Item item = getItem(position);
            textView.setText(item.text);
            int color = item.color_2 != 0 ? item.color_2
                    : item.type == Item.TYPE_CANCEL ? R.color.module_text_secondary : R.color.module_text_primary;
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), color));
            return textView;
        }
    }
}
