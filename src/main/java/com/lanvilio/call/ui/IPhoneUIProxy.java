/*
 * Callbacks that a phone call invokes to show an error or its call window.
 */
package com.lanvilio.call.ui;

import com.lanvilio.ylservice.model.BizCodeModel;

public interface IPhoneUIProxy {

    void showErrorDialog(BizCodeModel error);

    void showPhoneCallWindow();
}
