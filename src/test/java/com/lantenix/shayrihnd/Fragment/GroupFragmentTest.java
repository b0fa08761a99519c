/*
 * Tests the group screen at drawer position 4. It lists the signed-in user's joinings in lvJoining
 * and, on a tap, that member's own joinings in lvSubJoining. The two lists swap visibility, and
 * GroupFragment.flagDownJoining marks the second level. A back press first returns to the first
 * level and only then finishes the activity. The cases cover a member with and without joinings,
 * an extra fifth user added through freshWith, leaving the second level for another screen, and an
 * account with no joinings.
 */
package com.lantenix.shayrihnd.Fragment;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.Model.ModelGroup;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    /**
     * Reads the user name of the ModelGroup at a position; the cast fails if the adapter holds
     * another item type.
     */
    private static String name(ListView list, int position) {
        return ((ModelGroup) list.getAdapter().getItem(position)).user_name;
    }

    @Test
    public void memberWithJoiningsOpensTheirsAndBackReturns() {
        signIn(account("g-asha", "Asha", "asha@example.com"));
        MainActivity main = TestSupport.openScreen(4);
        ListView joinings = main.findViewById(R.id.lvJoining);
        ListView sub = main.findViewById(R.id.lvSubJoining);
        // The list loads asynchronously, and its adapter stays null until the answer arrives.
        TestSupport.waitFor(() -> joinings.getAdapter() != null);
        // Asha's data gives two joinings, with Ravi at position 0 and Karan at position 1.
        assertEquals(2, joinings.getAdapter().getCount());
        assertEquals("Ravi", name(joinings, 0));

        // Karan has no joinings of his own: nothing opens
        joinings.performItemClick(null, 1, 0);
        TestSupport.idle();
        // No answer sets a second-level adapter, so it stays null and the first list stays in
        // place.
        assertNull(sub.getAdapter());

        joinings.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> sub.getAdapter() != null);
        assertEquals("Meena", name(sub, 0));
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(View.GONE, joinings.getVisibility());

        // The first back press only closes the second level: flag false, lists swapped back,
        // activity alive. The second one finishes the activity.
        main.onBackPressed();
        assertFalse(GroupFragment.flagDownJoining);
        assertEquals(View.VISIBLE, joinings.getVisibility());
        assertEquals(View.GONE, sub.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondLevelShowsOnlyTappedMemberAndOtherScreensDropIt() throws Exception {
        TestServer.freshWith(data -> {
            // Copies the user at index 2 as Pari, with id 5 and referrer 4, so the member at
            // position 1 gains one joining of their own.
            JsonObject pari = data.getAsJsonArray("users").get(2).getAsJsonObject().deepCopy();
            pari.addProperty("id", "5");
            pari.addProperty("social_id", "g-pari");
            pari.addProperty("name", "Pari");
            pari.addProperty("referrer", "4");
            data.getAsJsonArray("users").add(pari);
        });
        signIn(account("g-asha", "Asha", "asha@example.com"));
        MainActivity main = TestSupport.openScreen(4);
        ListView joinings = main.findViewById(R.id.lvJoining);
        ListView sub = main.findViewById(R.id.lvSubJoining);
        TestSupport.waitFor(() -> joinings.getAdapter() != null);
        // opened[i] is the expected single row after tapping members[i]. Tapping position 1 twice
        // shows the second list is replaced each time, not appended to.
        String[] opened = {"Meena", "Pari", "Pari"};
        int[] members = {0, 1, 1};
        for (int i = 0; i < members.length; i++) {
            // The old adapter is captured so waitFor only passes once a new adapter is set, even
            // when the same member is tapped again.
            Object before = sub.getAdapter();
            joinings.performItemClick(null, members[i], 0);
            TestSupport.waitFor(() -> sub.getAdapter() != before);
            assertEquals(1, sub.getAdapter().getCount());
            assertEquals(opened[i], name(sub, 0));
            main.onBackPressed();
        }

        // Opens the second level, then switches to Home through the drawer. A single back press
        // must then finish, so the group's second-level state does not catch back on another
        // screen.
        joinings.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> sub.getVisibility() == View.VISIBLE);
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 0, 0);
        TestSupport.idle();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noJoiningsShowsErrorView() {
        signIn(account("g-meena", "Meena", "meena@example.com"));
        MainActivity main = TestSupport.openScreen(4);
        // Meena has no joinings. The test waits for the list to hide, since it is loaded
        // asynchronously.
        TestSupport.waitFor(() -> main.findViewById(R.id.lvJoining).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, main.findViewById(R.id.llError).getVisibility());
    }
}
