// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the ImageAttirbute record the core hands over.
package com.lanvilio.common.types;

public class ImageAttirbute {
    private int mWidth;
    private int mHeight;
    private boolean mIsSendOriginal;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean getIsSendOriginal() {
        return mIsSendOriginal;
    }

    public void setIsSendOriginal(boolean isSendOriginal) {
        mIsSendOriginal = isSendOriginal;
    }
}
