package com.lanvilio.aqua.contact.callbacks;

import com.lanvilio.aqua.contact.types.ContactStringCallbackClass;

/**
 * Stand-in for the native core's ContactStringCallback: the answer to a phone book sync (the path
 * of the synced book), forwarded to an overridable hook.
 */
public class ContactStringCallback extends ContactStringCallbackClass {

    @Override
    public final void OnContactStringCallback(int bizCode, String message, String data) {
        onContactStringCallback(bizCode, message, data);
    }

    public void onContactStringCallback(int bizCode, String message, String data) {
    }
}
