/*
 * Sends the old and new password to the password update path. Both setters return this, so they
 * chain, and a value left unset stays null; no Bean is declared.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 修改密码
 */
class PasswordApi : IRequestApi {

    private var oldPassword: String? = null
    private var newPassword: String? = null

    fun setOldPassword(oldPassword: String?): PasswordApi {
        this.oldPassword = oldPassword
        return this
    }

    fun setNewPassword(newPassword: String?): PasswordApi {
        this.newPassword = newPassword
        return this
    }

    override fun getApi(): String {
        return "app/base/comm/passwordUpdate"
    }
}
