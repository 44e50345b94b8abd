/*
 * Checks that, after ServiceTestSupport.start, a group created through GroupManager reaches a
 * GroupListener registered on NotifyManager. Created ids are collected in a CopyOnWriteArrayList
 * because the listener may be called on another thread while the test polls the list. The listener
 * is removed in finally, so it is unregistered even when the wait fails.
 */
package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.ServiceTestSupport.waitFor;
import static com.lanvilio.ylservice.manager.ImTestSupport.Result;

import com.lanvilio.common.ImCore;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.listener.GroupListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /** After the SDK's start, the managers' listeners hear the core: a new group is announced. */
    @Test
    public void startBridgesCoreEventsToListeners() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        final List<String> created = new CopyOnWriteArrayList<>();
        GroupListener listener = new GroupListener() {
            @Override
            public void onGroupCreated(String groupId, String htID, boolean result, String errorMsg) {
                // Every reported id is recorded, whatever result says; the test checks only that
                // this group's id arrives.
                created.add(groupId);
            }
        };
        NotifyManager.registerGroupLsnr(listener);
        try {
            ImCore.login("nia");
            Result<String, Integer> group = new Result<>();
            GroupManager.createGroup("Radio", "", false, Arrays.asList("oli"), group);
            // The callback answer and the listener event are separate paths, so the wait below is
            // still needed after get() returns.
            String groupId = group.get();
            waitFor(() -> created.contains(groupId));
        } finally {
            NotifyManager.unRegisterGroupLsnr(listener);
        }
    }
}
