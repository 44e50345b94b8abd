package com.lanvilio.ylservice.model;

/**
 * A selectable model filed under a letter of its name's pinyin.
 */
public class LetterableModel extends SelectableModel {

    protected String mPinyin;
    protected String mFirstLetters;
    protected boolean mIsChinese;

    public String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(String pinyin) {
        mPinyin = pinyin;
    }

    public boolean isChinese() {
        return mIsChinese;
    }

    public void setIsChinese(boolean isChinese) {
        mIsChinese = isChinese;
    }
}
