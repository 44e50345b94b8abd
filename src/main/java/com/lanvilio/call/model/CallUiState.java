package com.lanvilio.call.model;

/**
 * Which call screen is showing; IDLE means no call page.
 */
public enum CallUiState {
    IDLE,      // 没有页面
    PHONE,     // 单路
    MEETING,   // 会议
    SHARE      // 会议内分享
}
