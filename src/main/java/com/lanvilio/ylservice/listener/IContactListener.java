package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.model.Contact;
import com.vc.sdk.CloudNodeChangeNotifyEntity;

import java.util.ArrayList;

/**
 * Events of the cloud phone book: an update finished, nodes changed, the phone book was turned on
 * or off, and the signed-in user's own entry changed.
 */
public interface IContactListener {
    void onUpdateFinished();

    void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> changeData);

    void onEnableStatusChange(boolean enable);

    void onMyInfoChange(Contact contact);
}
