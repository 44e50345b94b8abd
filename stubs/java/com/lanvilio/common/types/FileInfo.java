// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the FileInfo record the core hands over.
package com.lanvilio.common.types;

public class FileInfo {
    private String mFileId;
    private long mFileIndex;
    private String mName;
    private String mExt;
    private long mSize;
    private String mLocalPath;

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public long getFileIndex() {
        return mFileIndex;
    }

    public void setFileIndex(long fileIndex) {
        mFileIndex = fileIndex;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }
}
