// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the Talker record the core hands over.
package com.lanvilio.common.types;

public class Talker {
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
