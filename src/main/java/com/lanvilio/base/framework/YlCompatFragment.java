package com.lanvilio.base.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;

/**
 * Base fragment of the SDK: hands its lifecycle, permission results and back press to its
 * YlFragmentDelegate, inflates getLayoutResID() and gives it to initView. The host activity is
 * kept in mActivity and, as the fragment's callback of type D, in mDelegate.
 */
public abstract class YlCompatFragment<D> extends Fragment {
    protected Activity mActivity;
    protected D mDelegate;
    private YlFragmentDelegate mFragmentDelegate;
    private View mRootView;

    /**
     * Makes the fragment's delegate; called once per fragment.
     */
    public YlFragmentDelegate getFragmentDelegate() {
        return DelegateFactory.getInstance().getFragmentDelegate(this);
    }

    private YlFragmentDelegate delegate() {
        if (mFragmentDelegate == null) {
            mFragmentDelegate = getFragmentDelegate();
        }
        return mFragmentDelegate;
    }

    /** The layout of the fragment's view, or 0 for none. */
    protected abstract int getLayoutResID();

    /** Finds the views of the layout just inflated. */
    protected abstract void initView(View rootView);

    public CallBack.Releasable getReleasable() {
        return delegate().getReleasable();
    }

    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    public boolean onBackPressed() {
        return delegate().onBackPressed();
    }

    public void onAfterApplyAllPermission() {
    }

    public void onAfterApplyPermission(String permission) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        delegate().onAttach(context);
        super.onAttach(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mDelegate = (D) activity;
        delegate().onAttach(activity);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        delegate().onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate().onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        delegate().onCreateView();
        int layoutResID = getLayoutResID();
        if (layoutResID != 0) {
            mRootView = inflater.inflate(layoutResID, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate().onViewCreated(view);
        delegate().onAfterViewCreated();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        delegate().onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        delegate().onDestroyView();
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate().onDetach();
        mActivity = null;
        mDelegate = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate().onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate().setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate().onConfigurationChanged(newConfig);
    }

}
