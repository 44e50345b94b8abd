/*
 * Shows live quality figures for the active call: send and receive bandwidth totals, per-direction
 * audio, video and share channel values, protocol, app version, signal level and an optional debug
 * table. onCreateCustom finds the views, registers a call-info listener and a call UI state
 * listener, loads data once and schedules refreshTask, which calls loadData every 3000 ms by
 * reposting itself on mHandler. Each loadData requests a CallStatistic from the active call's
 * media and stores it in mCallStatistic. The set*Data helpers then read that shared field to fill
 * their view groups. onDestroy removes the pending task and both listeners, and the screen
 * finishes itself when the call UI state becomes IDLE.
 */
package com.lanvilio.call.calldata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.DebugStatsItem;
import com.lanvilio.yltalk.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * Class: 通话质量信息
 */
public class CallDataActivity extends YlTitleBarActivity implements ICallActivity {

    private static final String TAG = "CallDataActivity";
    /**
     * The three groups contain children with the same ids (calldata_header,
     * tk_calldata_bandwidth_send and so on), so each set*Data method looks those children up
     * inside its own group rather than on the activity.
     */
    private ViewGroup mAudioDataGroup;
    private ViewGroup mShareDataGroup;
    private ViewGroup mVideoDataGroup;

    private TextView mDeviceText;
    private TextView mNetWorkText;
    private TextView mProtocalText;

    private ListView mDebugFormView;

    private TextView mTotalSendBandwidthText;
    private TextView mTotalRecvBandwidthText;

    /**
     * Captured once in onCreateCustom. loadData and mCallListener read it without a null check, so
     * the screen expects a call to be active when it is created. Parts of loadData query
     * ServiceManager.getActiveCall() again instead of using this field.
     */
    private IHandlerGroup mCallApi;


    /**
     * formatMosValue treats a raw MOS of 127 the same as 0 and prints "0.0" instead of scaling it.
     */
    private static int MOS_DEFAULT_VALUE_127 = 127;

    private DebugFormAdapter mDebugFormAdapter;

    private LinearLayout mLLDevice;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread running
     * onCreateCustom; refreshTask and the call-info updates run there.
     */
    private Handler mHandler;

    /**
     * Holds the latest statistic from loadData's callback. setAudioData, setVideoData and
     * setShareData read it, and loadData calls them only after checking that it is not null.
     */
    private CallStatistic mCallStatistic;
    private NumberFormat mNumberFormat;

    /**
     * REORDER_TO_FRONT brings an existing instance of this activity in the task to the front
     * instead of stacking a second one; the result comes back to the caller under reqestCode.
     */
    public static void start(Activity activity, int reqestCode) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, CallDataActivity.class);
        activity.startActivityForResult(intent, reqestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_calldata_activity);
        mHandler = new Handler();
        mNumberFormat = NumberFormat.getNumberInstance();
        mVideoDataGroup = findViewById(R.id.calldata_video);
        mShareDataGroup = findViewById(R.id.calldata_share);
        mAudioDataGroup = findViewById(R.id.calldata_audio);
        mTotalSendBandwidthText = findViewById(R.id.total_send_bandwith);
        mTotalRecvBandwidthText = findViewById(R.id.total_recv_bandwith);
        mLLDevice = findViewById(R.id.ll_device);
        mDeviceText = findViewById(R.id.device);
        mNetWorkText = findViewById(R.id.network);
        mProtocalText = findViewById(R.id.protocol);
        mDebugFormView = findViewById(R.id.debug_form);
        mDebugFormAdapter = new DebugFormAdapter(this);
        mDebugFormView.setAdapter(mDebugFormAdapter);

        mCallApi = ServiceManager.getCallService().getActiveCall();

        // The adapter has no data yet, so this sets the list height to 0. loadDebugStats measures
        // it again once rows arrive.
        setListViewHeightBasedOnChildren(mDebugFormView);
        updateDebugForm();
        ServiceManager.getCallService().addCallListener(mCallListener);

        loadData();
        // Starts the refresh loop; refreshTask posts itself again each time it runs, until
        // onDestroy removes it.
        mHandler.postDelayed(refreshTask, 3000);
        //隐藏设备行
        initOemView();

        // Clicks on title bar element 3 feed clickIcon's hidden tap counter, which toggles the
        // debug panel.
        setTitleBarOnClickListener(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIcon();
            }
        });

        // The listener closes this screen when the call UI returns to IDLE.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
    }


    /**
     * 初始化项目定制
     */
    private void initOemView() {
        // Only a setting value of exactly 1 shows the device row. Any other value uses GONE, so
        // the row takes no layout space.
        boolean deviceInfoVisibility = Oem.getInstance().getShowCallDataDeviceInfo() == 1;

        mLLDevice.setVisibility(deviceInfoVisibility ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing refreshTask ends the self-reposting loop. Without this step the handler would
        // keep calling loadData after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshTask);
        }
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
        // Both services keep a reference to these listeners until they are removed here.
        ServiceManager.getCallService().removeCallListener(mCallListener);
    }

    //--------------------------------------

    //连续点击次数，达到8次切换调试信息面板
    public int mClickNumber = 0;
    //记录上次点击的时间
    public long mLastClickTick = 0L;

    /**
     * Counts taps that each come within 1000 ms of the previous one. Example: taps at 0, 500, 1000
     * … 3500 ms give counts 1 to 8, and the eighth toggles the debug panel. A tap arriving 1500 ms
     * after the previous one resets the count to 0, so the next tap starts again at 1.
     */
    public void clickIcon() {

        if (mClickNumber == 0) {
            mClickNumber++;
            mLastClickTick = System.currentTimeMillis();
        } else {
            long lastClickTick = mLastClickTick;
            mLastClickTick = System.currentTimeMillis();
            long span = mLastClickTick - lastClickTick;
            // The slow tap itself is not counted: the count drops to 0, not 1, and mLastClickTick
            // is cleared.
            if (span > 1000) {
                mClickNumber = 0;
                mLastClickTick = 0;
            } else {
                mClickNumber++;
                // The test is for exactly 8, so a fast burst toggles only once. Taps 9, 10 and
                // later keep counting without toggling until a gap over 1000 ms resets the count.
                if (mClickNumber == 8) {
                    toggleDeubgSwitch();
                }
            }
        }
    }

    /**
     * Reads the stored flag, shows a toast naming the action about to happen (close if it is on,
     * open if it is off), stores the inverse, then updateDebugForm applies the new visibility.
     */
    private void toggleDeubgSwitch() {
        final boolean showCallDebugInfo = ServiceManager.getSettingsService().isShowCallDebugInfo();
        ToastUtil.toast(this, showCallDebugInfo ? "关闭调试信息面板" : "打开调试信息面板");
        ServiceManager.getSettingsService().setShowCallDebugInfo(!showCallDebugInfo);
        updateDebugForm();
    }

    /**
     * Only visibility follows the setting here. loadDebugStats still fills the list on every
     * refresh, even while it is hidden.
     */
    private void updateDebugForm() {
        boolean showCallDebugInfo = ServiceManager.getSettingsService().isShowCallDebugInfo();
        if (showCallDebugInfo) {
            mDebugFormView.setVisibility(View.VISIBLE);
        } else {
            mDebugFormView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Only onSuccess is overridden here, so the screen changes only when a statistic is
        // delivered. Otherwise the figures from the last successful load stay visible.
        mCallApi.getMedia().getCallStatistic(new CallBack<CallStatistic, BizCodeModel>() {
            @Override
            public void onSuccess(CallStatistic callStatistic) {
                // The whole update sits in one try block. An exception from any step stops the
                // remaining updates for this cycle and is only logged, and the next refreshTask
                // run tries again.
                try {
                    mCallStatistic = callStatistic;
                    // mCallStatistic has already been overwritten with null. Nothing else reads it
                    // until the next successful load, because only this callback calls the
                    // set*Data methods.
                    if (mCallStatistic == null) {
                        YLog.e(TAG, "loadData");
                        return;
                    }
                    // Bit rates are summed as returned and divided by 1000 for display,
                    // truncating. Example: video 1,250,000 + audio 48,000 + share 0 = 1,298,000,
                    // shown as 1298 with thousands grouping from getThousandNum.
                    int totalSendBandWidth = mCallStatistic.getSendVideoChannel().getBitRate()
                            + mCallStatistic.getSendAudioChannel().getBitRate()
                            + mCallStatistic.getSendShareChannel().getBitRate();

                    List<CallStatistic.VideoChannel> recvVideoChannels = mCallStatistic.getRecvVideoChannels();
                    CallStatistic.VideoChannel recvShareChannel = mCallStatistic.getRecvShareChannel();

                    int totalRecvBandWidh = 0;

                    // With video subscription support, the receive total uses the aggregate
                    // getRecvVideoBandwidth plus share and audio. Otherwise only the first receive
                    // video channel is counted. Example for the second path: audio 32,000 + first
                    // video 800,000 + no share channel = 832,000, shown as 832.
                    if (mCallApi.getMedia().supportVideoSubscribe()) {
                        totalRecvBandWidh = callStatistic.getRecvVideoBandwidth() + (recvShareChannel == null ? 0 : recvShareChannel.getBitRate())
                                + mCallStatistic.getRecvAudioChannel().getBitRate();
                    } else {

                        // An empty channel list gives null here, which adds 0 to the total.
                        CallStatistic.VideoChannel recvVideoChannel = recvVideoChannels.size() > 0 ? recvVideoChannels.get(0) : null;
                        totalRecvBandWidh = mCallStatistic.getRecvAudioChannel().getBitRate()
                                + (recvVideoChannel == null ? 0 : recvVideoChannel.getBitRate())
                                + (recvShareChannel == null ? 0 : recvShareChannel.getBitRate());
                    }
                    mTotalSendBandwidthText.setText(getString(R.string.tk_calldata_total_send_bandwidth, StringUtils.getThousandNum(totalSendBandWidth / 1000)));
                    mTotalRecvBandwidthText.setText(getString(R.string.tk_calldata_total_recv_bandwidth, StringUtils.getThousandNum(totalRecvBandWidh / 1000)));
                    setAudioData();
                    // Only media type 0 fills the video section; any other value hides it.
                    // setVideoData does not set VISIBLE itself.
                    if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
                        setVideoData();
                    } else {
                        mVideoDataGroup.setVisibility(View.GONE);
                    }


                    // The share section is shown while a share is being received in the call or
                    // the meeting, or while local screen capture is starting. setShareData sets
                    // VISIBLE itself, so the section comes back whenever the condition holds
                    // again.
                    if (ServiceManager.getActiveCall().getCall().getIsReceivingShare()
                            || ServiceManager.getActiveCall().getMeeting().getIsReceivingShare() || ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
                        setShareData();
                    } else {
                        mShareDataGroup.setVisibility(View.GONE);
                    }

                    // Rewritten on every refresh, and again from mCallListener when call info
                    // changes.
                    mDeviceText.setText(AppWrapper.getString(R.string.tk_version, YLUtils.getAppVersionName(CallDataActivity.this)));

                    CallSession callSession = mCallApi.getCall().getSession();
                    // Without a session, the protocol text keeps whatever it showed before.
                    if (callSession != null) {
                        mProtocalText.setText(callSession.getProtocal());
                    }
                    // Signal level, debug rows and title are refreshed at the end of each cycle,
                    // after the per-channel sections.
                    initSignal();

                    loadDebugStats();
                    initTitleBar();
                } catch (Exception e) {
                    YLog.e(TAG, " loadData " + e.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Called for any call. It updates the view only when the changed call's session is the same
     * object (==) as this screen's session, and posts the text changes to mHandler so they run on
     * the handler's thread.
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onCallInfoChange(int callId) {
            // getCall(callId) is dereferenced directly, so the callback relies on the service
            // knowing the id it reports.
            CallSession current = ServiceManager.getCallService().getCall(callId).getCall().getSession();
            if (mHandler != null && current != null && current == mCallApi.getCall().getSession()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceText == null) {
                            return;
                        }
                        mDeviceText.setText(AppWrapper.getString(R.string.tk_version, YLUtils.getAppVersionName(CallDataActivity.this)));
                        mProtocalText.setText(current.getProtocal());
                    }
                });
            }
        }
    };

    /**
     * Maps SignalLevelUtil's level to an icon and text. Levels 0 and 4 share the fourth icon and
     * text. Any other value leaves the previous icon and text unchanged.
     */
    private void initSignal() {
        switch (SignalLevelUtil.getInstance().getSignalLevel()) {
            case 1:
                mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_1, 0, 0, 0);
                mNetWorkText.setText(R.string.tk_calldata_signal_1);
                break;
            case 2:
                mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_2, 0, 0, 0);
                mNetWorkText.setText(R.string.tk_calldata_signal_2);
                break;
            case 3:
                mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_3, 0, 0, 0);
                mNetWorkText.setText(R.string.tk_calldata_signal_3);
                break;
            case 0:
            case 4:
                mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_4, 0, 0, 0);
                mNetWorkText.setText(R.string.tk_calldata_signal_4);
                break;
            default:
                break;
        }
    }


    /**
     * A null list keeps the adapter's previous rows. After new data is set, the list is measured
     * again so all rows are laid out at their full combined height.
     */
    private void loadDebugStats() {
        List<DebugStatsItem> debugStatsItem = mCallApi.getCall().getDebugStatsItem();
        if (debugStatsItem == null) {
            return;
        }
        mDebugFormAdapter.setData(debugStatsItem);
        setListViewHeightBasedOnChildren(mDebugFormView);
    }

    /**
     * Reposts itself right after calling loadData and does not wait for the statistic callback, so
     * requests keep going out every 3000 ms.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadData();
            if (mHandler != null) {
                mHandler.postDelayed(refreshTask, 3000);
            }

        }
    };


    /**
     * The receive side uses getRecvActiveVideoChannel, not the channel list used for the bandwidth
     * total. The send side depends on isEnable. An absent or disabled side shows "-" in every
     * field, and the MOS row is always hidden for video.
     */
    private void setVideoData() {
        ViewGroup videoMosGroup = mVideoDataGroup.findViewById(R.id.calldata_mos);
        videoMosGroup.setVisibility(View.GONE);//隐藏Video Mos值


        TextView header = mVideoDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandWidth = mVideoDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandWidth = mVideoDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        TextView sendResolution = mVideoDataGroup.findViewById(R.id.tk_calldata_resolution_send);
        TextView recvResolution = mVideoDataGroup.findViewById(R.id.tk_calldata_resolution_recv);
        TextView sendFps = mVideoDataGroup.findViewById(R.id.tk_calldata_fps_send);
        TextView recvFps = mVideoDataGroup.findViewById(R.id.tk_calldata_fps_recv);
        TextView sendCodec = mVideoDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodec = mVideoDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitter = mVideoDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitter = mVideoDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView rttRecv = mVideoDataGroup.findViewById(R.id.tk_calldata_rtt_recv);
        TextView rttSend = mVideoDataGroup.findViewById(R.id.tk_calldata_rtt_send);

        TextView sendLostPackets = mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPackets = mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRate = mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRate = mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);


        header.setText(getString(R.string.tk_calldata_video));

        CallStatistic.VideoChannel activeVideoChannel = mCallStatistic.getRecvActiveVideoChannel();

        // These zero defaults are never displayed: when the channel is null, the branch at the
        // bottom shows "-" instead.
        int bitrate = activeVideoChannel == null ? 0 : activeVideoChannel.getBitRate();
        int videoWidth = activeVideoChannel == null ? 0 : activeVideoChannel.getWidth();
        int videoHeight = activeVideoChannel == null ? 0 : activeVideoChannel.getHeight();
        int maxFrameRate = activeVideoChannel == null ? 0 : activeVideoChannel.getFrameRate();
        int jitter = activeVideoChannel == null ? 0 : activeVideoChannel.getJitter();
        int rttValue = activeVideoChannel == null ? 0 : activeVideoChannel.getRtt();
        int totalLossPackets = activeVideoChannel == null ? 0 : activeVideoChannel.getTotalLossPackets();
        int lossRate = activeVideoChannel == null ? 0 : activeVideoChannel.getLossRate();

        CallStatistic.VideoChannel sendVideoChannel = mCallStatistic.getSendVideoChannel();
        boolean isEnable = sendVideoChannel.isEnable();

        if (isEnable) {
            sendBandWidth.setText(StringUtils.getThousandNum(sendVideoChannel.getBitRate() / 1000) + " Kbps");
            // Resolution is printed as width "x" height, for example 1280x720.
            sendResolution.setText(sendVideoChannel.getWidth() + "x" + sendVideoChannel.getHeight());
            sendFps.setText(sendVideoChannel.getFrameRate() + " fps");
            sendJitter.setText(StringUtils.getThousandNum(sendVideoChannel.getJitter()) + " ms");
            rttSend.setText(StringUtils.getThousandNum(sendVideoChannel.getRtt()) + " ms");
            sendLostPackets.setText(StringUtils.getThousandNum(sendVideoChannel.getTotalLossPackets()));
            // The loss rate is printed as the integer it is returned as, followed by "%", with no
            // scaling.
            sendLostPacketsRate.setText(sendVideoChannel.getLossRate() + "%");
            sendCodec.setText(formatCodec(sendVideoChannel.getCodec(), sendVideoChannel.getProfile()));
        } else {
            sendBandWidth.setText("-");
            sendResolution.setText("-");
            sendFps.setText("-");
            sendCodec.setText("-");
            sendJitter.setText("-");
            rttSend.setText("-");
            sendLostPackets.setText("-");
            sendLostPacketsRate.setText("-");
        }

        if (activeVideoChannel != null) {

            recvBandWidth.setText(StringUtils.getThousandNum(bitrate / 1000) + " Kbps");
            recvResolution.setText(videoWidth + "x" + videoHeight);
            recvFps.setText(maxFrameRate + " fps");
            recvCodec.setText(activeVideoChannel != null ? formatCodec(
                    activeVideoChannel.getCodec(),
                    activeVideoChannel == null ? CallStatistic.VideoCodecProfile.NONE : activeVideoChannel.getProfile())
                    : "-");
            recvJitter.setText(StringUtils.getThousandNum(jitter) + " ms");
            rttRecv.setText(StringUtils.getThousandNum(rttValue) + " ms");
            recvLostPackets.setText(StringUtils.getThousandNum(totalLossPackets));
            recvLostPacketsRate.setText(lossRate + "%");
        } else {
            recvBandWidth.setText("-");
            recvResolution.setText("-");
            recvFps.setText("-");
            recvJitter.setText("-");
            recvCodec.setText("-");
            rttRecv.setText("-");
            recvLostPackets.setText("-");
            recvLostPacketsRate.setText("-");
        }
    }

    /**
     * Sets the group visible first. The receive column needs a present, enabled channel and one of
     * the receiving-share flags. The send column needs a present, enabled channel and screen
     * capture starting. Example: sharing the local screen with nothing incoming fills only the
     * send column, and the receive column shows "-".
     */
    private void setShareData() {
        mShareDataGroup.setVisibility(View.VISIBLE);
        ViewGroup videoMosGroup = mShareDataGroup.findViewById(R.id.calldata_mos);
        videoMosGroup.setVisibility(View.GONE);//隐藏Video Mos值

        CallStatistic.VideoChannel sendShareChannel = mCallStatistic.getSendShareChannel();

        TextView header = mShareDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandWidth = mShareDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandWidth = mShareDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        TextView sendResolution = mShareDataGroup.findViewById(R.id.tk_calldata_resolution_send);
        TextView recvResolution = mShareDataGroup.findViewById(R.id.tk_calldata_resolution_recv);
        TextView sendFps = mShareDataGroup.findViewById(R.id.tk_calldata_fps_send);
        TextView recvFps = mShareDataGroup.findViewById(R.id.tk_calldata_fps_recv);
        TextView sendCodec = mShareDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodec = mShareDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitter = mShareDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitter = mShareDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView rttRecv = mShareDataGroup.findViewById(R.id.tk_calldata_rtt_recv);
        TextView rttSend = mShareDataGroup.findViewById(R.id.tk_calldata_rtt_send);
        TextView sendLostPackets = mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPackets = mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRate = mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRate = mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);

        header.setText(getString(R.string.tk_calldata_share));

        CallStatistic.VideoChannel recvShareChannel = mCallStatistic.getRecvShareChannel();

        // Repeats loadData's receiving-share test but leaves out screen capture, so a visible
        // section can have an empty receive column.
        if (recvShareChannel != null && recvShareChannel.isEnable() && (ServiceManager.getActiveCall().getCall().getIsReceivingShare() || ServiceManager.getActiveCall().getMeeting().getIsReceivingShare())) {

            int bitRate = recvShareChannel.getBitRate();
            int width = recvShareChannel.getWidth();
            int height = recvShareChannel.getHeight();
            int frameRateValue = recvShareChannel.getFrameRate();


            recvBandWidth.setText(StringUtils.getThousandNum(bitRate / 1000) + " Kbps");
            recvResolution.setText(width + "x" + height);
            recvFps.setText(frameRateValue + " fps");
            recvCodec.setText(formatCodec(recvShareChannel.getCodec(), recvShareChannel.getProfile()));
            recvJitter.setText(StringUtils.getThousandNum(recvShareChannel.getJitter()) + " ms");

            recvLostPackets.setText(StringUtils.getThousandNum(recvShareChannel.getTotalLossPackets()));
            recvLostPacketsRate.setText(recvShareChannel.getLossRate() + "%");
            rttRecv.setText(StringUtils.getThousandNum(recvShareChannel.getRtt()) + " ms");
        } else {
            recvBandWidth.setText("-");
            recvResolution.setText("-");
            recvFps.setText("-");
            recvCodec.setText("-");
            recvJitter.setText("-");
            recvLostPackets.setText("-");
            recvLostPacketsRate.setText("-");
            rttRecv.setText("-");
        }
        // Send figures appear only while screen capture is starting. Even with an enabled channel,
        // the column shows "-" otherwise.
        if (sendShareChannel != null && sendShareChannel.isEnable() && ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            sendBandWidth.setText(StringUtils.getThousandNum(sendShareChannel.getBitRate() / 1000) + " Kbps");
            sendResolution.setText(sendShareChannel.getWidth() + "x" + sendShareChannel.getHeight());
            sendFps.setText(sendShareChannel.getFrameRate() + " fps");
            sendCodec.setText(formatCodec(sendShareChannel.getCodec(), sendShareChannel.getProfile()));
            sendJitter.setText(StringUtils.getThousandNum(sendShareChannel.getJitter()) + " ms");
            sendLostPackets.setText(StringUtils.getThousandNum(sendShareChannel.getTotalLossPackets()));
            sendLostPacketsRate.setText(sendShareChannel.getLossRate() + "%");
            rttSend.setText(StringUtils.getThousandNum(sendShareChannel.getRtt()) + " ms");
        } else {
            sendBandWidth.setText("-");
            sendResolution.setText("-");
            sendFps.setText("-");
            sendCodec.setText("-");
            sendJitter.setText("-");
            sendLostPackets.setText("-");
            sendLostPacketsRate.setText("-");
            rttSend.setText("-");
        }


    }


    /**
     * The audio section is never hidden by loadData. Resolution and fps rows are hidden for audio,
     * and each side shows "-" when its channel is null or disabled.
     */
    private void setAudioData() {
        CallStatistic.AudioChannel recvInfo = mCallStatistic.getRecvAudioChannel();
        CallStatistic.AudioChannel sendInfo = mCallStatistic.getSendAudioChannel();

        TextView header = mAudioDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandWidth = mAudioDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandWidth = mAudioDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        //resolution
        ViewGroup resolutionGroup = mAudioDataGroup.findViewById(R.id.tk_calldata_resolution_line);
        //fps
        ViewGroup fpsGroup = mAudioDataGroup.findViewById(R.id.calldata_fps_line);
        //rtt
        ViewGroup rttGroup = mAudioDataGroup.findViewById(R.id.calldata_rtt);
        TextView sendCodec = mAudioDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodec = mAudioDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitter = mAudioDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitter = mAudioDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView sendLostPackets = mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPackets = mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRate = mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRate = mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);
        TextView sendMosValue = mAudioDataGroup.findViewById(R.id.tk_calldata_mos_send);
        TextView recvMosValue = mAudioDataGroup.findViewById(R.id.tk_calldata_mos_recv);
        TextView sendRtt = mAudioDataGroup.findViewById(R.id.tk_calldata_rtt_send);
        TextView recvRtt = mAudioDataGroup.findViewById(R.id.tk_calldata_rtt_recv);

        header.setText(getString(R.string.tk_calldata_audio));

        resolutionGroup.setVisibility(View.GONE);//音频隐藏分辨率
        fpsGroup.setVisibility(View.GONE);

        if (sendInfo != null && sendInfo.isEnable()) {
            sendBandWidth.setText(StringUtils.getThousandNum(sendInfo.getBitRate() / 1000) + " Kbps");
            // The codec is shown as the raw enum constant name from name(), unlike video, which
            // goes through formatCodec.
            sendCodec.setText(sendInfo.getCodec().name());
            sendJitter.setText(StringUtils.getThousandNum(sendInfo.getJitter()) + " ms");
            sendLostPackets.setText(StringUtils.getThousandNum(sendInfo.getTotalLossPackets()));
            sendLostPacketsRate.setText(sendInfo.getLossRate() + "%");
            // The raw MOS is in tenths; formatMosValue turns it into one-decimal text.
            long mos = sendInfo.getMos();
            sendMosValue.setText(formatMosValue(mos));
            // The RTT field for audio shows the channel's getDelay value in ms.
            sendRtt.setText(sendInfo.getDelay() + " ms");
        } else {
            sendBandWidth.setText("-");
            sendCodec.setText("-");
            sendJitter.setText("-");
            sendLostPackets.setText("-");
            sendLostPacketsRate.setText("-");
            sendMosValue.setText("-");
            sendRtt.setText("-");
        }

        if (recvInfo != null && recvInfo.isEnable()) {
            recvBandWidth.setText(StringUtils.getThousandNum(recvInfo.getBitRate() / 1000) + " Kbps");
            recvCodec.setText(recvInfo.getCodec().name());
            recvJitter.setText(StringUtils.getThousandNum(recvInfo.getJitter()) + " ms");
            recvLostPackets.setText(StringUtils.getThousandNum(recvInfo.getTotalLossPackets()));
            recvLostPacketsRate.setText(recvInfo.getLossRate() + "%");
            recvMosValue.setText(formatMosValue(recvInfo.getMos()));
            recvRtt.setText(recvInfo.getDelay() + " ms");
        } else {
            recvBandWidth.setText("-");
            recvCodec.setText("-");
            recvJitter.setText("-");
            recvLostPackets.setText("-");
            recvLostPacketsRate.setText("-");
            recvMosValue.setText("-");
            recvRtt.setText("-");
        }

    }


    /**
     * Applies the title resource again on each successful refresh.
     */
    private void initTitleBar() {
        setTitle(R.string.tk_calldata_title);
    }


    /**
     * Null codecs and any codec not listed return "-". Only H264 looks at the profile: HIGH gives
     * "H.264 HP", and every other profile gives plain "H.264".
     */
    private String formatCodec(CallStatistic.VideoCodecs codecs, CallStatistic.VideoCodecProfile codecProfile) {
        if (codecs == null) return "-";
        switch (codecs) {
            case H263:
                return "H.263";
            case H264:
                return codecProfile == CallStatistic.VideoCodecProfile.HIGH ? "H.264 HP" : "H.264";
            case APL_H264_SVC:
                return "H.264-SVC";
            default :
                return "-";
        }
    }


    /**
     * Raw values 0 and 127 print "0.0". Any other value is divided by 10 and formatted with one
     * decimal. Example: 43 becomes 4.3 and prints "4.3", and 5 prints "0.5". DecimalFormat uses
     * the default locale's symbols, so the separator can be a comma.
     */
    public String formatMosValue(long mosValue) {
        String newMos = "0.0";
        if (mosValue == 0 || mosValue == MOS_DEFAULT_VALUE_127) {
            newMos = "0.0";
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            double mos = mosValue / 10.0;
            newMos = format.format(mos);
        }
        return newMos;
    }


    /**
     * Builds every row through the adapter with no recycled view and measures it with 0 specs
     * (UNSPECIFIED). It then sums the heights and adds one divider between each pair of rows.
     * Example: three rows of 40 px with a 1 px divider give 120 + 2 = 122 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter, the list's layout is left unchanged.
        if (listAdapter == null)
            return;

        int totalHeight = 0;


        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Math.max keeps the divider term at 0 for an empty list instead of making it negative;
        // the height becomes 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // The cast requires the ListView's parent to supply margin-capable layout params.
        // setMargins takes pixels, so these are 10 px on each side, not density-independent units.
        marginParams.setMargins(10, 10, 10, 10);

        // Setting the params again asks the view to lay itself out with the new height and
        // margins.
        listView.setLayoutParams(marginParams);
    }

    /**
     * Only the IDLE state closes this screen. Every other state change is ignored.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {


        @Override
        public void onCallStateChange(CallUiState state) {
            if (CallUiState.IDLE.equals(state)) {
                finish(); //通话结束，则退出
            }
        }
    };
}
