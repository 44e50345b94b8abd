// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the IMFileRecord record the core hands over.
package com.lanvilio.common.types;

public class IMFileRecord {
    private FileInfo mFile;
    private TransferInfo mTransfer;
    private FileExtendedInfo mExtended;

    public FileInfo getFile() {
        return mFile;
    }

    public void setFile(FileInfo file) {
        mFile = file;
    }

    public TransferInfo getTransfer() {
        return mTransfer;
    }

    public void setTransfer(TransferInfo transfer) {
        mTransfer = transfer;
    }

    public FileExtendedInfo getExtended() {
        return mExtended;
    }

    public void setExtended(FileExtendedInfo extended) {
        mExtended = extended;
    }
}
