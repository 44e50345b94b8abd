package com.lanvilio.ylservice.model;

/**
 * Codes that the service layer gives for its own failures, beside the core's biz codes.
 */
public class LogicErrorCode {
    /** A message that waits to be processed later failed for want of the network (the "processing later" family, 6027xx). */
    public static final String MESSAGE_ERROR_CODE_PROCESSING_LATER_NETWORK = "602702";
}
