/*
 * Requests an immediate meeting with the subject passed to setSubject, which returns this for
 * chaining. The Bean holds the new meeting's id and meetingNumber, which callers can read but not
 * set.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 创建会议
 */
class CreateMeetingApi : IRequestApi {

    private var subject: String? = null

    fun setSubject(subject: String?): CreateMeetingApi {
        this.subject = subject
        return this
    }

    override fun getApi(): String {
        return "app/enforcement/info/users/meetingNow"
    }

    class Bean {
        var id: String? = null
            private set
        var meetingNumber: String? = null
            private set
    }
}
