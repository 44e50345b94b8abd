package com.lanvilio.call.qa.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.yltalk.R;

/**
 * A dialog to type a Q&A text (a question, an answer) with an optional check box (e.g. send
 * anonymously). Subclasses give the texts; "send" hands the trimmed text and the box to the
 * OnSendListener and closes the dialog, an empty text keeps it open.
 */
public abstract class BaseInputDialog extends Dialog {

    private OnSendListener mOnSendListener;
    private EditText mEtInput;
    private CheckBox mCheckBox;

    public BaseInputDialog(Context context) {
        super(context);
    }

    protected abstract boolean isShowCheckBox();

    protected abstract int initTitle();

    protected abstract int initEditTextHint();

    protected abstract int initCheckBoxText();

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytalk_dialog_qa_input);
        TextView title = findViewById(R.id.tv_title);
        title.setText(initTitle());
        mEtInput = findViewById(R.id.et_input);
        mEtInput.setHint(initEditTextHint());
        mCheckBox = findViewById(R.id.cb_check);
        if (isShowCheckBox()) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setText(initCheckBoxText());
        } else {
            mCheckBox.setVisibility(View.GONE);
            mCheckBox.setChecked(false);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    private void send() {
        String text = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        boolean checked = mCheckBox.getVisibility() == View.VISIBLE && mCheckBox.isChecked();
        if (mOnSendListener != null) {
            mOnSendListener.onSend(text, checked);
        }
        dismiss();
    }

    public interface OnSendListener {
        void onSend(String content, boolean checked);
    }
}
