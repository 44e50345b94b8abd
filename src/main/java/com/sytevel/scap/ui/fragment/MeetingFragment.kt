/*
 * Shows a list of meetings fetched over HTTP and lets the user join one by tapping it, or open the
 * join, create and call-record screens from the header controls. initView must run before any data
 * or click arrives, because it creates the adapter that requestData fills and the MeetingRequest
 * that joinMeeting reuses. A tapped row's meeting number and password are written into that shared
 * request and handed to the SDK's meeting service.
 */
package com.sytevel.scap.ui.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.SettingBar
import com.sytevel.scap.R
import com.sytevel.scap.aop.SingleClick
import com.sytevel.scap.app.TitleBarFragment
import com.sytevel.scap.http.api.MeetingListApi
import com.sytevel.scap.http.api.bean.MeetingBean
import com.sytevel.scap.http.model.HttpData
import com.sytevel.scap.ui.activity.CallRecordsActivity
import com.sytevel.scap.ui.activity.HomeActivity
import com.sytevel.scap.ui.adapter.MeetingListAdapter
import com.sytevel.scap.ui.meeting.CreateMeetingActivity
import com.lanvilio.JoinMeetingActivity
import com.lanvilio.sdk.api.LanvilioSdk
import com.lanvilio.sdk.base.call.MeetingRequest

import okhttp3.Call

class MeetingFragment : TitleBarFragment<HomeActivity?>(), BaseAdapter.OnItemClickListener {

    companion object {

        fun newInstance(): MeetingFragment {
            return MeetingFragment()
        }
    }

    /**
     * Looked up on first use and then cached by lazy, so the view must already be inflated when it
     * is first read.
     */
    private val recyclerView: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }
    private val sbRecord: SettingBar? by lazy {
        findViewById(R.id.sb_record)
    }
    private var adapter: MeetingListAdapter? = null
    /**
     * One request object serves every join; each join overwrites its meeting id and password
     * before use.
     */
    private var mRequest: MeetingRequest? = null

    override fun getLayoutId(): Int  = R.layout.meeting_fragment

    override fun initView() {
        setOnClickListener(R.id.ll_add_meeting, R.id.ll_start_meeting, R.id.sb_record)
        // attachActivity is force-unwrapped, so this throws if the fragment is not attached to an
        // activity.
        adapter = MeetingListAdapter(attachActivity!!)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        // joinMeeting dereferences this with !!, so a join before initView would throw.
        mRequest = MeetingRequest()
    }

    override fun initData() {
        requestData()
    }

    /**
     * 网络请求
     */
    private fun requestData() {
        EasyHttp.get(this)
            .api(MeetingListApi().getApi())
            .request(object : HttpCallback<HttpData<MeetingListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    super.onStart(call)
                }

                override fun onEnd(call: Call) {
                    super.onEnd(call)
                }

                // The adapter is replaced only when both the response body and its inner list are
                // non-null; otherwise the previously shown rows stay. An empty inner list clears
                // the rows.
                override fun onSucceed(data: HttpData<MeetingListApi.Bean>) {
                    // 设置数据
                    val list = mutableListOf<MeetingBean?>()
                    data.data?.let {
                        if (null != it.data) {
                            list.addAll(it.data!!)
                            adapter?.apply {
                                clearData()
                                setData(list)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun joinMeeting(number: String, pwd: String) {
        // Both fields are set on every call, so values from an earlier join never carry over.
        mRequest!!.meetingOptions.meetingId = number
        mRequest!!.meetingOptions.password = pwd
        // A failing join is printed and shown to the user, and the fragment carries on.
        try {
            LanvilioSdk.getMeetingService().join(context, mRequest)
        }catch (e: Exception) {
            e.printStackTrace()
            toast(e.message ?: e.toString())
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when(view.id) {
            R.id.ll_add_meeting -> {
                startActivity(JoinMeetingActivity::class.java)
            }
            R.id.ll_start_meeting -> {
                startActivity(CreateMeetingActivity::class.java)
            }

            R.id.sb_record -> {
                // 呼叫记录
                CallRecordsActivity.start(context)
            }
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class's choice; for example, a base value of true turns
        // the status bar handling off here.
        return !super.isStatusBarEnabled()
    }

    /**
     * [BaseAdapter.OnItemClickListener]
     *
     * @param view          RecyclerView
     * @param itemView      item
     * @param position      索引
     */
    override fun onItemClick(view: RecyclerView, itemView: View, position: Int) {
        // Null rows are ignored; for any other row, its number and password are passed to
        // joinMeeting.
        if (adapter!!.getItem(position) != null) {
            val number: String = adapter!!.getItem(position)!!.meetingNumber
            val pwd: String = adapter!!.getItem(position)!!.meetingPassword
            joinMeeting(number, pwd)
        }
    }
}
