package com.vc.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the native core's CloudContactObserver (a Djinni interface): the events of updating
 * the cloud phone book, told on the core's thread.
 */
public abstract class CloudContactObserver {
    public abstract void onUpdating();

    public abstract void onUpdateFinished();

    public abstract void onEnableStatusChange(boolean available);

    public abstract void onLoadFail();

    public abstract void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> changeData);
}
