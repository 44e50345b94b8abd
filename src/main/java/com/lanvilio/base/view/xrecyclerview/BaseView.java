package com.lanvilio.base.view.xrecyclerview;

/**
 * Contract shared by the refresh header and the load-more footer.
 */
interface BaseView {
    /**
     * 刷新状态
     */
    int STATE_NOMAL = 0;
    int STATE_READY = 1;
    /**
     * Keep this the largest value: the footer's release logic tests mState < STATE_LOADING.
     */
    int STATE_LOADING = 2;

    /**
     * 设置状态
     * @param _state 当前状态
     */
    void setState(int _state);

    /**
     * 获取状态
     * @return 刷新/加载状态
     */
    int getState();

    /**
     * 测量高度
     */
    int getMeasureHeight();

    /**
     * 滑动
     * @param delta 滑动距离
     */
    void onMove(float delta);

    /**
     * 放手时处理
     */
    boolean releaseAction();

    /**
     * 刷新/加载完成
     */
    void refreshComplate();

    /**
     * 可见高度
     * @return 可见高度
     */
    int getVisiableHeight();

    int getMargin();

    void setMargin(int height);

    /**
     * 自定义实现该方法，修改提示信息
     */
    void onNormalState();
    void onReadyState();
    void onLoadingState();
    void setVisiableHeight(int height);
}
