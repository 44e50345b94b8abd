/*
 * Shows the signed-in user's name, department and round avatar, and opens the settings, personal
 * data and password reset screens from three rows. initData first reads a profile cached in MMKV
 * under the key "userInfo". Only when none is stored does it request one from the server, cache it
 * under the same key and fill the same views. Later visits therefore show the stored copy without
 * a network call. initView must run before initData, because both display paths write to the views
 * it looks up.
 */
package com.sytevel.scap.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.aop.SingleClick;
import com.sytevel.scap.app.TitleBarFragment;
import com.sytevel.scap.http.api.UserInfoApi;
import com.sytevel.scap.http.api.bean.UserInfoBean;
import com.sytevel.scap.http.glide.GlideApp;
import com.sytevel.scap.http.model.HttpData;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.ui.activity.PasswordResetActivity;
import com.sytevel.scap.ui.activity.PersonalDataActivity;
import com.sytevel.scap.ui.activity.SettingActivity;
import com.tencent.mmkv.MMKV;

@SuppressWarnings("ALL")
public class MeFragment extends TitleBarFragment<HomeActivity> {

    private TextView mTvName;

    private TextView mTvDepartment;

    private ImageView mIvHead;

    private UserInfoBean mUserInfo;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView() {
        // Registers this fragment for the three row ids; onClick tells them apart by view id.
        setOnClickListener(R.id.sb_set_password , R.id.sb_userinfo , R.id.sb_setting);
        mIvHead = findViewById(R.id.imageView);
        mTvName = findViewById(R.id.me_name);
        mTvDepartment = findViewById(R.id.me_info);
    }

    @Override
    protected void initData() {
        // decodeParcelable yields null when nothing is stored under the key, and that null selects
        // the network branch below.
        UserInfoBean userInfoBean = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfoBean.class);
        mUserInfo = userInfoBean;
        if (userInfoBean != null) {
            mTvDepartment.setText(mUserInfo.getDepartmentName());
            mTvName.setText(mUserInfo.getName());
            // With no avatar URL no load starts, so the image view keeps whatever the layout gives
            // it.
            if (!TextUtils.isEmpty(mUserInfo.getHeadImg())) {
                // Center-crop fills the view first, then circle-crop cuts the round avatar; the
                // placeholder shows while loading and again if the load fails.
                GlideApp.with(this)
                        .load(mUserInfo.getHeadImg())
                        .placeholder(R.drawable.avatar_placeholder_ic)
                        .error(R.drawable.avatar_placeholder_ic)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(mIvHead);
            }
        }else {
            // Views change only when the response carries a profile, so an empty body leaves the
            // rows as laid out and caches nothing.
            EasyHttp.get(this)
                    .api(new UserInfoApi())
                    .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UserInfoBean> data) {
                            if (data.getData() != null) {
                                // Cached before display so the next initData takes the local
                                // branch.
                                MMKV.defaultMMKV().encode("userInfo", data.getData());
                                mUserInfo = data.getData();
                                mTvDepartment.setText(mUserInfo.getDepartmentName());
                                mTvName.setText(mUserInfo.getName());
                                if (!TextUtils.isEmpty(mUserInfo.getHeadImg())) {
                                    GlideApp.with(getContext())
                                            .load(mUserInfo.getHeadImg())
                                            .placeholder(R.drawable.avatar_placeholder_ic)
                                            .error(R.drawable.avatar_placeholder_ic)
                                            .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                            .into(mIvHead);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns the inverse of the base class default rather than a fixed value.
     */
    @Override
    public boolean isStatusBarEnabled() {
        //使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        // Each case starts one activity; any other id does nothing.
        switch (view.getId()){
            case R.id.sb_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.sb_userinfo:
                startActivity(PersonalDataActivity.class);
                break;
            case R.id.sb_set_password:
                startActivity(PasswordResetActivity.class);
                break;
        }
    }
}
