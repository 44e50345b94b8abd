/*
 * Drives the connecting screen while a call or meeting is being set up. enter inflates a
 * connecting layer into the overlay root, renders the pre-meeting state already in effect and then
 * subscribes to pre-meeting state changes. Each state maps either to the spinning loading
 * indicator or to one dialog: waiting for host, webinar prepare, meeting conflict or finishing an
 * earlier meeting. Dialogs are built lazily, reused, and their buttons either push a controller
 * step or exit the meeting. exit unsubscribes, dismisses every dialog that exists, removes the
 * layer and stops the spinner, so enter must have run before exit.
 */
package com.lanvilio.call.state;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.pop.WaitingHostPopWindow;
import com.lanvilio.call.pop.WebinarWaitingHostPopWindow;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.step.FinishPreMeetingStep;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.yltalk.R;

public class ConnectingState extends AbsState implements View.OnClickListener {
    private ViewGroup mRingLayer;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private View mLoadingBar;
    private View mLoadingImage;
    private ViewGroup mOverlayerRoot;
    private Handler mHandler;
    private View mHandupBtn;
    private WaitingHostPopWindow mWaitingHostDialog;
    private YlAlertDialog mInputPasswordPop;
    /**
     * Set to false once the password prompt has been shown; see showPasswordWindow.
     */
    private boolean mIsFirstInputPassword = true;
    private YlAlertDialog mMeetingConflictDialog;
    private YlAlertDialog mFinishPreMeetingDialog;
    /**
     * Meeting id reported with the latest pre-meeting state change; the finish-pre-meeting dialog
     * reads it when its button is clicked.
     */
    private String mPreMeetingId;

    private WebinarWaitingHostPopWindow mWebinarWaitingHostPopWindow;

    @Override
    public void enter(Bundle data) {
        mHandler = new Handler(Looper.getMainLooper());

        mOverlayerRoot = mUIProvider.getOverlayerLayout();
        // Inflated without attaching and then added explicitly, so exit can remove exactly this
        // layer from the shared overlay root.
        mRingLayer = (ViewGroup) LayoutInflater.from(mUIProvider.getActivity()).inflate(R.layout.tk_connecting_layer, mOverlayerRoot, false);
        mOverlayerRoot.addView(mRingLayer);

        // Views are looked up from the overlay root, not the inflated layer, so an id reused
        // elsewhere in that root would be found first.
        mTitleText = mOverlayerRoot.findViewById(R.id.title);
        mSubTitleText = mOverlayerRoot.findViewById(R.id.sub_title);
        mLoadingImage = mOverlayerRoot.findViewById(R.id.loading);
        mLoadingBar = mOverlayerRoot.findViewById(R.id.loading_bar);

        mHandupBtn = mOverlayerRoot.findViewById(R.id.top_hangup);
        mHandupBtn.setOnClickListener(this);

        // The current state (and its meeting id) is rendered before subscribing, so the layer
        // matches the state already in effect on entry and not only later changes.
        mPreMeetingId = CallUiController.getInstance().getPreMeetingId();
        updatePremeetingState();
        CallUiController.getInstance().addUiStateChangeListener(uiChangeListener);

    }

    private CallStateListener uiChangeListener = new CallSateListenerAdapter() {
        @Override
        public void onPreMeetingStateChange(PreMeetingState state, int time, String meetingId) {
            // The id is stored before updatePremeetingState runs; the state itself is read back
            // from the controller instead of using the passed argument.
            mPreMeetingId = meetingId;
            updatePremeetingState();
        }
    };

    private void updatePremeetingState() {
        PreMeetingState state = CallUiController.getInstance().getPreMeetingState();
        switch (state) {
            case LOADING:
                showLoadingUi();
                break;
            case PREVIEW:
            // These two states are logged as errors here and only get the spinner; this screen has
            // no separate UI for them.
            case INPUT_PASSWORD:
                showLoadingUi();
                YLog.e("YlCallActivity", "updatePremeetingState error : state " + state);
                break;
            case WAITING_HOST:
                showWaitingHostUI();
                break;
            case PREPARE_MODE:
                // The waiting-for-host dialog is dismissed before the webinar prepare window is
                // shown, so only one of the two is up.
                if (mWaitingHostDialog != null) {
                    mWaitingHostDialog.dismiss();
                }
                showPrePareUI();
                break;
            case WAITING_PREMEETING:
                showMeetingConflictUi();
                break;
            case WAITING_PREMEETING_FOR_HOST:
                showFinishPreMeetingUI();
                break;
            default:
        }

    }

    private void showLoadingUi() {
        mLoadingBar.setVisibility(View.VISIBLE);
        startAnimator();
    }

    private void showWaitingHostUI() {
        stopAnimator();
        mLoadingBar.setVisibility(View.GONE);
        if (mWaitingHostDialog == null) {
            mWaitingHostDialog = new WaitingHostPopWindow();
            // Built once; closing this dialog through its listener exits the meeting.
            mWaitingHostDialog.setListener(() -> CallUiController.getInstance().exitMeeting());
        }
        mWaitingHostDialog.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    private void showPasswordWindow() {
        stopAnimator();
        mLoadingBar.setVisibility(View.GONE);
        // Every prompt after the first one means the previous password was rejected
        if (mIsFirstInputPassword) {
            mIsFirstInputPassword = false;
        } else {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_password_error);
        }

        if (mInputPasswordPop == null) {
            mInputPasswordPop = new YlAlertDialog.Builder(mUIProvider.getActivity())
                                                 .setDialogType(DialogType.INPUT_LEFT_RIGHT_BTN)
                                                 .setTitle(AppWrapper.getString(R.string.tk_password_pop_title))
                                                 .setInputHint(AppWrapper.getString(R.string.tk_password_pop_hint))
                                                 .setRightText(AppWrapper.getString(R.string.com_join))
                                                 .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                                                 .setListener(new OnDialogClickListener.DefaultLisener() {
                                                     @Override
                                                     public void onLeftBtnClick(String extra) {
                                                         mInputPasswordPop.dismiss();
                                                         CallUiController.getInstance().exitMeeting();
                                                     }

                                                     @Override
                                                     public void onRightBtnClick(String password) {
                                                         CallUiController.getInstance().inputPassowrd(password);
                                                     }
                                                 })
                                                 .setCancelEnable(false)
                                                 .create();
        }

        // isShowing guards against showing the same dialog twice when the state is reported again.
        if (!mInputPasswordPop.isShowing()) {
            mInputPasswordPop.show();
        }
    }

    private void showMeetingConflictUi() {
        stopAnimator();
        mLoadingBar.setVisibility(View.GONE);

        if (mMeetingConflictDialog == null) {
            // Has a single bottom button, which dismisses any finish-pre-meeting dialog and then
            // exits the meeting.
            mMeetingConflictDialog = new YlAlertDialog.Builder(mUIProvider.getActivity())
                                                      .setDialogType(DialogType.TITLE_CONTENT_BOTTOM_BTN)
                                                      .setContent(AppWrapper.getString(R.string.tk_connecting_finish_premeeting))
                                                      .setListener(new OnDialogClickListener.DefaultLisener())
                                                      .setCancelEnable(false)
                                                      .setListener(new OnDialogClickListener.DefaultLisener() {
                                                          @Override
                                                          public void onBottomBtnClick(String text) {
                                                              if (mFinishPreMeetingDialog != null) {
                                                                  mFinishPreMeetingDialog.dismiss();
                                                              }
                                                              CallUiController.getInstance().exitMeeting();
                                                          }
                                                      })
                                                      .create();
        }

        if (!mMeetingConflictDialog.isShowing()) {
            mMeetingConflictDialog.show();
        }

    }

    private void showFinishPreMeetingUI() {
        stopAnimator();
        mLoadingBar.setVisibility(View.GONE);

        if (mFinishPreMeetingDialog == null) {
            mFinishPreMeetingDialog = new YlAlertDialog.Builder(mUIProvider.getActivity())
                                                       .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                                                       .setContent(AppWrapper.getString(R.string.tk_connecting_finish_premeeting))
                                                       .setCancelEnable(false)
                                                       .setRightText(AppWrapper.getString(R.string.tk_finish_pre_meeting))
                                                       .setListener(new OnDialogClickListener.DefaultLisener() {
                                                           @Override
                                                           public void onRightBtnClick(String text) {
                                                               // mPreMeetingId is read at click time, so the step
                                                               // receives the id from the most recent state change,
                                                               // not the id current when the dialog was built.
                                                               CallUiController.getInstance().nextStep(new FinishPreMeetingStep(), mPreMeetingId);
                                                               mFinishPreMeetingDialog.dismiss();
                                                           }

                                                           @Override
                                                           public void onLeftBtnClick(String text) {
                                                               // Declining to end the earlier meeting leaves this
                                                               // one as well.
                                                               CallUiController.getInstance().exitMeeting();
                                                           }
                                                       }).create();

        }

        if (!mFinishPreMeetingDialog.isShowing()) {
            mFinishPreMeetingDialog.show();
        }
    }

    private ObjectAnimator mObjectAnimator;

    private void startAnimator() {
        if (null == mObjectAnimator) {
            // One full turn, 0 to 360 degrees, every 1000 ms at constant speed, repeating forever
            // from 0.
            mObjectAnimator = ObjectAnimator.ofFloat(mLoadingImage, "rotation", 0.0f, 360.0f);
            mObjectAnimator.setDuration(1000);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        // A paused animator still reports isStarted, so the isPaused check is what restarts it
        // after stopAnimator.
        if (!mObjectAnimator.isStarted() || mObjectAnimator.isPaused()) {
            mObjectAnimator.start();
        }
        mLoadingImage.setVisibility(View.VISIBLE);
    }

    public void stopAnimator() {
        if (null != mObjectAnimator) {
            // Paused rather than cancelled, so the same animator object is reused by the next
            // startAnimator.
            mObjectAnimator.pause();
        }
        mLoadingImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_hangup) {
            CallUiController.getInstance().exitMeeting();
        }
    }

    @Override
    public void exit() {
        super.exit();

        // Unsubscribing first means no state change can try to update views or dialogs while they
        // are being torn down.
        CallUiController.getInstance().removeUiStateChangeListener(uiChangeListener);
        if (null != mInputPasswordPop) {
            mInputPasswordPop.dismiss();
        }
        if (null != mWaitingHostDialog) {
            mWaitingHostDialog.dismiss();
        }
        if (null != mFinishPreMeetingDialog) {
            mFinishPreMeetingDialog.dismiss();
        }
        if (null != mMeetingConflictDialog) {
            mMeetingConflictDialog.dismiss();
        }

        if (null != mWebinarWaitingHostPopWindow) {
            mWebinarWaitingHostPopWindow.dismiss();
        }

        // The layer is removed before the animator is paused; the image being animated is inside
        // this layer.
        mOverlayerRoot.removeView(mRingLayer);
        stopAnimator();
    }

    @Override
    public String toString() {
        return "ConnectingState";
    }

    @Override
    public boolean equals(Object obj) {
        // Every ConnectingState instance equals every other one, so two separate objects of this
        // class compare equal regardless of their fields.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectingState)) {
            return false;
        }
        return true;
    }

    private void showPrePareUI() {
        stopAnimator();
        mLoadingBar.setVisibility(View.GONE);

        if (mWebinarWaitingHostPopWindow == null) {
            mWebinarWaitingHostPopWindow = new WebinarWaitingHostPopWindow();
        }
        // If the window is already added to the fragment manager, no second meeting-info request
        // is made.
        if (mWebinarWaitingHostPopWindow.isAdded()) {
            return;
        }

        CallIntent callIntent = CallUiController.getInstance().getCallIntent();
        // Meeting info is fetched with the credential of the current call intent, and the window
        // opens only once that request succeeds.
        ServiceManager.getCallService().getMeetingInfo(callIntent.getCredential(), new CallBack<MeetingInfo, BizCodeModel>(mUIProvider.getReleasable()) {
            @Override
            public void onSuccess(MeetingInfo data) {
                mWebinarWaitingHostPopWindow.show(mUIProvider.getActivity().getSupportFragmentManager(), data);
            }

            @Override
            public void onFailure(BizCodeModel error) {

            }
        });
    }
}
