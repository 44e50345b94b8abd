package com.lanvilio.sdk.api;

/**
 * Meeting recording control, as {@code IMeetingService.getMeetingRecordController} hands it out.
 */
public interface IMeetingRecordController {
}
