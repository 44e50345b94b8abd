package com.lanvilio.ylservice.call.coop;

/**
 * An ICoopListener that ignores the event.
 */
public class CoopLsnrAdapter implements ICoopListener {
    @Override
    public void onCoopTypeChange() {
    }
}
