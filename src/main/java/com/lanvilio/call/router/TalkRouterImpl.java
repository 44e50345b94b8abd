/*
 * Bridges the app's router interface to the call module, forwarding most requests to CallEntrance,
 * CallUiController, TalkingPushHelp and the settings service. init must run first: it installs the
 * default meeting and phone UI proxies and registers a state listener on CallUiController. That
 * listener turns meeting and phone state changes into ITalkModuleListener callbacks for every
 * registered module listener. startCallService starts the background service and registers the bar
 * classes that each call style builds its screen from.
 */
package com.lanvilio.call.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.lanvilio.JoinMeetingActivity;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.PermissionHelper.PermissionModelFactory;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.CallBackgroundService;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.call.MeetingNowActivity;
import com.lanvilio.call.bar.BarFactory;
import com.lanvilio.call.bar.vc.meeting.BottomBar;
import com.lanvilio.call.bar.vc.meeting.InLobbyContent;
import com.lanvilio.call.bar.vc.meeting.IndicatorBar;
import com.lanvilio.call.bar.vc.meeting.MessagePrompt;
import com.lanvilio.call.bar.vc.meeting.OrientationView;
import com.lanvilio.call.bar.vc.meeting.PrepareWebinarBar;
import com.lanvilio.call.bar.vc.meeting.RecordAndRtmpBar;
import com.lanvilio.call.bar.vc.meeting.TimerDurationBar;
import com.lanvilio.call.bar.vc.meeting.TopBar;
import com.lanvilio.call.bar.vc.meeting.VideoContent;
import com.lanvilio.call.bar.vc.meeting.WebinarContent;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.meetingcontrol.InviteThirdClientActivity;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.ITalkModuleListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.proxy.INotificationProxy;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.ui.DefaultMeetingUI;
import com.lanvilio.call.ui.DefaultPhoneUI;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.router.AbsRouter;
import com.lanvilio.push.TalkingPushHelp;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkRouterImpl extends AbsRouter implements ITalkRouter {
    /**
     * Module listeners; copy-on-write, so postListenerEvent walks a snapshot and a listener may
     * add or remove itself inside a callback without disturbing the loop.
     */
    private List<ITalkModuleListener> mLsnrs = new CopyOnWriteArrayList<>();

    /**
     * Registered with CallUiController in init; until then no module listener hears any state
     * change.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState meetingState) {
            // PRE_MEETING maps to onMeetingConnecting, IN_MEETING to onMeetingConnected and IDLE
            // to onMeetingFinish; any other meeting state notifies nobody.
            switch (meetingState) {
                case IN_MEETING:
                    postListenerEvent(ITalkModuleListener::onMeetingConnected);
                    break;
                case IDLE:
                    postListenerEvent(ITalkModuleListener::onMeetingFinish);
                    break;
                case PRE_MEETING:
                    postListenerEvent(ITalkModuleListener::onMeetingConnecting);
                    break;
            }
        }

        @Override
        public void onPhoneStateChange(PhoneState phoneState) {
            // Only PHONE_ESTABLISH and IDLE are forwarded; every other phone state is dropped.
            switch (phoneState) {
                case PHONE_ESTABLISH:
                    postListenerEvent(ITalkModuleListener::onPhoneEstablish);
                    break;
                case IDLE:
                    postListenerEvent(ITalkModuleListener::onPhoneFinish);
                    break;
            }
        }
    };

    @Override
    public void init(Context context) {
        // Both UI proxies are set before the listener is added, so the controller already has its
        // UIs by the time the first event can reach it.
        CallUiController.getInstance().setMeetingUIProxy(new DefaultMeetingUI());
        CallUiController.getInstance().setPhoneUIProxy(new DefaultPhoneUI());
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
    }

    @Override
    public void openJoinMeetingActivity(Activity activity, Bundle bundle) {
        JoinMeetingActivity.start(activity, bundle);
    }

    @Override
    public void startCallService(Application app) {
        CallBackgroundService.getInstance().start();
        // The call is made only for its side effect of creating the push helper singleton here, at
        // service start.
        TalkingPushHelp.getInstance();
        // Meeting calls get the eleven vc.meeting bar classes; calls of the Other style get the
        // five p2p bars with the same simple names, so the fully qualified names must stay.
        BarFactory.addBarByCallStyle(CallStyle.Meeting, WebinarContent.class, InLobbyContent.class, OrientationView.class, TopBar.class, IndicatorBar.class, BottomBar.class, TimerDurationBar.class, PrepareWebinarBar.class, RecordAndRtmpBar.class, MessagePrompt.class, VideoContent.class);
        BarFactory.addBarByCallStyle(CallStyle.Other, com.lanvilio.call.bar.vc.p2p.TopBar.class, com.lanvilio.call.bar.vc.p2p.IndicatorBar.class, com.lanvilio.call.bar.vc.p2p.BottomBar.class, com.lanvilio.call.bar.vc.p2p.TimerDurationBar.class, com.lanvilio.call.bar.vc.p2p.VideoContent.class);
    }

    @Override
    public void stopCallService() {
        CallBackgroundService.getInstance().stop();
    }

    @Override
    public void joinMeeting(Context context, String number, String entity, boolean enableVideo) {
        CallEntrance.joinMeeting(context, number, entity, enableVideo);
    }

    @Override
    public void joinMeeting(Context context, CallIntent intent) {
        // Any skip-preview value the caller put into the CallIntent is overwritten with the
        // current setting before the meeting is joined.
        intent.setSkipPreview(ServiceManager.getSettingsService().getSkipPreviewEnable());
        CallEntrance.joinMeeting(context, intent);
    }

    @Override
    public void MeetingNow(Activity activity) {
        // With the skip-invite setting on, the meeting is created at once; otherwise
        // MeetingNowActivity opens so invitees can be chosen first.
        if (ServiceManager.getSettingsService().getSkipMeetnowInvite()) {
            CallEntrance.createMeeting(activity);
        } else {
            MeetingNowActivity.start(activity);
        }
    }

    @Override
    public void inviteThirdClient(Activity activity, InviteInfoModel model, int requestCode) {
        InviteThirdClientActivity.meetingNowInvite(activity, model, requestCode);
    }

    @Override
    public void createMeeting(Context context) {
        CallEntrance.createMeeting(context);
    }

    @Override
    public void createMeeting(Context context, List<InviteInfoModel> uriList) {
        CallEntrance.createMeeting(context, uriList);
    }

    @Override
    public void createMeeting(Context context, String subjectName, boolean cameraOn, boolean micOn, List<InviteInfoModel> infoModels) {
        CallEntrance.createMeeting(context, subjectName, cameraOn, micOn, infoModels);
    }

    @Override
    public void recall(Context context, CallLog calllog, boolean enableVideo) {
        CallEntrance.recall(context, calllog, enableVideo);
    }

    @Override
    public void restoreCallActivity(Context context) {
        CallEntrance.restoreActivity(context);
    }

    @Override
    public void unBindTalkPush() {
        TalkingPushHelp.getInstance().unBindTalkPush();
    }

    @Override
    public void bindTalkToken(String token, String version, String platform, boolean isDebug) {
        // The token details are stored before binding is requested, so bindTalkPush runs after the
        // new values are saved.
        TalkingPushHelp.getInstance().saveTokenInfo(token,version,platform,isDebug);
        TalkingPushHelp.getInstance().bindTalkPush();
    }

    @Override
    public void handlePushIntent(Intent intent) {
        TalkingPushHelp.getInstance().handlePushIntent(intent);
    }

    @Override
    public void onNotificationClick(String extrasJson) {
        TalkingPushHelp.getInstance().onNotificationClick(extrasJson);
    }

    @Override
    public boolean isBusy() {
        return CallUiController.getInstance().isBusy();
    }

    @Override
    public boolean isInMeeting() {
        // The constant is the receiver of equals, so a null UI state yields false instead of
        // throwing; isInPhone works the same way.
        return CallUiState.MEETING.equals(CallUiController.getInstance().getCallUiState());
    }

    @Override
    public boolean isInPhone() {
        return CallUiState.PHONE.equals(CallUiController.getInstance().getCallUiState());
    }

    @Override
    public void exitPreMeeting() {
        // Exits only while still in the pre-meeting phase; calling this during an established
        // meeting or when idle does nothing.
        if(MeetingState.PRE_MEETING.equals(CallUiController.getInstance().getMeetingState())) {
            CallUiController.getInstance().exitMeeting();
        }
    }

    @Override
    public void dial(Context activity, String number, boolean enableVideo) {
        CallEntrance.dial(activity, number, enableVideo);
    }

    @Override
    public void dialDirect(Context context, String number, boolean enableVideo) {
        CallEntrance.dialDirect(context, number, enableVideo);
    }

    @Override
    public void joinMeeting(Context context, String number, String password, String displayName, boolean enableVideo) {
        CallEntrance.joinMeeting(context, number, password, displayName, enableVideo);
    }

    @Override
    public void onMessageReceiver(String extrasJson) {

    }

    @Override
    public void joinTeams(Context context, String number,  boolean openCamera, boolean openMic) {
        CallEntrance.joinTeams(context, number, openCamera, openMic);
    }

    public void startLocalCall(Activity activity, String number) {
        // With the CALL_PHONE permission granted, the number goes straight to the system dialer as
        // a tel: URI and the call starts without a confirmation screen.
        if (PermissionHelper.isGranted(PermissionModelFactory.CALL_PHONE.permission)) {
            Uri uri = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            activity.startActivity(intent);
        } else {
            // Only a YlCompatActivity has a PermissionHelper that can ask for the permission; any
            // other activity just shows the permission's explanation as a toast and no call is
            // placed.
            if (activity instanceof YlCompatActivity) {
                ((YlCompatActivity)activity).getPermissionHelper().applyPermission(PermissionModelFactory.CALL_PHONE);
            } else {
                ToastUtil.toast(activity, PermissionModelFactory.CALL_PHONE.explain);
            }
        }
    }

    @Override
    public void saveToContacts(Activity activity, String name, List<String> numbers, String email) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.CONTENT_TYPE);
        // One number fills PHONE, two fill PHONE and SECONDARY_PHONE; with zero or three or more
        // numbers no phone extra is set. numbers must not be null.
        if (numbers.size() == 1) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, numbers.get(0));
        } else if (numbers.size() == 2) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, numbers.get(0));
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, numbers.get(1));
        }
        // Name and email are always put on the intent, even when null, and the system contacts
        // editor opens prefilled.
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        activity.startActivity(intent);
    }

    @Override
    public void addTalkModuleListener(ITalkModuleListener listener) {
        // A listener that is already registered (by equals) is not added twice, so it never
        // receives an event twice.
        if (!mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
    }

    @Override
    public void removeTalkModuleListener(ITalkModuleListener listener) {
        mLsnrs.remove(listener);
    }

    @Override
    public void setNotificationProxy(INotificationProxy proxy) {
        CallUiController.getInstance().setNotificationProxy(proxy);
    }

    @Override
    public IHandlerGroup getActiveHandler() {
        return CallUiController.getInstance().getActiveHandler();
    }

    /**
     * Runs the callback synchronously on the calling thread for each non-null listener in
     * registration order.
     */
    private void postListenerEvent(final Function<ITalkModuleListener> function) {
        for (ITalkModuleListener l : mLsnrs) {
            if (l != null) {
                function.doSomething(l);
            }
        }
    }
}
