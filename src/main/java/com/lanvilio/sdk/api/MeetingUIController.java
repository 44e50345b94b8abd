/*
 * Applies the caller's meeting UI options. Each option flag is copied onto the Oem singleton, the
 * list of bar classes for the meeting screen is rebuilt and registered with BarFactory for
 * CallStyle.Meeting, and the app language is set from the option's language code. The chosen
 * locale is kept in a static field. A lifecycle callback registered in the constructor reapplies
 * that locale to every newly created activity, so screens opened later use the same language. The
 * UI proxy is handed straight to CallUiController.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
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
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.ui.IMeetingUIProxy;
import com.lanvilio.module.common.utils.LanguageUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.sdk.base.call.MeetingUIOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeetingUIController implements IMeetingUIController {

    /**
     * Starts as a default MeetingUIOptions, so the getter never returns null before a set. After a
     * set it holds the caller's own object, so later changes the caller makes to it show up in the
     * getter but reach Oem only when set is called again.
     */
    private MeetingUIOptions mMeetingUIOptions = new MeetingUIOptions();
    /**
     * Static, so it is shared by all instances. It stays null until a "cn" or "en" language is
     * set, and activities created before then are given null.
     */
    private static Locale mDefaultLanguage;


    /**
     * Each construction registers another callback on the application. Only onActivityCreated does
     * any work.
     */
    public MeetingUIController(){
        AppWrapper.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs for every activity the app creates, not only for meeting screens.
                LanguageUtils.changeAppLanguage(activity, mDefaultLanguage);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void setMeetingUIOption(MeetingUIOptions option) {
        // The option must be non-null, because its fields are read straight away.
        mMeetingUIOptions = option;

        // Each field is copied one-to-one onto the Oem singleton, so the flags apply wherever Oem
        // is read. Note that no_member_role is passed to setNoMemberRoleChange.
        Oem.getInstance().setNoInvite(option.no_invite);
        Oem.getInstance().setNoMeetingEndMessage(option.no_meeting_end_message);
        Oem.getInstance().setNoMeetingErrorMessage(option.no_meeting_error_message);
        Oem.getInstance().setNoTitlebar(option.no_titlebar);
        Oem.getInstance().setNoBottomToolbar(option.no_bottom_toolbar);
        Oem.getInstance().setNoChatMsgToast(option.no_chat_msg_toast);

        Oem.getInstance().setNoButtonVideo(option.no_button_video);
        Oem.getInstance().setNoButtonAudio(option.no_button_audio);
        Oem.getInstance().setNoButtonShare(option.no_button_share);
        Oem.getInstance().setNoButtonParticipants(option.no_button_participants);
        Oem.getInstance().setNoButtonMore(option.no_button_more);

        Oem.getInstance().setNoTextMeetingId(option.no_text_meeting_id);
        Oem.getInstance().setNoTextPassword(option.no_text_password);
        Oem.getInstance().setNoButtonLeave(option.no_button_leave);
        Oem.getInstance().setNoButtonSwitchCamera(option.no_button_switch_camera);
        Oem.getInstance().setNoButtonSwitchSpeaker(option.no_button_switch_speaker);
        Oem.getInstance().setNoButtonChat(option.no_button_chat);
        Oem.getInstance().setNoInviteCopyInfo(option.no_invite_copy_info);
        Oem.getInstance().setNoInviteCompany(option.no_invite_company);
        Oem.getInstance().setNoInviteOtherClient(option.no_invite_other_client);
        Oem.getInstance().setNoMoreQa(option.no_more_qa);
        Oem.getInstance().setNoMoreRecord(option.no_more_record);
        Oem.getInstance().setNoMoreVote(option.no_more_vote);
        Oem.getInstance().setNoMoreRtmp(option.no_more_rtmp);
        Oem.getInstance().setNoMoreSetting(option.no_more_setting);

        Oem.getInstance().setNoMemberMic(option.no_member_mic);
        Oem.getInstance().setNoMemberCamera(option.no_member_camera);
        Oem.getInstance().setNoMemberSpotLight(option.no_member_spot_light);
        Oem.getInstance().setNoMemberPrivateChat(option.no_member_private_chat);
        Oem.getInstance().setNoMemberModifyName(option.no_member_modify_name);
        Oem.getInstance().setNoMemberRoleChange(option.no_member_role);
        Oem.getInstance().setNoMemberSetToLobby(option.no_member_set_to_lobby);
        Oem.getInstance().setNoMemberRecord(option.no_member_record);
        Oem.getInstance().setNoMemberRemove(option.no_member_remove);
        Oem.getInstance().setNoMemberStopSharing(option.no_member_stop_sharing);

        Oem.getInstance().setNoVideoViewName(option.no_video_view_name);
        Oem.getInstance().setShowLocalVideoInBigWindow(option.is_show_local_video_in_big_window);

        // Eight bar classes are always added. TopBar, BottomBar and TimerDurationBar are added
        // only when their no_* flag is false. For example, with only no_titlebar true the list
        // holds ten classes and leaves out TopBar.
        List<Class> list = new ArrayList<>();
        list.add(WebinarContent.class);
        list.add(OrientationView.class);
        list.add(InLobbyContent.class);
        if (!option.no_titlebar) {
            list.add(TopBar.class);
        }
        list.add(IndicatorBar.class);
        if (!option.no_bottom_toolbar) {
            list.add(BottomBar.class);
        }
        if (!option.no_timer_bar) {
            list.add(TimerDurationBar.class);
        }
        list.add(PrepareWebinarBar.class);
        list.add(RecordAndRtmpBar.class);
        list.add(MessagePrompt.class);
        list.add(VideoContent.class);
        // The array is sized to the list, so it holds between 8 and 11 classes, kept in the order
        // they were added.
        BarFactory.addBarByCallStyle(CallStyle.Meeting, list.toArray(new Class[list.size()]));

        setDefaultLanguage(option.language);
    }

    /**
     * Only "cn" and "en" are recognised. Any other value, including null, keeps the previous
     * locale (null on first use) and still reapplies it to the application.
     */
    private void setDefaultLanguage(String language) {
        if ("cn".equals(language)) {
            mDefaultLanguage = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(language)) {
            mDefaultLanguage = Locale.ENGLISH;
        }

        LanguageUtils.changeAppLanguage(AppWrapper.getApp(), mDefaultLanguage);
    }

    @Override
    public MeetingUIOptions getMeetingUIOption() {
        return mMeetingUIOptions;
    }

    @Override
    public void setMeetingUIProxy(IMeetingUIProxy proxy) {
        // The proxy is stored by CallUiController; this class keeps no reference to it.
        CallUiController.getInstance().setMeetingUIProxy(proxy);
    }

}
