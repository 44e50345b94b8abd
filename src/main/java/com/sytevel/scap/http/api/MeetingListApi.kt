/*
 * Fetches the meeting list without parameters. The Bean wraps it as data, a list of MeetingBean
 * that is null when the reply lacks it.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi
import com.sytevel.scap.http.api.bean.MeetingBean

/**
 *    desc   : 会议列表
 */
class MeetingListApi : IRequestApi {

    override fun getApi(): String {
        return "app/enforcement/info/ctrl/meetings"
    }

    class Bean {
        var data: List<MeetingBean>? = null
            private set
    }
}
