package com.sytevel.scap.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * <pre>
 * work   :主要功能:该类是微信分发回调的入口
</pre> *
 */

class WXEntryActivity : WXCallbackActivity()
