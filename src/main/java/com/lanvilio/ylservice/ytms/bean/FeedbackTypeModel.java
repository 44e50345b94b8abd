package com.lanvilio.ylservice.ytms.bean;

/**
 * A kind of feedback the device-management server takes. No caller reads its details.
 */
public class FeedbackTypeModel {
}
