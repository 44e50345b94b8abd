/*
 * Creates three groups as one user, then searches that user's groups with a lowercase keyword. The
 * two capitalised names must match. The result must be a head row that counts the matches,
 * followed by the matching groups in the asserted order.
 */
package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.manager.ImTestSupport.Result;
import static org.junit.Assert.assertEquals;

import com.lanvilio.common.ImCore;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.TypeItem;
import com.lanvilio.ylservice.model.ContactGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /** Kim finds her groups by a piece of their name, under a head row that counts them. */
    @Test
    public void searchJoinedGroupsByName() {
        ImCore.login("kim");
        for (String name : Arrays.asList("Harbour Pilots", "Galley", "Harbour Tugs")) {
            Result<String, Integer> created = new Result<>();
            GroupManager.createGroup(name, "", false, Collections.singletonList("lee"), created);
            // Each creation is awaited before the next, so all three groups exist before the
            // search runs.
            created.get();
        }

        Result<List<TypeItem>, String> found = new Result<>();
        // "Galley" does not contain "harbour", so two of the three groups should match.
        SearchManager.searchMyGroup(Arrays.asList("harbour"), 0, 20, 1, found);
        List<TypeItem> items = found.get();
        // There are three items: one head row and two groups. The head row's ContactGroup carries
        // the match count, 2.
        assertEquals(3, items.size());
        assertEquals(SearchManager.SEARCH_TYPE_DATA_HEAD, items.get(0).getType());
        assertEquals(2, ((ContactGroup) items.get(0).getData()).getTotalCount());
        assertEquals("Harbour Pilots", ((GroupData) items.get(1).getData()).getName());
        assertEquals("Harbour Tugs", ((GroupData) items.get(2).getData()).getName());
    }
}
