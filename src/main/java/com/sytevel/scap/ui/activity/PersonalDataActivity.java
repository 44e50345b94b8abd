/*
 * Shows the signed-in user's name, department and picture, fetched from the server each time
 * initData runs. A successful reply is also stored in MMKV under "userInfo" as a Parcelable, so
 * the latest profile stays available.
 */
package com.sytevel.scap.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.http.api.UserInfoApi;
import com.sytevel.scap.http.api.bean.UserInfoBean;
import com.sytevel.scap.http.glide.GlideApp;
import com.sytevel.scap.http.model.HttpData;
import com.tencent.mmkv.MMKV;

/**
 * The signed-in user's personal data, as the server has it.
 */
public final class PersonalDataActivity extends AppActivity {

    private ImageView mAvatarView;
    private SettingBar mNameView;
    private SettingBar mDepartmentView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    protected void initView() {
        mAvatarView = findViewById(R.id.iv_person_data_avatar);
        mNameView = findViewById(R.id.sb_person_data_name);
        mDepartmentView = findViewById(R.id.sb_person_data_department);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        UserInfoBean info = data.getData();
                        // A success reply with no data leaves the views as the layout set them and
                        // stores nothing.
                        if (info == null) {
                            return;
                        }
                        // Because UserInfoBean is Parcelable, MMKV can store it. This replaces any
                        // earlier "userInfo" entry.
                        MMKV.defaultMMKV().encode("userInfo", info);
                        mNameView.setRightText(info.getName());
                        mDepartmentView.setRightText(info.getDepartmentName());
                        // An empty or null picture address skips loading, so the avatar keeps what
                        // the layout gives it.
                        if (!TextUtils.isEmpty(info.getHeadImg())) {
                            // Loading through the activity ties the request to its lifecycle. The
                            // placeholder shows while loading and stays if loading fails.
                            GlideApp.with(PersonalDataActivity.this)
                                    .load(info.getHeadImg())
                                    .placeholder(R.drawable.avatar_placeholder_ic)
                                    .error(R.drawable.avatar_placeholder_ic)
                                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                    .into(mAvatarView);
                        }
                    }
                });
    }
}
