package com.lanvilio.ylservice.contact.data;

import java.util.List;

/**
 * A head made of the heads of some members, as a group's.
 */
public interface IHasGroupHead extends IHasHead {

    List<IHasHead> getMemberList();

    void setMemberList(List<IHasHead> members);

    boolean isLeave();
}
