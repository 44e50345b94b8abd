package com.lanvilio.ylservice.call.impl;

/**
 * The group that stands for "no call": its handlers are never started and have no call in the
 * core, so their getters answer as an idle call does and their requests fail.
 */
public class EmptyHandlerGroup extends HandlerGroup {
    public EmptyHandlerGroup() {
        super(-1, EstablishWay.INCOMING, null);
    }

    @Override
    public void uninitialize() {
    }
}
