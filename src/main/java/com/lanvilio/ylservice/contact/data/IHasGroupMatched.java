package com.lanvilio.ylservice.contact.data;

import java.util.List;

/**
 * A search hit that also carries the hits among its members.
 */
public interface IHasGroupMatched extends IHasMatched {

    void setSubMatchList(List<IHasMatched> list);
}
