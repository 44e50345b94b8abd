package com.sytevel.scap.app;

import android.widget.Toast;

import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

/**
 * The app's base fragment: toasts, and the default handling of its requests (a failure is shown
 * as a toast).
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A> implements OnHttpListener<Object> {

    public void toast(CharSequence text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int id) {
        if (getContext() != null) {
            Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(String.valueOf(e.getMessage()));
    }
}
