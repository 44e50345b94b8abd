package com.lanvilio.ylservice.call.impl.meeting.entity;

import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Why a credential was refused, as the core's JSON extension tells it: a webinar that needs
 * registration by e-mail or mobile number, and where to register. The fields carry the JSON
 * names. Handed to the caller as the failure's BizCodeModel.
 */
public class MeetingCredentialInfoEntity extends BizCodeModel {
    private boolean needEmail;
    private boolean needMobile;
    private String webinarRegisterLink;

    public boolean getNeedEmail() {
        return needEmail;
    }

    public boolean getNeedMobile() {
        return needMobile;
    }

    public String getWebinarRegisterLink() {
        return webinarRegisterLink;
    }
}
