/*
 * Declares callbacks for phone and Teams call-record changes and for unread counts. As an
 * interface, every implementer must define all nine methods, or extend PhoneHistoryLsnAdapter to
 * inherit empty ones.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;

import java.util.List;

public interface IPhoneHistoryListener {

    /**
     * Phone records get add, update, delete and clear events, while the Teams records below have
     * no update event.
     */
    void onCallRecordAdded(PhoneCallRecordEntity newInfo);

    void onCallRecordUpdated(PhoneCallRecordEntity oldInfo);

    void onPhoneCallRecordDeleted(List<Integer> ids);

    void onPhoneCallRecordClear();

    /**
     * 添加了新的 teams 记录
     * */
    void onTeamsCallRecordAdded(TeamsCallRecordEntity newInfo);

    /**
     * 有 Teams 记录被删除了
     * */
    void onTeamsCallRecordDeleted(List<Integer> ids);

    /**
     * teams 记录被清空
     * */
    void onTeamsCallRecordClear();

    /**
     * 未读数量发生了变化。
     * */
    void missCallCountChange();

    /**
     * 获取到自己的通话记录未读数量
     * @param unreadNum 未读数量
     */
    void onGetPhoneCallRecordUnread(int unreadNum);

}
