/*
 * Shows the server's contacts tree in a ListView with a text filter. initView builds the adapter
 * over this fragment's own point list and map. initData fetches the tree and refills that same
 * list and map in place, so the adapter shows the new data after notifyDataSetChanged. Text typed
 * in the filter box becomes the adapter's keyword, and row taps go to the adapter's onItemClick.
 */
package com.sytevel.scap.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.app.TitleBarFragment;
import com.sytevel.scap.entity.data.TreePoint;
import com.sytevel.scap.http.api.ContactsApi;
import com.sytevel.scap.http.api.bean.ContactBean;
import com.sytevel.scap.http.model.HttpData;
import com.sytevel.scap.ui.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Contacts tab: the server's users as a tree of departments, with a name filter.
 */
public final class ContactsFragment extends TitleBarFragment<AppActivity> {

    private final List<TreePoint> mPointList = new ArrayList<>();
    private final HashMap<String, TreePoint> mPointMap = new HashMap<>();
    private ContactsAdapter mAdapter;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contacts_fragment;
    }

    @Override
    protected void initView() {
        mAdapter = new ContactsAdapter(getContext(), mPointList, mPointMap);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> mAdapter.onItemClick(position));
        EditText filterView = findViewById(R.id.et_filter);
        filterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit passes the whole current text, so deleting all of it clears the
                // keyword too.
                mAdapter.setKeyword(editable.toString());
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ContactsApi())
                .request(new HttpCallback<HttpData<ContactsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ContactsApi.Bean> data) {
                        // A response with no data or no users leaves the current tree as it is.
                        if (data.getData() != null && data.getData().getUsers() != null) {
                            // Both are cleared before refilling, so a repeated load does not add
                            // the same points twice.
                            mPointList.clear();
                            mPointMap.clear();
                            // Top-level contacts get parent id "0", the value the tree code treats
                            // as having no parent.
                            addPoints(data.getData().getUsers(), "0");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Adds each contact, then its children, so that parents come before their children.
     */
    private void addPoints(List<ContactBean> contacts, String parentId) {
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean contact = contacts.get(i);
            boolean leaf = contact.getChildren() == null || contact.getChildren().isEmpty();
            // A contact with null or empty children is a leaf, marked "1", else "0". i is its
            // position among its siblings.
            TreePoint point = new TreePoint(contact.getId(), contact.getName(), parentId, leaf ? "1" : "0", i, contact);
            mPointList.add(point);
            // A repeated id replaces the earlier map entry, while both points stay in the list.
            mPointMap.put(point.getId(), point);
            if (!leaf) {
                // Recursing right after adding the parent keeps depth-first order, for example A,
                // A's children, then B.
                addPoints(contact.getChildren(), contact.getId());
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }
}
