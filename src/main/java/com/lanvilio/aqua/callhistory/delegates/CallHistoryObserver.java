/*
 * Turns native call-history events into optional listener hooks. Every upper-case On* callback
 * from the base observer is overridden as final and passes its argument unchanged to the
 * lower-case on* method for the same event. Each on* method does nothing by default, so users
 * subclass this class and override only the on* hooks they need.
 */
package com.lanvilio.aqua.callhistory.delegates;

import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.aqua.common.types.ListInt;

public class CallHistoryObserver extends com.lanvilio.aqua.callhistory.types.CallHistoryObserver {

    /**
     * None of these final overrides calls super, so the base class's native forwarding is skipped
     * for all eight events, and subclasses cannot bring it back.
     */
    @Override
    public final void OnTeamsCallRecordAdded(TeamsCallRecordInfo newRecord){
        onTeamsCallRecordAdded(newRecord);
    }

    @Override
    public final void OnTeamsCallRecordDeleted(ListInt ids){
        onTeamsCallRecordDeleted(ids);
    }

    @Override
    public final void OnTeamsCallRecordCleared(){
        onTeamsCallRecordCleared();
    }

    @Override
    public final void OnCallRecordAdded(CallRecordInfo newRecord){
        onCallRecordAdded(newRecord);
    }

    @Override
    public final void OnCallRecordUpdated(CallRecordInfo record){
        onCallRecordUpdated(record);
    }

    @Override
    public final void OnCallRecordDeleted(ListInt ids){
        onCallRecordDeleted(ids);
    }

    @Override
    public final void OnCallRecordCleared(){
        onCallRecordCleared();
    }

    @Override
    public final void OnCallRecordUnread(int count){
        onCallRecordUnread(count);
    }

    public void onTeamsCallRecordAdded(TeamsCallRecordInfo newRecord){
    }

    public void onTeamsCallRecordDeleted(ListInt ids){
    }

    public void onTeamsCallRecordCleared(){
    }

    public void onCallRecordAdded(CallRecordInfo newRecord){
    }

    public void onCallRecordUpdated(CallRecordInfo record){
    }

    public void onCallRecordDeleted(ListInt ids){
    }

    public void onCallRecordCleared(){
    }

    public void onCallRecordUnread(int count){
    }
}
