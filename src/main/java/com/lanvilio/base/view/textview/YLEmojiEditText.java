/*
 * Edit text that turns its content into emoji and mention spans: on every text change it runs each
 * span factory registered in YLEmojiTextView over the whole text, using mEmojiSize and
 * atTextColor. Its input connection turns the IME's one-character backward deletes into DEL key
 * events. Copy and cut rewrite mention markup on the clipboard into plain user names.
 */
package com.lanvilio.base.view.textview;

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

import com.lanvilio.base.R;

import java.util.List;
import java.util.regex.Matcher;

public class YLEmojiEditText extends AppCompatEditText {
    private EmojiInputConnection mEmojiInputConnection;


    protected int atTextColor;
    protected int mEmojiSize;

    public YLEmojiEditText(final Context context) {
        super(context);
        init(null);
    }

    public YLEmojiEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YLEmojiEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Reads emojiSize and atTextColor from the YLEmojiTextView styleable, defaulting to the text
     * size and bs_primary_blue. Setting the current text again runs onTextChanged once the
     * settings are loaded.
     */
    private void init(final AttributeSet attrs) {
        if (attrs == null) {
            mEmojiSize = (int) getTextSize();
            atTextColor = getResources().getColor(R.color.bs_primary_blue);
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YLEmojiTextView);
            try {
                mEmojiSize = (int) a.getDimension(R.styleable.YLEmojiTextView_emojiSize, getTextSize());
                atTextColor = a.getColor(R.styleable.YLEmojiTextView_atTextColor, getResources().getColor(R.color.bs_primary_blue));
            } finally {
                a.recycle();
            }
        }

        setText(getText());
    }

    /**
     * The change range is ignored; each factory receives the entire Editable with the current size
     * and color, and null for its last two arguments.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        Editable sourceText = getText();
        List<YLEmojiTextView.SpanFactory> mSpanFactories = YLEmojiTextView.getSpanFactories();
        if (mSpanFactories != null && !mSpanFactories.isEmpty()) {
            for (YLEmojiTextView.SpanFactory factory : mSpanFactories) {
                factory.create(getContext(), sourceText, mEmojiSize, atTextColor, null, null);
            }
        }
    }

    /**
     * Only stores the size; spans already made keep theirs until the next text change.
     */
    public void setEmojiSize(final int pixels) {
        mEmojiSize = pixels;
    }

    /**
     * Sends only a DEL key-down, flagged as coming from the soft keyboard.
     */
    public void backspace() {
        dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Each call wraps a new connection from the superclass and routes its single-character deletes
     * to backspace().
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        mEmojiInputConnection = new EmojiInputConnection(super.onCreateInputConnection(outAttrs), true);
        mEmojiInputConnection.setListener(new EmojiInputConnection.EmojiInputConnectionListener() {
            @Override
            public void onDeleteText() {
                backspace();
            }
        });
        return mEmojiInputConnection;
    }


    /**
     * Drops the listener so a connection that outlives the view no longer calls backspace().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mEmojiInputConnection != null) {
            mEmojiInputConnection.setListener(null);
            mEmojiInputConnection = null;
        }
    }

    private static class EmojiInputConnection extends InputConnectionWrapper {

        /**
         * Notified when the input method asks to delete text.
         */
        private interface EmojiInputConnectionListener {
            void onDeleteText();
        }

        EmojiInputConnectionListener mListener;

        public EmojiInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // with a listener set, a one-character backward deletion is turned into a backspace key event
            if (mListener != null && beforeLength == 1 && afterLength == 0) {
                mListener.onDeleteText();
                // Returns false while the deletion itself is done by backspace(). Other lengths
                // go to the wrapped connection below.
                return false;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        public void setListener(EmojiInputConnectionListener listener) {
            mListener = listener;
        }
    }

    /**
     * Handles copy and cut the same way: super runs first so the clipboard holds the selection,
     * and then each mention is replaced by its name plus a space. quoteReplacement keeps $ or \ in
     * names literal. The matcher is rebuilt after each replacement; for example, <@
     * href="7">Ann</@>hi becomes "Ann hi". An empty clipboard calls super again with the same id.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean isCut = false;
        switch (id) {
            case android.R.id.copy:
            case android.R.id.cut:
                super.onTextContextMenuItem(id);
                isCut = true;
                break;
            default:
                break;
        }
        if (isCut) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip == null || TextUtils.isEmpty(clip.getText())) {
                return super.onTextContextMenuItem(id);
            }
            String clipString = clip.getText().toString();
            Matcher matcher = YLAiteSpan.PATTERN.matcher(clipString);
            while (matcher.find()) {
                String username = matcher.group(2);
                clipString = matcher.replaceFirst(Matcher.quoteReplacement(username) + " ");
                matcher = YLAiteSpan.PATTERN.matcher(clipString);
            }
            clip.setText(clipString);
            return true;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }


}
