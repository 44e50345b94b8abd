package com.lanvilio.base.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;

/**
 * A fragment whose view is a vertical column: the status bar's space first, then the content.
 */
public abstract class YlStatusBarFragment<D> extends YlCompatFragment<D> {
    private YlStatusBarDelegate mStatusBarDelegate;

    public YlStatusBarDelegate getStatusBarDelegate() {
        if (mStatusBarDelegate == null) {
            mStatusBarDelegate = DelegateFactory.getInstance().getStatusBarDelegate(this);
        }
        return mStatusBarDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (content == null) {
            return null;
        }
        return getStatusBarDelegate().wrapContentView(content);
    }
}
