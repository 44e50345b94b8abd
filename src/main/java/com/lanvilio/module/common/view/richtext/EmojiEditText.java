/*
 * An EditText that re-runs EmojiHandler.addEmojis over its whole editable on every text change,
 * and inserts mention markup of the form <@ href="id">@name</@>, either at the end of the text or
 * in place of the character before the cursor. Its input connection is wrapped so that a
 * soft-keyboard delete of one character becomes a DEL key event sent through backspace(). After a
 * copy or cut, the clipboard text is rewritten so that each match of ChatRecordData.AT_PATTEN
 * becomes its second group plus a space. Detaching from the window drops the wrapper's listener.
 */
package com.lanvilio.module.common.view.richtext;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.contact.data.UserData;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class EmojiEditText extends AppCompatEditText {

    /**
     * Color handed to EmojiHandler for mentions; blue unless the atTextColor attribute overrides
     * it.
     */
    private int atTextColor;
    private int mEmojiSize;
    /**
     * Latest wrapper made by onCreateInputConnection; cleared on detach so its listener no longer
     * calls back into this view.
     */
    private EmojiInputConnection mEmojiInputConnection;

    public EmojiEditText(final Context context) {
        super(context);
        init(null);
    }

    public EmojiEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        if (null == attrs) {
            mEmojiSize = (int) getTextSize();
            atTextColor = getResources().getColor(R.color.blue);
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiTextView);

            try {
                mEmojiSize = (int) a.getDimension(R.styleable.EmojiTextView_emojiSize, getTextSize());
                atTextColor = a.getColor(R.styleable.EmojiTextView_atTextColor, getResources().getColor(R.color.blue));
            } finally {
                a.recycle();
            }
        }
        // Setting the current text again makes onTextChanged run addEmojis with the size and color
        // just loaded, so text given in XML is processed too.
        setText(getText());
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        // The changed range is ignored and the whole editable is passed each time, so one
        // keystroke rescans all the text.
        final Editable textSpannable = getText();
        EmojiHandler.addEmojis(getContext(), textSpannable, mEmojiSize, atTextColor, null, null);
    }

    /**
     * Only read by the next onTextChanged; text already processed is not rescanned until it
     * changes.
     */
    public void setEmojiSize(final int pixels) {
        mEmojiSize = pixels;
    }

    public void backspace() {
        // Only an ACTION_DOWN is sent, with no matching ACTION_UP; the flags mark it as coming
        // from a soft keyboard, and it goes through the same key handling as a hardware DEL.
        dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // A new wrapper is made on each call and replaces the stored one; mutable=true allows the
        // wrapped target to be swapped later.
        mEmojiInputConnection = new EmojiInputConnection(ic, true);
        mEmojiInputConnection.setListener(new EmojiInputConnection.EmojiInputConnectionListener() {
            @Override
            public void onDeleteText() {
                backspace();
            }
        });
        return mEmojiInputConnection;
    }

    private static class EmojiInputConnection extends InputConnectionWrapper {

        EmojiInputConnectionListener mListener;

        public EmojiInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        /**
         * While a listener is set, deleting exactly one character before the cursor dispatches one
         * backspace key event instead and returns false. Other lengths go to the wrapped connection.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (null != mListener && beforeLength == 1 && afterLength == 0) {
                mListener.onDeleteText();
                return false;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        public void setListener(EmojiInputConnectionListener listener) {
            mListener = listener;
        }

        private interface EmojiInputConnectionListener {
            void onDeleteText();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mEmojiInputConnection != null) {
            mEmojiInputConnection.setListener(null);
            mEmojiInputConnection = null;
        }
    }

    /**
     * 添加at文本
     *
     * @param userId   用户id
     * @param userName 用户名
     */
    public void inputAiteSpan(String userId, String userName) {
        Editable editable = getText();
        boolean isCanAdd = true;
        // A YLAiteSpan already in the text with the same user id blocks the insert, so this method
        // never adds a second mention for that id.
        YLAiteSpan[] aiteSpans = editable.getSpans(0, editable.length(), YLAiteSpan.class);
        if (aiteSpans != null && aiteSpans.length != 0) {
            for (YLAiteSpan aite : aiteSpans) {
                if (aite.getUserId().equals(userId)) {
                    isCanAdd = false;
                    break;
                }
            }
        }
        if (isCanAdd) {
            StringBuffer buf = new StringBuffer();
            // Example: id 42 and name Ann give <@ href="42">@Ann</@>, which is appended at the end
            // of the text, not at the cursor.
            buf.append(YLAiteSpan.PREFIX).append(userId).append(YLAiteSpan.MIDFIX).append("@").append(userName).append(YLAiteSpan.SUFFIX);
            editable.append(buf);
        }
    }

    /**
     * Replaces the one character before the cursor with the markup of each non-null user, in list
     * order; it expects the cursor to sit after at least one character. A null list, an empty list
     * or a list of only nulls leaves the text unchanged.
     */
    public void inputAiteSpan(ArrayList<UserData> userDataList) {
        if (userDataList != null) {
            StringBuffer buf = new StringBuffer();
            for (UserData userData : userDataList) {
                if (userData != null) {
                    buf.append(YLAiteSpan.PREFIX);
                    buf.append(userData.getId());
                    buf.append(YLAiteSpan.MIDFIX);
                    buf.append("@");
                    buf.append(userData.getUserName());
                    buf.append(YLAiteSpan.SUFFIX);
                } else {
                    YLog.e("EmojiEditText", "UserData is null");
                }
            }
            if (!TextUtils.isEmpty(buf.toString())) {
                Editable editable = getText();
                // Example: with text "hi @" and the cursor at 4, index 3 is deleted and the markup
                // is inserted at 3.
                int index = getSelectionStart();
                editable.delete(index - 1, index);
                editable.insert(index - 1, buf);
            }
        }
    }

    /**
     * Same replacement as the list form, using AT_ALL, whose id is AT_ALL_FLAG and whose name part
     * is empty.
     */
    public void inputAiteAll() {
        Editable editable = getText();
        int index = getSelectionStart();
        editable.delete(index - 1, index);
        editable.insert(index - 1, YLAiteSpan.AT_ALL);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 复制或剪切时，把Aite span的标记转换成纯文本
        boolean consumed = false;
        if (id == android.R.id.copy || id == android.R.id.cut) {
            super.onTextContextMenuItem(id);
            consumed = true;
        }

        if (consumed) {
            ClipboardManager cliper = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cliper != null && !TextUtils.isEmpty(cliper.getText())) {
                String copyMessage = cliper.getText().toString();
                // The matcher is rebuilt after each replaceFirst because the string changed, and
                // the loop ends once no match is left; quoteReplacement keeps any $ or backslash
                // in the group as literal text.
                Matcher matcher = ChatRecordData.AT_PATTEN.matcher(copyMessage);
                while (matcher.find()) {
                    copyMessage = matcher.replaceFirst(Matcher.quoteReplacement(matcher.group(2)) + " ");
                    matcher = ChatRecordData.AT_PATTEN.matcher(copyMessage);
                }
                cliper.setText(copyMessage);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
