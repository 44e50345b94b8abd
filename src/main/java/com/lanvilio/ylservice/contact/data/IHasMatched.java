package com.lanvilio.ylservice.contact.data;

import java.util.List;

/**
 * A search hit: which field matched and the matched pieces of its text.
 */
public interface IHasMatched {

    String getMatchId();

    String getMatchField();

    void setMatchField(String matchField);

    List<String> getMatchTextList();

    void setMatchTextList(List<String> matchTextList);

    String getContentText();
}
