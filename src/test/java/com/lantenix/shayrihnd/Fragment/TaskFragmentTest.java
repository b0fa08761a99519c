/*
 * Tests the tasks screen at drawer position 1. Tapping a task card opens Task_details_activity
 * with the task's tab label and id. Online, the first tap opens at once and readies the Unity
 * video placement; a later tap waits until the looper runs before the task opens. Offline, a tap
 * opens the task at once.
 */
package com.lantenix.shayrihnd.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantenix.shayrihnd.Activity.Task_details_activity;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Unity_ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Checks that the intent targets the details screen and carries the given tab label and id.
     */
    private static void assertOpens(Intent intent, String tab, String tabId) {
        assertEquals(Task_details_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tab, intent.getStringExtra("tab"));
        assertEquals(tabId, intent.getStringExtra("tab_id"));
    }

    @Test
    public void readyUnityVideoShowsBeforeTheTask() {
        // interstitialPlacementId is static and so survives between tests; emptying it gives a
        // known starting state.
        Unity_ads.interstitialPlacementId = "";
        MainActivity main = TestSupport.openScreen(1);

        // nothing ready yet: Unity starts and the task opens at once
        main.findViewById(R.id.card_task1).performClick();
        // The task opens on the click itself, before any idling.
        assertOpens(shadowOf(main).getNextStartedActivity(), "Task 1", "1");
        TestSupport.idle();
        // After idling the placement id is "rewardedVideo".
        assertEquals("rewardedVideo", Unity_ads.interstitialPlacementId);

        main.findViewById(R.id.card_task2).performClick();
        // With the video ready, the tap starts nothing at first; the task only opens after the
        // looper runs.
        assertNull(shadowOf(main).getNextStartedActivity());
        TestSupport.idle();
        assertOpens(shadowOf(main).getNextStartedActivity(), "Task 2", "2");
    }

    @Test
    public void offlineOpensTheTaskAtOnce() {
        // Offline, a tap opens the task at once.
        TestSupport.goOffline();
        MainActivity main = TestSupport.openScreen(1);
        main.findViewById(R.id.card_task2).performClick();
        assertOpens(shadowOf(main).getNextStartedActivity(), "Task 2", "2");
    }
}
