/*
 * Tests the home screen at drawer position 0. Its category rows show Hindi names in a custom
 * typeface, and tapping one opens Stutus_collection with that category's name in the action bar
 * and three entries. The tests also cover the ll_block_visible overlay shared by Home, About
 * (position 7) and the collection screen. Its visibility depends on three Preferences values: the
 * block flag, the completed clicks and the maximum clicks.
 */
package com.lantenix.shayrihnd.Fragment;

import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Status.Stutus_collection;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void categoriesInHindiFontOpenTheirCollection() {
        MainActivity main = TestSupport.openScreen(0);
        ListView categories = main.findViewById(R.id.listview_main);
        // getView with a null convertView inflates a fresh row, independent of whether the list
        // has laid out yet.
        View first = categories.getAdapter().getView(0, null, categories);
        TextView name = first.findViewById(R.id.tv_maincatagory);
        assertEquals("मोहब्बत शायरी", name.getText().toString());
        // A typeface other than the default shows a custom font was applied to the name.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());

        // Position 1 is the second category. Its recorded intent is then used to build the
        // collection, so the collection gets exactly the extras Home sent.
        categories.performItemClick(first, 1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Stutus_collection.class.getName(), open.getComponent().getClassName());
        Stutus_collection collection = Robolectric.buildActivity(Stutus_collection.class, open).setup().get();
        assertEquals("दोस्ती शायरी", text(collection, R.id.tv_actionbar));
        assertEquals(3, ((ListView) collection.findViewById(R.id.listview_main)).getAdapter().getCount());
    }

    /** The overlay on Home, About and the collection, for a block flag and completed clicks. */
    private static void assertOverlay(String block, String completeClicks, int visibility) {
        // All three values are written before any screen is built below.
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        preferences.setPRE_is_block(block);
        preferences.setPRE_complte_click(completeClicks);
        // With a maximum of 5, the cases below are 5 completed clicks (shown while blocked), 6
        // (past the maximum) and 0 with no block.
        preferences.setPRE_max_click("5");
        Activity[] screens = {TestSupport.openScreen(0), TestSupport.openScreen(7),
                Robolectric.buildActivity(Stutus_collection.class,
                        new Intent().putExtra("name_cat", "1").putExtra("name_cat1", "x")).setup().get()};
        for (Activity screen : screens) {
            assertEquals(visibility, screen.findViewById(R.id.ll_block_visible).getVisibility());
        }
    }

    @Test
    public void overlayShownWhileBlockedUpToMaxClicks() {
        // Blocked, with completed clicks equal to the maximum of 5, so every screen shows the
        // overlay.
        assertOverlay("yes", "5", View.VISIBLE);
    }

    @Test
    public void overlayStaysHiddenPastMaxClicks() {
        // Completed clicks of 6 exceed the maximum of 5, so the overlay stays hidden on every
        // screen.
        assertOverlay("YES", "6", View.GONE);
    }

    @Test
    public void overlayHiddenWhenNotBlocked() {
        // Not blocked and no clicks, so the overlay is hidden.
        assertOverlay("no", "0", View.GONE);
    }
}
