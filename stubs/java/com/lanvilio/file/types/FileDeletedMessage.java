// Stand-in for the native core's file module (com.lanvilio.file): the FileDeletedMessage record the core hands over.
package com.lanvilio.file.types;

import com.lanvilio.common.types.DeleteMode;
import com.lanvilio.common.types.Session;

public class FileDeletedMessage {
    private Session mSession;
    private long mFileIndex;
    private DeleteMode mMode;

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public long getFileIndex() {
        return mFileIndex;
    }

    public void setFileIndex(long fileIndex) {
        mFileIndex = fileIndex;
    }

    public DeleteMode getMode() {
        return mMode;
    }

    public void setMode(DeleteMode mode) {
        mMode = mode;
    }
}
