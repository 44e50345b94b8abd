/*
 * A plain holder of public fields. Every boolean starts false, so a new instance hides no part of
 * the UI, and language starts null until it is set.
 */
package com.lanvilio.sdk.base.call;

/**
 * Meeting screen options that {@code IMeetingUIController.setMeetingUIOption} applies: each
 * {@code no_*} flag hides one part of the meeting UI; language is "cn" or "en".
 */
public class MeetingUIOptions {
    public boolean no_invite;
    public boolean no_meeting_end_message;
    public boolean no_meeting_error_message;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_chat_msg_toast;
    public boolean no_button_video;
    public boolean no_button_audio;
    public boolean no_button_share;
    public boolean no_button_participants;
    public boolean no_button_more;
    public boolean no_text_meeting_id;
    public boolean no_text_password;
    public boolean no_button_leave;
    public boolean no_button_switch_camera;
    public boolean no_button_switch_speaker;
    public boolean no_button_chat;
    public boolean no_invite_copy_info;
    public boolean no_invite_company;
    public boolean no_invite_other_client;
    public boolean no_more_qa;
    public boolean no_more_record;
    public boolean no_more_vote;
    public boolean no_more_rtmp;
    public boolean no_more_setting;
    public boolean no_member_mic;
    public boolean no_member_camera;
    public boolean no_member_spot_light;
    public boolean no_member_private_chat;
    public boolean no_member_modify_name;
    public boolean no_member_role;
    public boolean no_member_set_to_lobby;
    public boolean no_member_record;
    public boolean no_member_remove;
    public boolean no_member_stop_sharing;
    public boolean no_video_view_name;
    /**
     * Unlike the no_* flags, this one enables a layout choice when it is true rather than hiding
     * something.
     */
    public boolean is_show_local_video_in_big_window;
    public boolean no_timer_bar;
    /**
     * Null unless set; this class does not check the value against "cn" or "en".
     */
    public String language;
}
