// Stand-in for the native core's file module (com.lanvilio.file): the TransferProgress record the core hands over.
package com.lanvilio.file.types;

public class TransferProgress {
    private long mSize;
    private long mTransmitted;

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public long getTransmitted() {
        return mTransmitted;
    }

    public void setTransmitted(long transmitted) {
        mTransmitted = transmitted;
    }
}
