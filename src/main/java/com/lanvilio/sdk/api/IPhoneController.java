/*
 * Declares point-to-point call control: hang up, answer, and automatic pick-up.
 */
package com.lanvilio.sdk.api;

public interface IPhoneController {

    int hangUpPhone();

    int answer(boolean openCamera);

    void setEnableAutoPickUp(boolean enable);

    boolean getEnableAutoPickUp();
}
