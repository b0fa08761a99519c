/*
 * Robolectric tests of the ad task screen against the local test server, signed in as a known
 * account. They check the impression countdown and its credit on both ad tabs. They also check
 * that leaving early, a zero duration or a missing ad type credits nothing, and that a banner
 * click is credited once the app is back in front. The server's refusal when no token is stored is
 * covered too.
 */
package com.lantenix.shayrihnd.Activity;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.animation.ValueAnimator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the server's seed data and a signed-in account, so the balance
        // starts at "100" and the impression time at "10".
        TestServer.fresh();
        signIn(account("g-asha", "Asha", "asha@example.com"));
        preferences = new Preferences(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        // Robolectric advances its clock while an animation runs; the timer animates every tick
        animationsOff();
    }

    static void animationsOff() {
        // A scale of 0 makes animations end at once, so idling the clock moves only the countdown.
        ValueAnimator.setDurationScale(0);
    }

    /**
     * Opens the task screen for a tab (1: Google ads, 2: Facebook ads) and lets its banner load;
     * the screen's own toast is cleared.
     */
    public static ActivityController<FullScreenActivity> open(String type, String tab) {
        Intent intent = new Intent().putExtra("TYPE", type).putExtra("TAB_id", tab);
        ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        // Lets the banner finish loading before the caller inspects the screen.
        TestSupport.idle();
        ShadowToast.reset();
        return controller;
    }

    /** Clicks the ad in the task screen's bottom banner. */
    public static void clickBanner(FullScreenActivity screen) {
        ViewGroup banner = screen.findViewById(R.id.linear_banner);
        banner.getChildAt(0).performClick();
        // Some banners wrap the clickable ad in a container, so that container's first child is
        // clicked as well.
        if (banner.getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        }
    }

    private String toastAfterServer() {
        // The server's answer arrives asynchronously, so the test waits for a toast instead of
        // reading it at once.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void impressionCountdownCreditsGoogleAndFacebookTabs() {
        // Each credited impression adds 1 to the server balance, so tab 1 takes it from 100 to 101
        // and tab 2 then takes it to 102.
        String[] balances = {"101", "102"};
        for (int tab = 1; tab <= 2; tab++) {
            FullScreenActivity screen = open(Constants.impression, String.valueOf(tab)).get();
            assertEquals("10", text(screen, R.id.tvTimer));
            // The countdown starts at 10 and reads 5 after 5 s; 6 more seconds take it past zero,
            // which sends the impression.
            TestSupport.idleFor(Duration.ofSeconds(5));
            assertEquals("5", text(screen, R.id.tvTimer));
            TestSupport.idleFor(Duration.ofSeconds(6));

            assertEquals("Impression credited: 1", toastAfterServer());
            assertEquals(balances[tab - 1], preferences.getPRE_Balance());
        }
    }

    @Test
    public void leftEarlyZeroSecondsOrNoAdTypeCreditsNoImpression() throws Exception {
        FullScreenActivity left = open(Constants.impression, "1").get();
        TestSupport.idleFor(Duration.ofSeconds(7));
        assertEquals("3", text(left, R.id.tvTimer));
        ((ViewGroup) left.findViewById(R.id.tvToolbar).getParent()).getChildAt(0).performClick();
        assertTrue(left.isFinishing());

        // A zero impression time, and then an empty ad type for tab 2, must also send nothing.
        // With no ad type the banner holds no view.
        preferences.setPRE_ImpressionSecound("0");
        open(Constants.impression, "1");
        preferences.setPRE_ImpressionSecound("10");
        preferences.setPRE_add_type2("");
        FullScreenActivity none = open(Constants.impression, "2").get();
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.linear_banner)).getChildCount());

        TestSupport.idleFor(Duration.ofSeconds(15));
        Thread.sleep(500); // time for a server answer, were a request sent
        TestSupport.idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("100", preferences.getPRE_Balance());
    }

    @Test
    public void googleAdClickClosesScreenAndCreditsClickOnReturn() {
        FullScreenActivity screen = open(Constants.impression, "1").get();
        clickBanner(screen);

        assertTrue(screen.isFinishing());
        // The click ends the countdown and stores both the tab and a pending-click flag for the
        // credit that is sent later.
        assertNull(FullScreenActivity.yourCountDownTimer);
        assertEquals("1", preferences.getPRE_TabForDownloadAPI());
        assertTrue(preferences.getPRE_ClickBool());
        // back in the app, on the task list below the closed screen
        Robolectric.buildActivity(Task_details_activity.class, new Intent().putExtra("tab_id", "1")).setup();
        assertEquals("Click credited: 2", toastAfterServer());
        assertEquals("102", preferences.getPRE_Balance());
        assertEquals("1", preferences.getPRE_complte_click());
        assertEquals("no", preferences.getPRE_is_block());
        assertFalse(preferences.getPRE_ClickBool());
    }

    @Test
    public void facebookAdClickCreditsOnNextResumeOnlyOnce() {
        ActivityController<FullScreenActivity> controller = open(Constants.click, "2");
        assertEquals("Click", text(controller.get(), R.id.tvTimer));
        clickBanner(controller.get());
        assertTrue(preferences.getPRE_ClickBool());
        assertEquals("2", preferences.getPRE_TabForDownloadAPI());

        // A pause and resume stands for coming back from the ad. The first resume sends the credit
        // and clears the flag, so the second sends nothing.
        controller.pause().resume();
        assertEquals("Click credited: 2", toastAfterServer());
        assertEquals("102", preferences.getPRE_Balance());

        ShadowToast.reset();
        controller.pause().resume();
        TestSupport.idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void adClickWithoutTokenShowsServerAnswer() {
        // Without a token the server refuses the credit. Its message is shown, the balance stays
        // at 100 and the click flag is cleared anyway.
        preferences.setPRE_Token("");
        ActivityController<FullScreenActivity> screen = open(Constants.click, "1");
        clickBanner(screen.get());
        screen.pause().resume();

        assertEquals("Please login to continue", toastAfterServer());
        assertEquals("100", preferences.getPRE_Balance());
        assertFalse(preferences.getPRE_ClickBool());
    }
}
