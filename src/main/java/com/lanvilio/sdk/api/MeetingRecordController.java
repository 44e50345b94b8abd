/*
 * An empty implementation of IMeetingRecordController, which declares no methods.
 */
package com.lanvilio.sdk.api;

public class MeetingRecordController implements IMeetingRecordController {
}
