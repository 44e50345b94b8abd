/*
 * Shows a splash screen that starts the meeting SDK, then after a 2-second delay opens the login
 * or home screen depending on whether a token is stored in MMKV. When a token exists, it also
 * sends a user-info request and caches the result under "userInfo". Navigation does not wait for
 * that request. The back key is ignored, and a second launcher start on a non-root task closes at
 * once.
 */
package com.sytevel.scap.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytevel.scap.R
import com.sytevel.scap.app.AppActivity
import com.sytevel.scap.http.api.UserInfoApi
import com.sytevel.scap.http.api.bean.UserInfoBean
import com.sytevel.scap.http.model.HttpData
import com.sytevel.scap.ui.meeting.MyMeetingUi
import com.tencent.mmkv.MMKV
import com.lanvilio.sdk.api.LanvilioSdk
import com.lanvilio.sdk.base.SdkInitListener

class SplashActivity : AppActivity() {
    override fun initView() {
        // The SDK settings below are applied only inside onSuccess, so they take effect only after
        // initialisation succeeds.
        LanvilioSdk.initSdk(application, "YOUR_SDK_APP_SECRET", "YOUR_SDK_APP_KEY", object : SdkInitListener {
            override fun onSuccess() {
                LanvilioSdk.getSettingService().setShowToast(false)
                LanvilioSdk.getSettingService().setShareMoveTaskToBack(false)
                LanvilioSdk.getMeetingService().meetingUIController.setMeetingUIProxy(MyMeetingUi())
                LanvilioSdk.getMeetingService().setCustomVideoConfig(1080)
                LanvilioSdk.getJoinMeetingService().enableSkipPreviewWhenJoinMeeting(true)
            }

            override fun onFailure() {}
        })
    }

    override fun initData() {
        // isEmpty treats a missing key (null) and an empty string alike, and both lead to the
        // login screen.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            postDelayed({
                startActivity(LoginActivity::class.java)
                finish()
            }, 2000)
        } else {
            EasyHttp.get(this).api(UserInfoApi())
                .request(object : HttpCallback<HttpData<UserInfoBean>>(this) {
                    override fun onSucceed(data: HttpData<UserInfoBean>) {
                        if (data.data != null) {
                            // The cache is written only for a non-null payload, so any earlier
                            // "userInfo" value stays in place otherwise.
                            MMKV.defaultMMKV().encode("userInfo", data.data)
                        }
                    }
                })
            // This is scheduled whatever the request's outcome, so HomeActivity can start before
            // "userInfo" is cached or after the request fails.
            postDelayed({
                startActivity(HomeActivity::class.java)
                finish()
            }, 2000)
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig() // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR)
    }


    /*     * 初始化 */
    override fun initActivity() {
        if (!isTaskRoot) {
            // 非任务栈根部且由桌面图标启动时直接关闭本页面
            val intent = intent
            // Both the LAUNCHER category and the MAIN action must match, so other intents still
            // show the splash on a non-root task.
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                // Returning here skips the base class initialisation for the instance being
                // closed.
                return
            }
        }
        super.initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onBackPressed() {
        // 屏蔽 默认按下返回键 Activity 销毁的事件
    }
}
