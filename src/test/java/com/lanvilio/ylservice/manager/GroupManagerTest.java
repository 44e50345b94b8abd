/*
 * Exercises GroupManager as different logged-in users: creating a group, inviting a member,
 * reading the member list and group data, and a kick attempt by a non-manager. Each call answers
 * through an ImTestSupport.Result, and its get() or failure() waits for that answer. So each step
 * has finished before the next one starts, and a failed step fails the test there.
 */
package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.manager.ImTestSupport.Result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.common.ImCore;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.GroupMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

    /** Alice makes a group with Bob and adds Carol: the group lists all three, Alice as owner. */
    @Test
    public void createGroupAndAddMember() {
        ImCore.login("alice");
        Result<String, Integer> created = new Result<>();
        GroupManager.createGroup("Bridge", "Keep watch", false, Arrays.asList("bob"), created);
        // The success value of createGroup is the new group's id, and every later call uses it.
        String groupId = created.get();

        Result<Void, Integer> invited = new Result<>();
        GroupManager.inviteUsersJoinGroup(groupId, new ArrayList<>(Arrays.asList("carol")), invited);
        invited.get();

        Result<List<GroupMember>, String> members = new Result<>();
        GroupManager.getGroupMemberList(groupId, members);
        // Map.equals ignores entry order, so this check passes whatever order the members come
        // back in. It compares only ids and their levels.
        Map<String, Integer> levels = new LinkedHashMap<>();
        for (GroupMember member : members.get()) {
            levels.put(member.getId(), member.getGroupLevel());
        }
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("alice", GroupMember.GROUP_LEVEL_OWNER);
        expected.put("bob", GroupMember.GROUP_LEVEL_NORMAL);
        expected.put("carol", GroupMember.GROUP_LEVEL_NORMAL);
        assertEquals(expected, levels);

        Result<GroupData, Void> group = new Result<>();
        GroupManager.getGroupData(groupId, group);
        assertEquals("Bridge", group.get().getName());
        assertEquals("Keep watch", group.get().getAnnouncement().getContent());
        // The count is 3: the owner, bob, who was given at creation, and carol, who was invited.
        assertEquals(3, group.get().getCount());
        assertEquals("alice", group.get().getOwner().getId());
    }

    /** Only a manager kicks: Bob, a plain member, is refused, and Carol stays. */
    @Test
    public void plainMemberCannotKick() {
        ImCore.login("alice");
        Result<String, Integer> created = new Result<>();
        // Both bob and carol join at creation as plain members, so carol is already in the group
        // when bob tries to kick her.
        GroupManager.createGroup("Deck", "", false, Arrays.asList("bob", "carol"), created);
        String groupId = created.get();

        // From here on bob is the caller, and the first test shows that members named at creation
        // get GROUP_LEVEL_NORMAL.
        ImCore.login("bob");
        Result<Boolean, String> kicked = new Result<>();
        GroupManager.kickGroupMember(groupId, new ArrayList<>(Arrays.asList("carol")), kicked);
        // failure() fails the test if the kick succeeds, and the exact failure text is part of the
        // check.
        assertEquals("kickGroupMember failed !", kicked.failure());
        // isInGroup answers directly, with no callback, so no wait is needed.
        assertTrue(GroupManager.isInGroup(groupId, "carol"));
    }
}
