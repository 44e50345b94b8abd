/*
 * Declares user, account and service-number event callbacks with empty default bodies. A subclass
 * overrides only what it handles, and the class keeps no state.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.chat.data.ServiceNumberData;
import com.lanvilio.ylservice.contact.data.UserCustomField;
import com.lanvilio.ylservice.contact.data.UserData;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListener {
    /**
     * Only the previous state is passed in, not the new one.
     */
    public void onMyStateChange(int oldState) {

    }

    public void onUserAvatarChange(String userId, String fileName) {

    }

    public void onUserSignatureChange(String userId, String newSignature) {

    }

    public void onLineStateChange(String userId, int state) {

    }

    /**
     * This callback and the external and VMR change callbacks pass only id lists, not the changed
     * data.
     */
    public void onDeviceDataChange(ArrayList<String> deviceIdList) {

    }

    public void onUserDataChange(UserData userData, String operaUserId) {

    }

    public void onExternalDataChange(ArrayList<String> exUserIdList) {

    }

    public void onVMRDataChange(ArrayList<String> exUserIdList) {

    }

    public void onCustomFieldConfigChange() {
        
    }

    public void onVersionUpdateRequest() {

    }

    public void onCustomFieldChange(String userId, List<UserCustomField> userCustomInfos) {
        
    }

    public void onServiceNumberDataChange(ServiceNumberData data) {}

    public void onServiceNumberActiveChange(String sessionId, boolean active) {}

    public void onMobileNumberVisibleChange(String userId, boolean visible) {}

    /**
     * Network and account problems are reported through argument-free callbacks from here to
     * onMsgAccountTypeChange. The exception is onMsgTerminalConflict, which carries an enterprise
     * id and a user token.
     */
    public void onNetworkError() {

    }

    public void onMsgAccountLocked() {
    }

    public void onMsgAccountNotExist() {
    }

    public void onMsgAccountForbidden() {
        
    }

    public void onMsgIpBlacklistLimit() {
        
    }

    public void onMsgPwdModified() {
        
    }

    public void onMsgTerminalConflict(long enterpriseID, String usertoken) {

    }

    public void onMsgAccountTypeChange() {

    }

    public void onReceptionistsInServiceNumberChange(String serviceNumber) {

    }
}
