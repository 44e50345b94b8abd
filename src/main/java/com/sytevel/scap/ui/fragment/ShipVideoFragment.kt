/*
 * Shows a pull-to-refresh list of ship video channels fetched over HTTP, and opens a player for a
 * tapped channel that is online. initView wires the adapter and the refresh listener, then
 * initData and onRefresh both run requestData. requestData replaces the adapter's whole contents
 * on success and stops the refresh spinner in onEnd. Tapping an item checks its status; an online
 * item calls requestVideoUrl, and its result either launches MonitorPlayActivity or shows a toast.
 */
package com.sytevel.scap.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.WrapRecyclerView
import com.sytevel.scap.R
import com.sytevel.scap.app.AppActivity
import com.sytevel.scap.app.TitleBarFragment
import com.sytevel.scap.http.api.ShipVideoListApi
import com.sytevel.scap.http.api.ShipVideoUrlApi
import com.sytevel.scap.http.api.bean.ShipVideoInfo
import com.sytevel.scap.http.model.HttpData
import com.sytevel.scap.ui.activity.MonitorPlayActivity
import com.sytevel.scap.ui.adapter.ShipVideoAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import okhttp3.Call

class ShipVideoFragment : TitleBarFragment<AppActivity>(), OnRefreshListener, BaseAdapter.OnItemClickListener {

    /**
     * Stays null until initView runs, which is why every later use goes through safe calls.
     */
    var adapter: ShipVideoAdapter? = null

    companion object {

        fun newInstance(): ShipVideoFragment {
            return ShipVideoFragment()
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_status_refresh) }
    private val recyclerView: WrapRecyclerView? by lazy { findViewById(R.id.rv_list) }

    override fun getLayoutId(): Int {
        return R.layout.ship_video_fragment
    }

    override fun initView() {
        // The non-null assertion throws if the fragment has no attached activity when initView
        // runs.
        adapter = ShipVideoAdapter(this.getAttachActivity()!!)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener(this)
    }

    override fun initData() {
        requestData()
    }


    private fun requestData() {
        // The list path is the API base with "1" appended, and this same request serves both the
        // first load and every pull-to-refresh.
        EasyHttp.get(this)
            .api(ShipVideoListApi().api + "1")
            .request(object : HttpCallback<HttpData<List<ShipVideoInfo>>>(this) {
                override fun onStart(call: Call) {
                    super.onStart(call)
                }

                override fun onEnd(call: Call) {
                    super.onEnd(call)
                    // Stopping the spinner in onEnd rather than onSucceed keeps it from spinning
                    // after a failed request.
                    refreshLayout?.finishRefresh()

                }

                override fun onSucceed(data: HttpData<List<ShipVideoInfo>>) {
                    // The response is copied into a new list, and clearData before setData makes
                    // each load replace the items instead of appending; the non-null assertion
                    // throws if the response carries no data.
                    val arrayList: MutableList<ShipVideoInfo> = ArrayList()
                    arrayList.addAll(data.getData()!!)
                    adapter?.clearData()
                    adapter?.setData(arrayList)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)

                }
            })

    }

    private fun requestVideoUrl(channelNo: String?) {
        EasyHttp.get(this)
            .api(ShipVideoUrlApi().api + channelNo)
            .request(object :
                HttpCallback<HttpData<ShipVideoUrlApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    super.onStart(call)
                }

                override fun onEnd(call: Call) {
                    super.onEnd(call)
                }

                override fun onSucceed(data: HttpData<ShipVideoUrlApi.Bean>) {
                    // A null or empty url shows a toast instead of starting the player.
                    if (!TextUtils.isEmpty(data.getData()?.url)) {
                        MonitorPlayActivity.start(activity, data.getData()?.url)
                    } else {
                        toast("无法获取监控画面")
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }
            })
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Only the exact string "online" counts as available; any other value, including null or a
        // missing item, falls through to the offline toast.
        val status: String? = adapter?.getItem(position)?.status
        if ("online" == status) {
            val channelNo: String? = adapter?.getItem(position)?.channelNo
            requestVideoUrl(channelNo)
        } else {
            toast("监控设备离线中")
        }
    }

    /**
     * A pull gesture re-runs the same list request, so the list is replaced again rather than
     * paged.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData()
    }

}
