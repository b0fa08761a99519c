/*
 * Checks that installing an app after clicking an ad banner in the full-screen activity credits
 * the download exactly once. setUp signs in a user and registers two fake packages, each backed by
 * a 5300-byte temporary file, with the shadow package manager. installed() replays the
 * package-added broadcast by hand. The test repeats the same click, leave, install, install-again
 * and return cycle on tab 2 and then tab 1, reading the click flag and balance from Preferences.
 * The balance carries over between the two rounds.
 */
package com.lantenix.shayrihnd.BroadcastReceiver;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lantenix.shayrihnd.Activity.FullScreenActivity;
import com.lantenix.shayrihnd.Activity.FullScreenActivityTest;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallAppReceiverTest {

    /**
     * PACKAGES[i] is installed in the round for tabs[i], so both arrays must keep the same length
     * and order.
     */
    private static final String[] PACKAGES = {"com.example.game", "com.example.song"};
    private Application app;
    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        signIn(account("g-asha", "Asha", "asha@example.com"));
        app = RuntimeEnvironment.getApplication();
        preferences = new Preferences(app);
        // The loop variable hides the app field, which is why the package manager is reached
        // through this.app below.
        for (String app : PACKAGES) {
            File apk = File.createTempFile("game", ".apk");
            // The credited toast expects "5 KiB" for this 5300-byte file.
            Files.write(apk.toPath(), new byte[5300]);
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // Each package points at a real file of known length on disk.
            info.applicationInfo.publicSourceDir = apk.getPath();
            shadowOf(this.app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * The system's install broadcast, delivered to the receivers the manifest declares for it
     * (Robolectric's own delivery ignores their data scheme, so it finds none).
     */
    private void installed(String name) throws Exception {
        // Clearing toasts first lets callers wait for the toast from this broadcast alone, and
        // lets the second install prove it shows none.
        ShadowToast.reset();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // The install receiver must be the first match, so a change to the manifest declaration
        // fails here rather than as a missing credit later.
        assertEquals(InstallAppReceiver.class.getName(), receivers.get(0).activityInfo.name);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
        }
    }

    /** On a Facebook tab (2) and a Google tab (1): the install while away takes the click. */
    @Test
    public void installAfterAdClickCreditsDownloadOnce() throws Exception {
        // Expected balances after each round: each credit adds 5, the "credited: 5" in the toast,
        // so 105 then 110.
        String[] balances = {"105", "110"};
        String[] tabs = {"2", "1"};
        for (int i = 0; i < tabs.length; i++) {
            ActivityController<FullScreenActivity> screen = FullScreenActivityTest.open(Constants.download, tabs[i]);
            FullScreenActivityTest.clickBanner(screen.get());
            assertTrue(preferences.getPRE_ClickBool());
            // Pausing and stopping the screen models the user leaving for the install, so the
            // install arrives while the screen is away.
            screen.pause().stop();

            installed(PACKAGES[i]);
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Download of " + PACKAGES[i] + " (5 KiB) credited: 5", ShadowToast.getTextOfLatestToast());
            assertEquals(balances[i], preferences.getPRE_Balance());
            // The click flag is cleared by the credit, which is what the repeated install below
            // must respect.
            assertFalse(preferences.getPRE_ClickBool());

            installed(PACKAGES[i]);
            // Returning to the screen after a repeated install must not credit either. The clock
            // advance plus real sleep gives any request time to answer, so the missing toast and
            // unchanged balance are meaningful.
            screen.restart().resume();
            TestSupport.idleFor(Duration.ofSeconds(1));
            Thread.sleep(500); // time for a server answer, were a request sent
            TestSupport.idle();
            assertNull(ShadowToast.getLatestToast());
            assertEquals(balances[i], preferences.getPRE_Balance());
        }
    }
}
