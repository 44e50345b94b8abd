// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the Session record the core hands over.
package com.lanvilio.common.types;

public class Session {
    private String mId;
    private SessionType mType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public SessionType getType() {
        return mType;
    }

    public void setType(SessionType type) {
        mType = type;
    }
}
