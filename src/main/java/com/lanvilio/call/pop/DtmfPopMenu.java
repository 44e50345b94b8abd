/*
 * Shows a dial pad over the call screen. show() adds the fragment with no container and a cleared
 * digit line; initView() puts its layout into the activity's content view, wires the twelve keys,
 * opens a tone generator and registers the pad with BackStackManager so BACK closes it. dismiss()
 * takes it off that stack and removes the fragment, and onDestroyView() frees the tone generator
 * and takes the layout out of the content view. The mDismissed flag makes a second show() or
 * dismiss() in a row do nothing.
 */
package com.lanvilio.call.pop;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.call.utils.WidgetUtils;
import com.lanvilio.yltalk.R;

/**
 * The dial pad over the call screen: each key sounds its tone and adds its digit to the line shown
 * above the keys. A tap outside the pad closes it.
 */
public class DtmfPopMenu extends YlCompatFragment implements View.OnClickListener, PopWindowManager.ISupportRestore<Void> {
    private static final String TAG = "DtmfPopMenu";

    /**
     * The three tables are parallel: index i of KEY_IDS, KEY_CHARS and KEY_TONES describe the same
     * key, e.g. index 10 is the star key, '*' and TONE_DTMF_S, so a change to one table must be
     * made in all three.
     */
    private static final int[] KEY_IDS = {
            R.id.dtmf_0, R.id.dtmf_1, R.id.dtmf_2, R.id.dtmf_3, R.id.dtmf_4, R.id.dtmf_5,
            R.id.dtmf_6, R.id.dtmf_7, R.id.dtmf_8, R.id.dtmf_9, R.id.dtmf_star, R.id.dtmf_pound};
    private static final char[] KEY_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#'};
    private static final int[] KEY_TONES = {
            ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2,
            ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5,
            ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7, ToneGenerator.TONE_DTMF_8,
            ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P};

    private ViewGroup mRootView;
    private View mContentView;
    private TextView mDigitsText;
    private ToneGenerator mToneGenerator;
    private final StringBuilder mDigits = new StringBuilder();
    /**
     * Starts true so the first show() goes ahead; show() and initView() set it false and dismiss()
     * sets it true.
     */
    private boolean mDismissed = true;

    public void show(FragmentManager fragmentManager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        // Every opening starts with an empty digit line; initView() then shows the cleared buffer.
        mDigits.setLength(0);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added without a container id, so it has no place of its own; initView()
        // adds its view by hand. commitAllowingStateLoss lets the pad open even after the activity
        // has saved its state.
        transaction.add(this, getSavedTag());
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // Taken off the back stack before the transaction, so the remove() that
        // BackStackManager.pop() makes afterwards finds nothing left to do.
        BackStackManager.getInstance().remove(this);
        // A fragment with no manager is not attached; only the flag and the back stack are updated
        // then.
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate() {
        return new YlFragmentDelegate(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_dtmf_pop;
    }

    @Override
    protected void initView(View rootView) {
        mContentView = rootView;
        // The layout is added to the activity's content view as its last child, which puts it over
        // the call screen; onDestroyView() has to detach it again because the fragment manager
        // never placed it.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        // A tap on the root view itself reaches onClick with v == mContentView and closes the pad;
        // taps on the keys go to the keys' own listeners.
        mContentView.setOnClickListener(this);
        mDigitsText = mContentView.findViewById(R.id.dtmf_digits);
        mDigitsText.setText(mDigits);
        for (int id : KEY_IDS) {
            mContentView.findViewById(id).setOnClickListener(this);
        }
        WidgetUtils.layoutEqualScreenWidth(mContentView.findViewById(R.id.dtmf_content), getContext());
        try {
            // Creating a ToneGenerator can throw a RuntimeException; the pad then still takes
            // digits but plays no tone, because onClick checks for null. The volume 80 is on
            // ToneGenerator's scale of 0 to 100.
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
        } catch (RuntimeException e) {
            YLog.e(TAG, "ToneGenerator " + e.getLocalizedMessage());
        }
        BackStackManager.getInstance().push(this);
        // Cleared here too, so a view built without a preceding show() still counts as open and
        // dismiss() takes effect.
        mDismissed = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A linear search maps the tapped view to its key index: the 5 key gives i = 5, appends
        // '5' and plays TONE_DTMF_5 for 150 ms. The return keeps a key tap from being taken as a
        // tap on the root.
        for (int i = 0; i < KEY_IDS.length; i++) {
            if (KEY_IDS[i] == id) {
                mDigits.append(KEY_CHARS[i]);
                mDigitsText.setText(mDigits);
                if (mToneGenerator != null) {
                    mToneGenerator.startTone(KEY_TONES[i], 150);
                }
                return;
            }
        }
        if (v == mContentView) {
            dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes the pad first, then lets the base class give the return value.
        dismiss();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Releases the tone generator's audio resources; nulling the field keeps a late key tap
        // from playing on a released generator.
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    @Override
    public void saved(Bundle outState) {
    }

    @Override
    public void restore(Void param) {
    }

    @Override
    public boolean isShowing() {
        // Follows the fragment's added state, not mDismissed.
        return isAdded();
    }

    @Override
    public String getSavedTag() {
        // The same name serves as the fragment tag in show() and as the saved tag.
        return TAG;
    }
}
