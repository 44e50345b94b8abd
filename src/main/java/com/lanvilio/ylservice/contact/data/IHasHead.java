package com.lanvilio.ylservice.contact.data;

/**
 * Something shown with a head picture: a user, a group, a session, a message's sender.
 */
public interface IHasHead {

    String getHeadId();

    String getHeadAvatarId();

    String getHeadPath();

    void setHeadPath(String path);

    boolean isFemale();

    boolean isOnline();

    String getUserName();

    boolean isChinese();
}
