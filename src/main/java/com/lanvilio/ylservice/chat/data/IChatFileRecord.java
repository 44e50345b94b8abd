package com.lanvilio.ylservice.chat.data;

/**
 * A file sent in a chat session: its record, its file and where the file is on this device.
 */
public interface IChatFileRecord {

    String getSessionId();

    String getRecordId();

    String getFileId();

    String getFilePath();

    void setFilePath(String path);
}
