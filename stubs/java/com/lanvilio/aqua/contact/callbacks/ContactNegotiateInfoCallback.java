package com.lanvilio.aqua.contact.callbacks;

import com.lanvilio.aqua.contact.types.ContactNegotiateInfoCallbackClass;
import com.lanvilio.aqua.contact.types.NegotiateInfo;

/**
 * Stand-in for the native core's ContactNegotiateInfoCallback: the answer to a phone book version
 * negotiation, forwarded to an overridable hook.
 */
public class ContactNegotiateInfoCallback extends ContactNegotiateInfoCallbackClass {

    @Override
    public final void OnContactNegotiateInfoCallback(int bizCode, String message, NegotiateInfo data) {
        onContactNegotiateInfoCallback(bizCode, message, data);
    }

    public void onContactNegotiateInfoCallback(int bizCode, String message, NegotiateInfo data) {
    }
}
