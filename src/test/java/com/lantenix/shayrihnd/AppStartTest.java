/*
 * Robolectric tests of app start-up and navigation. They check three paths: the splash screen
 * forwarding to login when no sign-in was set up, the main screen's home list and its drawer
 * swapping each entry's fragment into the container, and the task detail cards launching the
 * full-screen activity with a type and tab id. Each test drives its activity through Robolectric's
 * lifecycle. Launched intents are read from the shadow activity instead of running.
 */
package com.lantenix.shayrihnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lantenix.shayrihnd.Activity.FullScreenActivity;
import com.lantenix.shayrihnd.Activity.LoginActivity;
import com.lantenix.shayrihnd.Activity.SplashActivity;
import com.lantenix.shayrihnd.Activity.Task_details_activity;
import com.lantenix.shayrihnd.Fragment.About_us;
import com.lantenix.shayrihnd.Fragment.GroupFragment;
import com.lantenix.shayrihnd.Fragment.HistoryFragment;
import com.lantenix.shayrihnd.Fragment.HomeFragment;
import com.lantenix.shayrihnd.Fragment.RequestFragment;
import com.lantenix.shayrihnd.Fragment.ShareFragment;
import com.lantenix.shayrihnd.Fragment.TaskFragment;
import com.lantenix.shayrihnd.Util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWithoutTokenOpensLogin() {
        // setup() runs create, start and resume, so the splash's start-up decision has already
        // been made here. The test calls no signIn, which is the "without token" case.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // getNextStartedActivity removes and returns the recorded intent; the target activity is
        // never actually started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsHomeFromDatabaseAndEveryDrawerScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.listview_main);
        // The home list must already hold its three category rows right after setup, with no
        // waiting.
        assertEquals(3, home.getAdapter().getCount());

        // The array order must match the drawer positions, since entry i is expected to show
        // screens[i]; reordering either side breaks the loop below.
        Class<?>[] screens = {HomeFragment.class, TaskFragment.class, RequestFragment.class, HistoryFragment.class,
                GroupFragment.class, ShareFragment.class, Notify_fragment.class, About_us.class};
        ListView drawer = main.findViewById(R.id.lv_drawer);
        assertEquals(screens.length, drawer.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            drawer.performItemClick(null, i, 0);
            // Idling lets the fragment transaction from the click commit before the container is
            // looked up.
            TestSupport.idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
            // isShown is true only if the fragment's view and all its ancestors are visible and
            // attached.
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void taskDetailsOpensFullScreenWithTypeAndTab() {
        // The screen reads the tab label and id from these extras; the id comes back on the
        // full-screen intent under "TAB_id".
        Intent intent = new Intent().putExtra("tab", "Task 2").putExtra("tab_id", "2");
        Task_details_activity details = Robolectric.buildActivity(Task_details_activity.class, intent).setup().get();

        details.findViewById(R.id.card_click).performClick();
        Intent click = shadowOf(details).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(Constants.click, click.getStringExtra("TYPE"));
        assertEquals("2", click.getStringExtra("TAB_id"));

        // Each click is checked by popping its own intent. The previous intent was already
        // removed, so clicks and checks must stay paired in this order.
        details.findViewById(R.id.card_download).performClick();
        assertEquals(Constants.download, shadowOf(details).getNextStartedActivity().getStringExtra("TYPE"));
        details.findViewById(R.id.card_impression).performClick();
        assertEquals(Constants.impression, shadowOf(details).getNextStartedActivity().getStringExtra("TYPE"));
    }
}
