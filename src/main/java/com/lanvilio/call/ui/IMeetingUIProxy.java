/*
 * Callbacks that a meeting flow invokes to show each of its screens or an error; DefaultMeetingUI
 * is one implementation.
 */
package com.lanvilio.call.ui;

import com.lanvilio.ylservice.model.BizCodeModel;

public interface IMeetingUIProxy {

    void showNetworkNoticeWindow();

    void showErrorDialog(BizCodeModel error);

    void showWaitingHostWindow();

    void showWaitingPremeetingWindow();

    void showMeetingCallWindow();

    void showInputPasswordWindow();

    void showPreviewWindow();
}
