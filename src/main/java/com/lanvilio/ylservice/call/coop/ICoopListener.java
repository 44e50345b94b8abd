package com.lanvilio.ylservice.call.coop;

/**
 * The cooperation (whiteboard) share changed: started or stopped being received.
 */
public interface ICoopListener {
    void onCoopTypeChange();
}
