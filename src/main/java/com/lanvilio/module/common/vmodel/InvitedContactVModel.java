/*
 * Wraps contacts in view models and flags as organizer each contact that also appears in a second
 * list; the flag lives on the model and is read and written through its accessor pair.
 */
package com.lanvilio.module.common.vmodel;

import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class InvitedContactVModel extends IVModel<Contact> {
    private boolean isOrganizer;

    public InvitedContactVModel(Contact contact) {
        super(contact);
    }

    /**
     * confList must not be null, and null entries in it are skipped. Without an exclude list every
     * model keeps the field's default of false.
     */
    public static List<InvitedContactVModel> parse(List<Contact> confList, List<Contact> excludeList) {
        List<InvitedContactVModel> list = new ArrayList<>();
        if (excludeList != null && excludeList.size() > 0) {
            // 被排除的元素个数
            int excludeSum = excludeList.size();
            for (Contact contact : confList) {
                if (contact != null) {
                    boolean isOrganizer = false;
                    // Matching uses the list's contains, so equals decides. excludeSum caps how
                    // many contacts get flagged: with a one-element exclude list and two equal
                    // contacts, only the first is flagged.
                    if (excludeSum > 0 && excludeList.contains(contact)) {
                        isOrganizer = true;
                        excludeSum--;
                    }
                    InvitedContactVModel model = new InvitedContactVModel(contact);
                    model.setOrganizer(isOrganizer);
                    list.add(model);
                }
            }
        } else {
            for (Contact contact : confList) {
                if (contact != null) {
                    list.add(new InvitedContactVModel(contact));
                }
            }
        }
        return list;
    }

    public boolean isOrganizer() {
        return isOrganizer;
    }

    public void setOrganizer(boolean organizer) {
        isOrganizer = organizer;
    }
}
