/*
 * Robolectric tests of the launcher's Telegram prompt. The signed-in account has a Telegram link
 * and no recorded join, so a fresh launch shows the prompt, and both Join and Not now lead to the
 * main screen.
 */
package com.lantenix.shayrihnd.Activity;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.Util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;
    private Dialog telegram;

    @Before
    public void loginThenStartAgain() throws Exception {
        TestServer.fresh();
        signIn(account("g-asha", "Asha", "asha@example.com"));
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
        // After setup, the latest dialog shown is the Telegram prompt.
        telegram = ShadowDialog.getLatestDialog();
    }

    @Test
    public void joinOpensTelegramLinkAndIsRemembered() {
        assertTrue(telegram.isShowing());
        // Join fires a view intent for the stored link and records the join.
        telegram.findViewById(R.id.btnJoin).performClick();

        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://t.me/shayari_sample_channel", link.getDataString());
        assertTrue(new Preferences(RuntimeEnvironment.getApplication()).getPRE_TelegramJoin());

        // back from Telegram, the splash goes on to the main screen
        controller.pause().stop().restart();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the join remembered, a later launch skips the prompt and goes straight to the main
        // screen.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notNowOpensMain() {
        // Not now opens the main screen and finishes the splash.
        telegram.findViewById(R.id.btnNotNow).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
