package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's join config (aqua.meeting): media and user settings of a join.
 */
public class MeetingConfig {
    private MediaConfig mMedia;
    private UserConfig mUser;

    public MediaConfig getMedia() {
        return mMedia;
    }

    public void setMedia(MediaConfig value) {
        mMedia = value;
    }

    public UserConfig getUser() {
        return mUser;
    }

    public void setUser(UserConfig value) {
        mUser = value;
    }
}
