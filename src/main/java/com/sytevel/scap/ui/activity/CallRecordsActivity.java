/*
 * Lists the user's meeting recordings and opens one when its row is tapped. initData loads the
 * list into the adapter once. A tap asks the server for that row's address and hands it to any app
 * that can view it, falling back to a toast when there is no address or no such app.
 */
package com.sytevel.scap.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.http.api.CallRecordApi;
import com.sytevel.scap.http.api.CallRecordUrlApi;
import com.sytevel.scap.http.model.HttpData;
import com.sytevel.scap.ui.adapter.CallRecordAdapter;

/**
 * The user's meeting recordings (CallRecordApi); a tap asks for the recording's address
 * (CallRecordUrlApi) and opens it.
 */
public final class CallRecordsActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private CallRecordAdapter mAdapter;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity, such as the Application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CallRecordsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.call_records_activity;
    }

    @Override
    protected void initView() {
        // The activity itself handles row taps, through onItemClick.
        mAdapter = new CallRecordAdapter(this);
        mAdapter.setOnItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_call_records);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The list is asked for once, from offset "0". Nothing here loads later pages.
        EasyHttp.get(this)
                .api(new CallRecordApi().setOffset("0"))
                .request(new HttpCallback<HttpData<CallRecordApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CallRecordApi.Bean> data) {
                        // The reply nests the list twice, HttpData then CallRecordApi.Bean. If
                        // either level is null, the adapter keeps what it had.
                        if (data.getData() != null && data.getData().getData() != null) {
                            mAdapter.setData(data.getData().getData());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The tapped row's file id is read when the tap happens, so the position must still match
        // the adapter's data.
        EasyHttp.get(this)
                .api(new CallRecordUrlApi().setRecordingFileId(mAdapter.getItem(position).getRecordingFileId()))
                .request(new HttpCallback<HttpData<CallRecordUrlApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CallRecordUrlApi.Bean> data) {
                        // Both a missing data object and an empty address lead to the same toast.
                        String url = data.getData() == null ? null : data.getData().getUrl();
                        if (TextUtils.isEmpty(url)) {
                            toast(R.string.call_record_no_url);
                            return;
                        }
                        // When no installed app handles ACTION_VIEW for this address, the address
                        // itself is shown as a toast.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            toast(url);
                        }
                    }
                });
    }
}
