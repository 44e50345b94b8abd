package com.lanvilio.ylservice.chat.data;

/**
 * An image sent in a chat session, with its size.
 */
public interface IChatImageRecord extends IChatFileRecord {

    int getWidth();

    int getHeight();

    ImageRecord getImageRecord();
}
