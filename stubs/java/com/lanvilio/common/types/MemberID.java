// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the MemberID record the core hands over.
package com.lanvilio.common.types;

public class MemberID {
    private String mId;
    private MemberType mType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public MemberType getType() {
        return mType;
    }

    public void setType(MemberType type) {
        mType = type;
    }
}
