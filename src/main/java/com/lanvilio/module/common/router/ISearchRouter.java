/*
 * Declares the ARouter provider contract for the search module. It holds route strings, clearing
 * of search history, and calls that open search screens scoped to contacts, meeting rooms,
 * messages, groups, service numbers or external devices.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISearchRouter extends IProvider {
    String PATH = "/ylsearch/router";

    String HOME_PAGE_PATH = "/ylsearch_home/app/search";

    void startSearch(Activity from);

    void clearSearchHistory();

    void startLocalContactSearch(Activity fromActivity);

    void startOrgContactSearch(Activity fromActivity);

    void startExtraContactSearch(Activity fromActivity);

    void startMeetingRoomSearch(Activity fromActivity);

    /**
     * Message search is narrowed to one target id and its int category.
     */
    void startMessageSearch(Activity fromActivity, String targetId, int category);

    void startGroupSearch(Activity fromActivity);

    void startServiceNumberGuestSearch(Activity fromActivity, String serviceId);


    /**
     * 外设搜索
     */
    void startExternalDeviceSearch(Activity fromActivity);
}
