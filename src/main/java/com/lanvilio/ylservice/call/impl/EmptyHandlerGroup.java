package com.lanvilio.ylservice.call.impl;

/**
 * The group that stands for "no call": its handlers are never started and have no call in the
 * core, so their getters answer as an idle call does and their requests fail, heard by no listener.
 */
public class EmptyHandlerGroup extends HandlerGroup {
    public EmptyHandlerGroup() {
        super(-1, EstablishWay.INCOMING, new CallMessageDispatcher());
    }

    @Override
    public void uninitialize() {
    }
}
