package com.lanvilio.aqua.contact.delegates;

/**
 * Stand-in for the native core's contact observer: told when the phone book was updated (synced),
 * forwarded to an overridable hook.
 */
public class ContactObserver extends com.lanvilio.aqua.contact.types.ContactObserver {

    @Override
    public final void OnUpdate() {
        onUpdate();
    }

    public void onUpdate() {
    }
}
