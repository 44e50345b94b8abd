/*
 * A plain bean holding a code and a message, each with a getter and a setter; the code defaults to
 * 0 and the message to null.
 */
package com.lanvilio.sdk.base.call;

/**
 * JSON answer of {@code IMeetingService.joinTelecomMeeting}.
 */
public class TelecomResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
