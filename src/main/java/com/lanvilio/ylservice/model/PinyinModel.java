package com.lanvilio.ylservice.model;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A display name with its pinyin spelling, used to file and sort contacts by letter.
 */
public class PinyinModel implements IModel {

    private String mValue;
    private String mPinyin;
    private String mFirstLetter;
    private boolean mIsChinese;

    /**
     * The pinyin is kept in upper case; without one the name itself stands for it. A name whose
     * pinyin differs from it, ignoring case, is Chinese. The first letter is the pinyin's first
     * character when it is A-Z, otherwise "#".
     */
    public static PinyinModel create(String value, String pinyin) {
        PinyinModel model = new PinyinModel();
        model.mValue = value == null ? "" : value;
        String spelling = TextUtils.isEmpty(pinyin) ? model.mValue : pinyin;
        model.mPinyin = spelling.toUpperCase(Locale.ROOT);
        model.mIsChinese = !model.mPinyin.equalsIgnoreCase(model.mValue);
        char first = model.mPinyin.isEmpty() ? '#' : model.mPinyin.charAt(0);
        model.mFirstLetter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        return model;
    }

    public String getValue() {
        return mValue;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public String getFirstLetter() {
        return mFirstLetter;
    }

    public boolean isChinese() {
        return mIsChinese;
    }
}
