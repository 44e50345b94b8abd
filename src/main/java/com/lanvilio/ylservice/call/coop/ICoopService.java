package com.lanvilio.ylservice.call.coop;

/**
 * The cooperation share (whiteboard) of the calls: whether one is being received, and the
 * listeners told when that changes.
 */
public interface ICoopService {
    boolean isReceivingWhiteBoard();

    void addCoopListener(ICoopListener listener);

    void removeCoopListener(ICoopListener listener);
}
