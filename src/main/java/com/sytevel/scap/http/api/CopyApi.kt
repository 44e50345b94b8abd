/*
 * Implements IRequestApi with an empty path and a Bean without fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

class CopyApi : IRequestApi {

    override fun getApi(): String {
        return ""
    }

    class Bean {
    }
}
