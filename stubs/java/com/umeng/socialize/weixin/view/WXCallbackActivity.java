// Stand-in for Umeng share's WXCallbackActivity (WeChat's callback entry; Umeng share is not
// served): a plain activity that closes itself, as there is no WeChat client to answer here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
