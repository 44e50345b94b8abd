/*
 * Requests the contact book with no parameters. Its Bean splits the reply into four lists,
 * devices, externalContacts, users and vmrs, all of ContactBean, each null when the reply omits
 * it.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi
import com.sytevel.scap.http.api.bean.ContactBean

/**
 *    desc   : 通讯录接口
 */
class ContactsApi : IRequestApi {

    override fun getApi(): String {
        return "app/enforcement/info/contacts"
    }

    class Bean {
        var devices: List<ContactBean>? = null
            private set
        var externalContacts: List<ContactBean>? = null
            private set
        var users: List<ContactBean>? = null
            private set
        var vmrs: List<ContactBean>? = null
            private set
    }
}
