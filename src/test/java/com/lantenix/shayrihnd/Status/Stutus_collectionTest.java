/*
 * Drives the Stutus_collection activity under Robolectric. The activity is opened for category
 * "1", and its list holds 16 entries. The tests check that tapping a row opens the pager on that
 * entry after a short delay, and that the "n/16" counter follows the page. They also check that
 * the favourite flag reaches DbHelper, that copy and share carry the entry's text, and that back
 * first leaves the pager and then closes the screen. setUp builds a fresh activity for each test.
 * open() builds further instances, so a test can check what a second screen reads from storage.
 */
package com.lantenix.shayrihnd.Status;

import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Stutus_collectionTest {

    private Stutus_collection collection;
    private ListView list;
    private ViewPager pager;

    private static Stutus_collection open() {
        // Category "1" is the key the favourite test later passes to DbHelper.getsayri_list, so
        // the list and that check read the same rows.
        Intent intent = new Intent().putExtra("name_cat", "1").putExtra("name_cat1", "मोहब्बत शायरी");
        return Robolectric.buildActivity(Stutus_collection.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        collection = open();
        // These views belong to the instance built in setUp. Instances made later by open() have
        // their own views.
        list = collection.findViewById(R.id.listview_main);
        pager = collection.findViewById(R.id.viewPager);
    }

    private Stutas_model entry(int position) {
        return (Stutas_model) list.getAdapter().getItem(position);
    }

    /** Taps a list entry; the pager opens on it after its short delay. */
    private void openPagerAt(int position) {
        list.performItemClick(null, position, 0);
        // The pager is shown through a delayed post. A plain idle() would not run it, so the
        // looper clock is advanced past the delay.
        TestSupport.idleFor(Duration.ofMillis(200));
    }

    /** The pager's page showing the current entry. */
    private View currentPage() {
        // The pager keeps neighbouring pages as children too, so getChildAt(currentItem) need not
        // be the shown page. The page is found by its text instead. If two entries had the same
        // text, the first matching child would be returned.
        String shown = entry(pager.getCurrentItem()).Status_collection;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (shown.equals(text(page, R.id.tv_viewpage))) {
                return page;
            }
        }
        throw new AssertionError("page not shown");
    }

    @Test
    public void tapOpensPagerAtEntryAndPagingUpdatesCounter() {
        assertEquals(16, list.getAdapter().getCount());
        openPagerAt(2);

        assertEquals(View.VISIBLE, collection.findViewById(R.id.LL_viewpager).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Worked example: row 2 opens page 2, and the counter is one-based, so it reads 3 of 16 as
        // "3/16".
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/16", text(collection, R.id.tv_number));
        pager.setCurrentItem(3);
        assertEquals("4/16", text(collection, R.id.tv_number));

        // a new adapter starts at page 0 without a page change, yet the counter follows
        collection.onBackPressed();
        openPagerAt(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/16", text(collection, R.id.tv_number));
    }

    @Test
    public void favouriteTogglesAndIsSaved() {
        openPagerAt(2);
        // The star on the pager page is tapped, not the list row. The list row is tested below.
        currentPage().findViewById(R.id.iv_favoutite).performClick();
        assertEquals("Add to Favourite", ShadowToast.getTextOfLatestToast());

        collection.onBackPressed();
        assertEquals("Y", entry(2).favourite);
        // A second activity built from scratch also reads "Y". This shows the flag was stored, not
        // only kept in the first screen's list.
        assertEquals("Y", ((Stutas_model) ((ListView) open().findViewById(R.id.listview_main)).getAdapter().getItem(2)).favourite);

        // With a null convertView, getView builds a fresh row, whose star then toggles the same
        // entry back.
        View row = list.getAdapter().getView(2, null, (ViewGroup) list.getParent());
        row.findViewById(R.id.iv_favoutite).performClick();
        assertEquals("Remove from Favourite", ShadowToast.getTextOfLatestToast());
        // Reads storage directly, without going through any screen.
        assertEquals("N", new DbHelper(collection).getsayri_list("1").get(2).favourite);
    }

    @Test
    public void copyAndShareTheEntry() {
        openPagerAt(1);
        String shayari = entry(1).Status_collection;
        currentPage().findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) collection.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shayari, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        currentPage().findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a system chooser. The text travels in the wrapped intent under
        // EXTRA_INTENT, not on the chooser itself.
        assertEquals(shayari, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReturnsFromPagerToListThenCloses() {
        openPagerAt(0);
        // The first back only hides the pager, so the activity must not be finishing yet.
        collection.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(collection.isFinishing());
        collection.onBackPressed();
        assertTrue(collection.isFinishing());

        Stutus_collection again = open();
        ((ListView) again.findViewById(R.id.listview_main)).performItemClick(null, 0, 0);
        TestSupport.idleFor(Duration.ofMillis(200));
        // The on-screen back button must follow the same two steps as the system back key.
        again.findViewById(R.id.image_back).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.LL_viewpager).getVisibility());
        again.findViewById(R.id.image_back).performClick();
        assertTrue(again.isFinishing());
    }
}
