/*
 * Shows the details of the ship whose map marker was last clicked, and starts a one-tap dispatch
 * call to that ship's bound devices. The fragment joins the default EventBus in onCreate and
 * leaves it in onDestroy. While joined, each MarkerClickEvent replaces mShipInfo and rewrites the
 * text rows on the main thread. Pressing submit starts a meeting through the meeting service
 * obtained in initData, then invites every device of the stored ship two seconds later. Without a
 * stored ship, or with no devices, it only shows a toast.
 */
package com.sytevel.scap.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.sytevel.scap.R;
import com.sytevel.scap.aop.SingleClick;
import com.sytevel.scap.app.AppFragment;
import com.sytevel.scap.http.api.bean.ShipDeviceBean;
import com.sytevel.scap.http.api.bean.ShipInfoBean;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.utils.event.MarkerClickEvent;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.call.IMeetingService;
import com.lanvilio.sdk.base.call.MeetingRequest;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipInfoFragment extends AppFragment<HomeActivity> {

    private TextView mTvMMSI;

    private TextView mTvLength;

    private TextView mTvCallNumber;

    private TextView mTvSog;

    private TextView mTvCog;

    private TextView mTvWidth;

    private TextView mTvHeading;

    private TextView mTvLastPosition;

    private AppCompatButton mBtnSubmit;

    /**
     * Ship from the latest marker event; it stays null until one arrives.
     */
    private ShipInfoBean mShipInfo;

    private IMeetingService mCallManager;

    private MeetingRequest mRequest;


    @Override
    protected int getLayoutId() {
        return R.layout.ship_info_fragment;
    }

    @Override
    protected void initView() {
        mTvMMSI = findViewById(R.id.tv_mmsi);
        mTvCallNumber = findViewById(R.id.tv_call_number);
        mTvLength = findViewById(R.id.tv_ship_length);
        mTvWidth = findViewById(R.id.tv_ship_width);
        mTvCog = findViewById(R.id.tv_cog);
        mTvSog = findViewById(R.id.tv_sog);
        mTvHeading = findViewById(R.id.tv_heading);
        mTvLastPosition = findViewById(R.id.tv_last_position);
        mBtnSubmit = findViewById(R.id.btn_submit);
        setOnClickListener(R.id.btn_submit);
    }


    @Override
    protected void initData() {
        // Service and request are created once here and reused for every click.
        mCallManager = LanvilioSdk.getMeetingService();
        mRequest = new MeetingRequest();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MarkerClickEvent event) {
        if (event != null && event.getShipInfoBean() != null) {
            mShipInfo = event.getShipInfoBean();
            // Each row is its label followed by the raw getter value; the last row joins longitude
            // and latitude with a slash.
            mTvMMSI.setText("MMSI编号:" + mShipInfo.getShipId());
            mTvSog.setText("对地航速:" + mShipInfo.getSog());
            mTvCog.setText("对地航向:" + mShipInfo.getCog());
            mTvHeading.setText("船舶向:" + mShipInfo.getHeading());
            mTvWidth.setText("船宽:" + mShipInfo.getWidth());
            mTvLength.setText("船长:" + mShipInfo.getCaptain());
            mTvCallNumber.setText("呼号:" + mShipInfo.getCallNumber());
            mTvLastPosition.setText("最后下线位置:" + mShipInfo.getLongitude() + "/" + mShipInfo.getLatitude());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        // A null ship, a null device list or an empty list each fall through to the toast.
        if (mShipInfo != null && mShipInfo.getDevices() != null && mShipInfo.getDevices().size() > 0) {
            mCallManager.start(getContext(), mRequest);
            // Ids are collected now, so the delayed invite targets the devices as they were at
            // click time, even if another marker is picked within the delay.
            ArrayList<String> list = new ArrayList<>();
            for(ShipDeviceBean device: mShipInfo.getDevices()){
                list.add(device.getDeviceId());
            }
            // Invite the ship's devices once the meeting has had time to start
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The success callback only defers to the base implementation.
                    LanvilioSdk.getMeetingService().getMeetingInviteController().meetingInviteContact(list, new CallBack<Void, BizCodeModel>() {

                        @Override
                        public void onSuccess(Void data) {
                            super.onSuccess(data);
                        }

                    });
                }
            } , 2000);
        } else {
            toast("该船暂不支持一键调度，请先绑定设备");
        }
    }
}
