/*
 * Lists the sub-states before joining a meeting, such as loading, preview, password input, network
 * check and approval.
 */
package com.lanvilio.call.model;

public enum PreMeetingState {
    INVALID,
    LOADING,            // 正在加载会控
    PREVIEW,
    WAITING_HOST,  // 入会等待主持人同意
    WAITING_PREMEETING,      // 等待开启预约会议，已加im群
    WAITING_PREMEETING_FOR_HOST,
    INPUT_PASSWORD,
    CHECK_NETWORK,
    NEED_APPROVAL,          // 需要审批状态
    PREPARE_MODE
}
