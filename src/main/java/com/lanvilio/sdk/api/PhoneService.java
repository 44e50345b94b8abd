/*
 * Implements IPhoenService: initialize creates the PhoneController, and until that call
 * getPhoneController returns null.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.sdk.base.call.IPhoenService;

public class PhoneService implements IPhoenService {

    private IPhoneController mPhoneController;

    @Override
    public void initialize() {
        mPhoneController = new PhoneController();
    }

    @Override
    public IPhoneController getPhoneController() {
        return mPhoneController;
    }
}
