package com.lanvilio.ylservice.manager;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * The contacts of the phone's own address book.
 */
public class LocalContactManager {
    private static final String TAG = "LocalContactManager";
    private static final LocalContactManager INSTANCE = new LocalContactManager();

    public static LocalContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * The photo of the address-book contact with this id, or null when it has none, the id is not
     * a contact id or the address book cannot be read.
     */
    public Bitmap getPhoto(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        try {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                    AppWrapper.getApp().getContentResolver(), uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (NumberFormatException | IOException | SecurityException e) {
            YLog.w(TAG, "getPhoto: " + contactId + " " + e);
            return null;
        }
    }
}
