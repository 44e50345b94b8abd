/*
 * Provides a no-op implementation of IContactListener, so a caller can subclass it and override
 * only the contact callbacks it needs, because every method body here is empty.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;

public class ContactLsnrAdapter implements IContactListener {

    @Override
    public void onUpdateFinished() {

    }

    @Override
    public void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> changeData) {

    }

    @Override
    public void onEnableStatusChange(boolean enable) {

    }

    @Override
    public void onMyInfoChange(Contact contact) {

    }
}
