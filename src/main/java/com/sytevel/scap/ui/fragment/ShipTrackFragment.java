/*
 * Collects a ship and a start and end day for a track query, then broadcasts the request over
 * EventBus. The ship comes from MarkerClickEvent, which is received while the fragment is
 * registered between onCreate and onDestroy. The two days come from a date dialog opened by the
 * start and end rows. Submit checks start time, end time and ship in that order and shows a toast
 * for the first one missing. Otherwise it posts a QueryTrackClickEvent with the ship id and both
 * time strings for a subscriber to run the query.
 */
package com.sytevel.scap.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.sytevel.scap.R;
import com.sytevel.scap.aop.SingleClick;
import com.sytevel.scap.app.AppFragment;
import com.sytevel.scap.http.api.bean.ShipInfoBean;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.ui.dialog.DateDialog;
import com.sytevel.scap.utils.event.MarkerClickEvent;
import com.sytevel.scap.utils.event.QueryTrackClickEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipTrackFragment extends AppFragment<HomeActivity> implements View.OnClickListener{

    private SettingBar mStartTimeBtn;

    private SettingBar mEndTimeBtn;

    private AppCompatButton mSubmitBtn;

    /**
     * Last ship picked on the map; this screen only stores it and displays nothing from it.
     */
    private ShipInfoBean mShipInfo;

    /**
     * Holds "yyyy-MM-dd HH:mm:ss" strings set by selectTime; each is null until picked, which
     * submit rejects as empty.
     */
    private String mStartTime;

    private String mEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.ship_track_fragment;
    }


    @Override
    protected void initView() {
        mStartTimeBtn = findViewById(R.id.sb_start_time);
        mEndTimeBtn = findViewById(R.id.sb_end_time);
        mSubmitBtn = findViewById(R.id.btn_submit);
        setOnClickListener(R.id.sb_start_time, R.id.sb_end_time, R.id.btn_submit);
    }

    @Override
    protected void initData() {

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
        }
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (TextUtils.isEmpty(mStartTime)) {
                    toast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(mEndTime)) {
                    toast("请选择结束时间");
                    return;
                }
                if (mShipInfo == null) {
                    toast("请先选择船舶");
                    return;
                }
                // Only the ship id leaves this screen, together with the two formatted time
                // strings.
                EventBus.getDefault().post(new QueryTrackClickEvent(mShipInfo.getShipId(), mStartTime , mEndTime));
                break;
            case R.id.sb_end_time:
                selectTime(mEndTimeBtn);
                break;
            case R.id.sb_start_time:
                selectTime(mStartTimeBtn);
                break;
            default:
                break;
        }
    }

    /**
     * One dialog serves both rows. The row's id decides whether the picked day becomes a start or
     * an end value, so any row other than the start row is treated as the end.
     */
    private void selectTime(SettingBar settingBar) {
        new DateDialog.Builder(getContext())
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The start time is the beginning of the picked day and the end time is
                        // the last second of the picked day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // Calendar months count from zero, so a picked month 3 is stored as 2 and
                        // formats back as "03".
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        boolean isStart = settingBar.getId() == R.id.sb_start_time;
                        calendar.set(Calendar.HOUR_OF_DAY, isStart ? 0 : 23);
                        calendar.set(Calendar.MINUTE, isStart ? 0 : 59);
                        // Milliseconds keep the current clock value, but the output pattern drops
                        // them.
                        calendar.set(Calendar.SECOND, isStart ? 0 : 59);
                        // The label is unpadded, so month 3 day 7 shows as year.3.7, while the
                        // stored string reads year-03-07.
                        settingBar.setLeftText(year + "." + month + "." + day);
                        if (settingBar.getId() == R.id.sb_start_time) {
                            // The formatter uses the default time zone, the same zone
                            // Calendar.getInstance built the calendar in, so the hour fields print
                            // as set.
                            mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                        } else {
                            mEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                        }
                    }

                    // Cancelling leaves the earlier value and label untouched.
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
