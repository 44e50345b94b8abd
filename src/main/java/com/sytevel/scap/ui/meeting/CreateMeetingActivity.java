/*
 * Starts a meeting: the user types a subject, the server creates a meeting and returns its number,
 * and the meeting SDK joins it using a shared request. The settings screen can edit that request's
 * options before joining. initData must run before any click, because onClick and the HTTP
 * callback both use mCallManager and mRequest. After a successful join, a recording request for
 * the same meeting number is sent one second later.
 */
package com.sytevel.scap.ui.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.http.api.CreateMeetingApi;
import com.sytevel.scap.http.api.MeetingRecordStatusApi;
import com.sytevel.scap.http.model.HttpData;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.call.IMeetingService;
import com.lanvilio.sdk.base.call.MeetingRequest;

import okhttp3.Call;

/**
 * 发起会议
 */
public class CreateMeetingActivity extends AppActivity implements View.OnClickListener  {

    /**
     * Request code that links the settings screen's result back to onActivityResult.
     */
    public static final int REQ_MEETING_SETTING = 300;

    private IMeetingService mCallManager;
    private EditText mSubjectText;
    /**
     * Options used for joining; built in initData and replaced whole when the settings screen
     * returns a new one.
     */
    private MeetingRequest mRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.create_meeting_activity;
    }

    @Override
    protected void initView() {
        mSubjectText = findViewById(R.id.input);
        findViewById(R.id.create_meeting).setOnClickListener(this);
        findViewById(R.id.meeting_setting).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCallManager = LanvilioSdk.getMeetingService();
        mRequest = new MeetingRequest();
        // Camera and mic start on and the control bar hides itself, unless the settings screen
        // changes these.
        mRequest.getMeetingOptions().openCamera = true;
        mRequest.getMeetingOptions().openMic = true;
        //跳过预览界面
        mRequest.getMeetingOptions().skipPreview = true;
        mRequest.getMeetingOptions().enableAutoHideControlBar = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_meeting) {
            // Only empty text is rejected; a subject of only spaces still goes to the server.
            if (mSubjectText.getText().toString().isEmpty()) {
                toast("请输入执法主题");
            } else {
                createMeeting();
            }
        } else if (v.getId() == R.id.meeting_setting) {
            // Passes the current request so the settings screen edits the existing options, not
            // defaults.
            MeetingSettingActivity.start(this, mRequest, REQ_MEETING_SETTING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_MEETING_SETTING && resultCode == RESULT_OK) {
            // Replaces the whole request, so the next join uses the options returned under the
            // "MeetingRequest" extra.
            mRequest = data.getParcelableExtra("MeetingRequest");
        }
    }

    private void test() {
        LanvilioSdk.getMeetingService().getMeetingShareController().stopShareScreen();
    }

    /**
     * Asks the server to create a meeting with the typed subject, then joins it by the returned
     * number.
     */
    public void createMeeting() {
        EasyHttp.post(this)
                .api(new CreateMeetingApi()
                .setSubject("" + mSubjectText.getText().toString()))
                .request(new HttpCallback<HttpData<CreateMeetingApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CreateMeetingApi.Bean> result) {
                        // If the reply has no data, nothing happens: there is no join and no
                        // recording request.
                        if( result.getData() != null) {
                            // The server's meeting number becomes the ID the SDK joins.
                            mRequest.getMeetingOptions().meetingId = result.getData().getMeetingNumber();
                            mCallManager.join(CreateMeetingActivity.this, mRequest);
                            // 入会一秒后开启会议录制
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setMeetingRecording(result.getData().getMeetingNumber());
                                }
                            },1000);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    /**
     * Posts the meeting number to the record-status API; every callback is empty, so the result is
     * not acted on.
     */
    public void setMeetingRecording(String number) {
        EasyHttp.post(this)
                .api(new MeetingRecordStatusApi()
                .setMeetingNumber(number))
                .request(new HttpCallback<HttpData<MeetingRecordStatusApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<MeetingRecordStatusApi.Bean> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

}
