/*
 * Hosts the home screen, where a bottom RecyclerView navigation with four entries and a ViewPager
 * with four fragments share the same order, so one index selects both. start() puts the target
 * fragment class into the intent. initView builds the navigation and registers the account
 * callback. initData checks for an update, fills the pager and then replays the launch intent
 * through onNewIntent to choose the first page. The page index survives recreation through the
 * saved state, and onDestroy undoes what initView registered.
 */
package com.sytevel.scap.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.FragmentPagerAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytevel.scap.R
import com.sytevel.scap.app.AppActivity
import com.sytevel.scap.app.AppFragment
import com.sytevel.scap.http.api.AppUpdateApi
import com.sytevel.scap.http.api.LogoutApi
import com.sytevel.scap.http.api.bean.AppUpdateInfo
import com.sytevel.scap.http.model.HttpData
import com.sytevel.scap.manager.ActivityManager
import com.sytevel.scap.other.AppConfig
import com.sytevel.scap.other.DoubleClickHelper
import com.sytevel.scap.ui.adapter.NavigationAdapter
import com.sytevel.scap.ui.dialog.UpdateDialog
import com.sytevel.scap.ui.fragment.ContactsFragment
import com.sytevel.scap.ui.fragment.MapFragment
import com.sytevel.scap.ui.fragment.MeFragment
import com.sytevel.scap.ui.fragment.MeetingFragment
import com.sytevel.scap.ui.meeting.DemoClickEvent
import com.tencent.mmkv.MMKV
import com.lanvilio.call.meetingcontrol.EventFactory
import com.lanvilio.sdk.api.LanvilioSdk
import com.lanvilio.sdk.base.account.IAuthListener
import com.lanvilio.ylservice.model.BizCodeModel

/**
 *  主页界面
 */
class HomeActivity : AppActivity(), NavigationAdapter.OnNavigationListener {

    /**
     * The class key carries a Class object read back as a Serializable; the index key is used only
     * in the saved instance state.
     */
    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"

        /**
         * Java callers get an overload without fragmentClass, which defaults to MapFragment.
         */
        @JvmOverloads
        fun start(context: Context, fragmentClass: Class<out AppFragment<*>> = MapFragment::class.java) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Resolved lazily on first access, which happens after the layout is set, in initView and
     * initData.
     */
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_home_pager) }
    private val navigationView: RecyclerView? by lazy { findViewById(R.id.rv_home_navigation) }
    private var navigationAdapter: NavigationAdapter? = null

    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null


    /**
     * On server success it opens LoginActivity before finishing every other activity, so the task
     * is never left empty, then logs out of the SDK and wipes all default MMKV storage.
     */
    fun logout(){
        EasyHttp.post(this)
            .api(LogoutApi())
            .request(object : HttpCallback<HttpData<Void>>(this) {
                override fun onSucceed(data: HttpData<Void>?) {
                    startActivity(LoginActivity::class.java)
                    ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)

                    LanvilioSdk.getAccountService().logOut()
                    MMKV.defaultMMKV().clearAll()
                }
            })
    }

    /**
     * Kept in a field so that the same instance passed to addAccountCallBack in initView can be
     * removed in onDestroy; only onLoginOut does anything.
     */
    var authListener: IAuthListener = object : IAuthListener {

        override fun onLoginSuccess() {}

        override fun onLoginFailed(nCode: BizCodeModel) {}

        override fun onOffline() {
        }

        override fun onMyInfoChange() {
        }

        override fun onLoginOut(nCode: BizCodeModel) {
            // 只有该业务码才退出登录
            if (nCode.bizCode == 900200) {
                logout()
            }
        }
    }

    /**
     * A dialog appears only when the server code is strictly greater than the local one, for
     * example 12 against 11, but not 11 against 11.
     */
    private fun appUpdate() {
        EasyHttp.post(this)
            .api(AppUpdateApi())
            .request(object : HttpCallback<HttpData<AppUpdateInfo>>(this) {
                override fun onSucceed(data: HttpData<AppUpdateInfo>) {
                    val data1 = data.data
                    if (data.data != null && data1!!.code > AppConfig.versionCode) {
                        // 新版本的版本号
                        // 如果是不是强制更新
                        UpdateDialog.Builder(context)
                            .setVersionName(data.data!!.name)
                            .setForceUpdate(data.data!!.isIsForce)
                            .setUpdateLog(data.data!!.content)
                            .setDownloadUrl(data.data!!.downloadUrl)
                            .show()
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity
    }

    /**
     * The order of addItem calls fixes positions 0 to 3, which must match the order of fragments
     * added to the pager in initData.
     */
    override fun initView() {
        // 初始化底部导航
        val adapter = NavigationAdapter(context).apply {
            addItem(NavigationAdapter.MenuItem(
                getString(R.string.home_nav_index),
                ContextCompat.getDrawable(context, R.drawable.home_home_selector)))
            addItem(NavigationAdapter.MenuItem(
                getString(R.string.home_nav_meeting),
                ContextCompat.getDrawable(context, R.drawable.home_found_selector)))
            addItem(NavigationAdapter.MenuItem(
                getString(R.string.home_nav_contacts),
                ContextCompat.getDrawable(context, R.drawable.home_message_selector)))
            addItem(NavigationAdapter.MenuItem(
                getString(R.string.home_nav_me),
                ContextCompat.getDrawable(context, R.drawable.home_me_selector)))
            setOnNavigationListener(this@HomeActivity)
        }
        navigationView?.adapter = adapter
        navigationAdapter = adapter

        EventFactory.setEvent(DemoClickEvent::class.java)

        LanvilioSdk.getAccountService().addAccountCallBack(authListener)


    }


    override fun initData() {
        // 版本更新
        appUpdate()

        // The pager holds MapFragment at 0, MeetingFragment at 1, ContactsFragment at 2 and
        // MeFragment at 3.
        val adapter = FragmentPagerAdapter<AppFragment<*>>(this)
        adapter.addFragment(MapFragment.newInstance())
        adapter.addFragment(MeetingFragment.newInstance())
        adapter.addFragment(ContactsFragment.newInstance())
        adapter.addFragment(MeFragment.newInstance())

        viewPager?.adapter = adapter
        pagerAdapter = adapter

        // This must come after pagerAdapter is assigned, because onNewIntent does nothing while
        // the adapter is null; the first launch then takes the same path as later intents.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The requested class is turned into a pager index; switchFragment ignores -1 and any
        // value outside 0 to 3.
        pagerAdapter?.run {
            switchFragment(getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<out AppFragment<*>>?))
        }
    }

    /**
     * Saves the current pager position so that onRestoreInstanceState can select the same tab
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPager?.let {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it.currentItem)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is absent, so a missing value selects the first tab.
        savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX).apply {
            switchFragment(this)
        }
    }

    /**
     * Keeps the pager and the navigation highlight in step, because both receive the same index.
     */
    private fun switchFragment(fragmentIndex: Int) {
        if (fragmentIndex == -1) {
            return
        }
        when (fragmentIndex) {
            0, 1, 2, 3 -> {
                viewPager?.currentItem = fragmentIndex
                navigationAdapter?.setSelectedPosition(fragmentIndex)
            }
        }
    }

    /**
     * Called from the navigation adapter; it moves only the pager and returns false for positions
     * outside 0 to 3.
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        when (position) {
            0, 1, 2, 3 -> {
                viewPager?.currentItem = position
                return true
            }
            else -> return false
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.white)
    }

    /**
     * The first press only shows a hint; a second press that DoubleClickHelper counts as a double
     * click sends the task to the background, then finishes all activities 300 ms later.
     */
    override fun onBackPressed() {
        if (!DoubleClickHelper.isOnDoubleClick()) {
            // 提示用户再按一次返回
            toast(R.string.home_exit_hint)
            return
        }

        // With false, Android moves the task back only if this activity is the root of its task.
        moveTaskToBack(false)

        // 延迟销毁掉所有的界面
        postDelayed({
            // 销毁所有的 Activity
            ActivityManager.getInstance().finishAllActivities()
        }, 300)
    }

    /**
     * Clearing the adapters and listener drops their references to this activity, and removing
     * authListener balances the registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewPager?.adapter = null
        navigationView?.adapter = null
        navigationAdapter?.apply {
            setOnNavigationListener(null)
        }
        LanvilioSdk.getAccountService().removeAccountCallBack(authListener)
    }
}
