/*
 * Shows the contact tree as one flat, indented-by-level list with keyword filtering. initData
 * starts a request through ContactsApi, and on success formatData and formatChildrenData walk the
 * nested ContactBean lists depth first, adding one TreePoint per contact to mPointList. updateData
 * then indexes every point by id in mPointMap, sorts the list so each parent comes before its own
 * children, and refreshes ContactsAdapter. The adapter is built over these same list and map
 * objects, so it sees every change without being handed new data. Item clicks and filter text are
 * passed straight on to the adapter.
 */
package com.sytevel.scap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.entity.data.TreePoint;
import com.sytevel.scap.http.api.ContactsApi;
import com.sytevel.scap.http.api.bean.ContactBean;
import com.sytevel.scap.http.model.HttpData;
import com.sytevel.scap.ui.adapter.ContactsAdapter;
import com.sytevel.scap.utils.TreeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 成员列表界面
 */
public class MemberListActivity extends AppActivity implements View.OnClickListener {

    /**
     * Holds the points in display order once updateData has sorted them; the adapter reads this
     * same list object.
     */
    private List<TreePoint> mPointList = new ArrayList<>();
    /**
     * Maps each point's id to its point; it must be filled before sorting, because level and
     * parent lookups in the comparator read it.
     */
    private HashMap<String, TreePoint> mPointMap = new HashMap<>();

    private ContactsAdapter mAdapter;
    private ListView mListView;

    private SmartRefreshLayout mRefreshLayout;

    private EditText mEtFilter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MemberListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_list_activity;
    }

    @Override
    protected void initView() {
        // The adapter gets the list and map objects themselves, so later appends and sorting show
        // up after notifyDataSetChanged.
        mAdapter = new ContactsAdapter(getContext(), mPointList, mPointMap);
        mListView = findViewById(R.id.listView);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mListView.setAdapter(mAdapter);
        mEtFilter = findViewById(R.id.et_filter);
        addListener();
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Top-level contacts get parent id "0". The fourth argument is "0" when a contact has a
     * children list and "1" when it is null, and i, the position among its siblings, is passed
     * along as well. A contact's descendants are added right after it, before its next sibling.
     */
    public void formatData(List<ContactBean> contactBeans) {
        for (int i = 0; i < contactBeans.size(); i++) {
            if (contactBeans.get(i).getChildren() != null) {
                mPointList.add(new TreePoint(contactBeans.get(i).getId() + "", contactBeans.get(i).getName(),
                        "0", "0", i, contactBeans.get(i)));
                formatChildrenData(contactBeans.get(i).getChildren());

            } else {
                mPointList.add(new TreePoint(contactBeans.get(i).getId() + "", contactBeans.get(i).getName(),
                        "0", "1", i, contactBeans.get(i)));
            }

        }
        Collections.shuffle(mPointList);
        updateData();
    }


    /**
     * Same as formatData one level down: the parent id comes from the bean, and recursion carries
     * on for as long as children lists are non-null.
     */
    public void formatChildrenData(List<ContactBean> contactBeans) {
        for (int i = 0; i < contactBeans.size(); i++) {
            if (contactBeans.get(i).getChildren() != null) {
                mPointList.add(new TreePoint(contactBeans.get(i).getId() + "", contactBeans.get(i).getName(),
                        contactBeans.get(i).getParentId() + "", "0", i, contactBeans.get(i)));
                formatChildrenData(contactBeans.get(i).getChildren());

            } else {
                mPointList.add(new TreePoint(contactBeans.get(i).getId() + "", contactBeans.get(i).getName(),
                        contactBeans.get(i).getParentId() + "", "1", i, contactBeans.get(i)));
            }
        }
    }

    /**
     * The callback is bound to this activity, and only the success path does work of its own.
     */
    public void requestData() {
        EasyHttp.get(this)
                .api(new ContactsApi())
                .request(new HttpCallback<HttpData<ContactsApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<ContactsApi.Bean> data) {
                        // If the response has no data or no user list, nothing is added and the
                        // list stays as it was.
                        if (data.getData() != null && data.getData().getUsers() != null) {
                            Log.i("MemberListActivity", data.getData().getUsers().toString());
                            formatData(data.getData().getUsers());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    public void addListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position is passed unchanged, so it indexes the adapter's current rows.
                mAdapter.onItemClick(i);
            }
        });

        mEtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit with the whole current text, not just the changed part.
                searchAdapter(editable);
            }
        });
    }

    private void searchAdapter(Editable editable) {
        String keyword = editable.toString();
        mAdapter.setKeyword(keyword);
    }

    /**
     * Fills the id map first, then sorts by tree position and refreshes the adapter.
     */
    private void updateData() {
        for (TreePoint point : mPointList) {
            mPointMap.put(point.getId(), point);
        }

        //按层级和 displayOrder 排序，父节点排在其子节点前面
        Collections.sort(mPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint t1, TreePoint t2) {
                // Nodes at different depths are compared by lifting the deeper one to its ancestor
                // at the same depth. Example: B is a child of A, and A and C are top-level with
                // positions 0 and 1. compare(B, C) finds that B's parent A is not C, so it calls
                // compare(A, C), which returns -1 because they share parent "0" and 0 <= 1. So B
                // is placed before C.
                int level1 = TreeUtils.getLevel(t1, mPointMap);
                int level2 = TreeUtils.getLevel(t2, mPointMap);
                if (level1 == level2) {
                    //同级别比较
                    if (t1.getParentId().equals(t2.getParentId())) {
                        // Equal positions return -1 rather than 0, so this branch never reports
                        // two points as equal.
                        return t1.getDisplayOrder() <= t2.getDisplayOrder() ? -1 : 1;
                    } else {
                        //不在同一个父节点下，则向上比较各自的父节点
                        TreePoint parent1 = TreeUtils.getTreePoint(t1.getParentId(), mPointMap);
                        TreePoint parent2 = TreeUtils.getTreePoint(t2.getParentId(), mPointMap);
                        return compare(parent1, parent2);
                    }
                } else if (level1 > level2) {
                    // A direct child always sorts after its own parent.
                    if (t1.getParentId().equals(t2.getId())) {
                        return 1;
                    } else {
                        TreePoint parent1 = TreeUtils.getTreePoint(t1.getParentId(), mPointMap);
                        return compare(parent1, t2);
                    }
                } else {
                    if (t2.getParentId().equals(t1.getId())) {
                        return -1;
                    } else {
                        TreePoint parent2 = TreeUtils.getTreePoint(t2.getParentId(), mPointMap);
                        return compare(t1, parent2);
                    }
                }
            }
        });

        // The adapter shares mPointList, so it only needs to be told that the data changed.
        mAdapter.notifyDataSetChanged();
    }

}
