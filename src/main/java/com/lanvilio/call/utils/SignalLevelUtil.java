/*
 * Polls the active call's signal bar every 3 seconds on the main looper, shows the level on bound
 * ImageViews and tells listeners when the network turns weak or recovers. The singleton from
 * getInstance follows active-call changes through CallUiController, so each poll reads the current
 * phone or meeting call. start posts the first poll, and each poll reposts itself until release.
 * release also clears the singleton, so the next getInstance builds a fresh one. Listeners hear
 * only changes of the weak state.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.listener.IActiveCallChange;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalLevelUtil {

    private static SignalLevelUtil mInstance;
    /**
     * Views are held weakly so they can be collected without a removeView call; entries whose view
     * is gone are skipped.
     */
    private List<WeakReference<ImageView>> mBindedView = new ArrayList<>();
    /**
     * Copy-on-write so listeners can be added or removed while a poll is notifying them.
     */
    private List<WeakNetStateListener> mSignalLsnrs = new CopyOnWriteArrayList<>();
    private Handler mHandler;
    private IHandlerGroup mApi;
    private final int REFRESH_TIME_INTERVAL = 3000;

    private CalculateSignalLevelTask mCalculateSignalLevelTask;

    /**
     * Starts at 4, which shows the full-strength icon, until the first poll answers.
     */
    private int mSignalLevel = 4;
    private boolean mIsNetWeak = false;
    private static final String TAG = "SignalLevelUtil";

    private SignalLevelUtil() {
        mHandler = new Handler(Looper.getMainLooper());
        mCalculateSignalLevelTask = new CalculateSignalLevelTask();
        CallUiController.getInstance().addActiviceCallChangeListener(activeCallChange);
        updateApi();
    }

    private IActiveCallChange activeCallChange = new IActiveCallChange() {
        @Override
        public void onActiveMeetingChange(int newId) {
            updateApi();
        }

        @Override
        public void onActivePhoneChange(int newId) {
            updateApi();
        }
    };

    /**
     * Uses the phone ID in PHONE state and the meeting ID otherwise, then looks up that call. Runs
     * at construction and on every active-call change.
     */
    private void updateApi() {
        int id;
        if (CallUiState.PHONE.equals(CallUiController.getInstance().getCallUiState())) {
            id = CallUiController.getInstance().getActivePhoneId();
        } else {
            id = CallUiController.getInstance().getActivieMeetingId();
        }
        mApi = ServiceManager.getCallService().getCall(id);
    }


    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SignalLevelUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SignalLevelUtil();
        }
        return mInstance;
    }

    public interface WeakNetStateListener {
        void onWeakNetStateChange(boolean isWeak);
    }

    /**
     * A listener that is already registered is not added again, so each one is notified once per
     * change.
     */
    public void addNetSignalListener(WeakNetStateListener signalListener) {
        if (!mSignalLsnrs.contains(signalListener)) {
            mSignalLsnrs.add(signalListener);
        }
    }

    public void removeNetSignalListener(WeakNetStateListener signalListener) {
        mSignalLsnrs.remove(signalListener);
    }

    public void start() {
        mHandler.postDelayed(mCalculateSignalLevelTask, REFRESH_TIME_INTERVAL);
    }

    public void release() {
        CallUiController.getInstance().removeActiveCallChangeListener(activeCallChange);
        mHandler.removeCallbacks(mCalculateSignalLevelTask);
        mInstance = null;
    }

    /**
     * Skips a view that is already bound, compared by equals on the live referent; null is
     * ignored.
     */
    public void bindView(ImageView tv) {
        for (WeakReference<ImageView> bindedView : mBindedView) {
            if (bindedView != null) {
                ImageView textView = bindedView.get();
                if (textView != null && textView.equals(tv)) {
                    return;
                }
            }
        }

        if (tv != null) {
            mBindedView.add(new WeakReference<>(tv));
        }
    }

    /**
     * Removes the last reference whose live view equals the argument; a view that is not bound
     * leaves the list unchanged.
     */
    public void removeView(ImageView textView) {
        WeakReference<ImageView> reference = null;
        for (WeakReference<ImageView> bindedView : mBindedView) {
            if (bindedView != null) {
                ImageView iv = bindedView.get();
                if (iv != null && iv.equals(textView)) {
                    reference = bindedView;
                }
            }
        }
        if (reference != null) {
            mBindedView.remove(reference);
        }
    }

    public int getSignalLevel() {
        return mSignalLevel;
    }

    private class CalculateSignalLevelTask implements Runnable {
        @Override
        public void run() {
            SignalLevelUtil.this.calculateSignalLevel();
            // Reposting after each calculation keeps the polls 3000 ms apart; removeCallbacks in
            // release breaks this chain.
            mHandler.postDelayed(this, REFRESH_TIME_INTERVAL);
        }
    }

    private void updateText() {
        for (WeakReference<ImageView> bindedView : mBindedView) {
            if (bindedView != null) {
                ImageView textView = bindedView.get();
                if (textView != null) {
                    switch (mSignalLevel) {
                        // Level 0 shows the same icon as 4; values outside 0 to 4 leave the icon
                        // unchanged.
                        case 0:
                        case 4:
                            textView.setImageResource(R.drawable.tk_net_status_4);
                            break;
                        case 3:
                            textView.setImageResource(R.drawable.tk_net_status_3);
                            break;
                        case 2:
                            textView.setImageResource(R.drawable.tk_net_status_2);
                            break;
                        case 1:
                            textView.setImageResource(R.drawable.tk_net_status_1);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    }

    private void calculateSignalLevel() {
        mApi.getMedia().getSingalBar(new CallBack<Integer, BizCodeModel>() {
            @Override
            public void onSuccess(Integer result) {
                // The level is stored and drawn before the weak check, so the icon updates on
                // every poll even when listeners are not told anything.
                mSignalLevel = result;
                SignalLevelUtil.this.updateText();

                boolean isNetworkUnstable = isNetworkUnstableInternal();
                // Listeners are called only when the weak state flips.
                if (mIsNetWeak == isNetworkUnstable) {
                    return;
                }
                mIsNetWeak = isNetworkUnstable;
                for (WeakNetStateListener signalListener : mSignalLsnrs) {
                    if (signalListener == null) {
                        return;
                    }
                    signalListener.onWeakNetStateChange(isNetworkUnstable);
                }
            }
        });

    }

    private int LOST_PACKET_OR_JITTER_COUNT = 0;

    /**
     * Counts consecutive polls at level 1 or below and resets the count on any higher level; the
     * network counts as weak from the second low poll. Example: levels 3, 1, 1 give counts 0, 1,
     * 2, so weak becomes true on the third poll. A following level 2 resets the count and turns
     * weak back to false.
     */
    private boolean isNetworkUnstableInternal() {
        try {
            if (mSignalLevel <= 1) {
                LOST_PACKET_OR_JITTER_COUNT += 1;
            } else {
                LOST_PACKET_OR_JITTER_COUNT = 0;
            }
            return LOST_PACKET_OR_JITTER_COUNT >= 2;
        } catch (Exception e) {
            YLog.e(TAG, "isNetworkUnstable " + e.getLocalizedMessage());
            return false;
        }
    }

}
