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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallAppReceiverTest {

    private Application app;
    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        signIn(account("g-asha", "Asha", "asha@example.com"));
        app = RuntimeEnvironment.getApplication();
        preferences = new Preferences(app);
        File apk = File.createTempFile("game", ".apk");
        Files.write(apk.toPath(), new byte[5300]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The system's install broadcast, delivered to the receivers the manifest declares for it
     * (Robolectric's own delivery ignores their data scheme, so it finds none).
     */
    private void installed() throws Exception {
        ShadowToast.reset();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(InstallAppReceiver.class.getName(), receivers.get(0).activityInfo.name);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
        }
    }

    @Test
    public void installAfterAdClickCreditsDownloadOnce() throws Exception {
        FullScreenActivity screen = FullScreenActivityTest.open(Constants.download, "2").get();
        FullScreenActivityTest.clickBanner(screen);
        assertTrue(preferences.getPRE_ClickBool());

        installed();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download of com.example.game (5 KiB) credited: 5", ShadowToast.getTextOfLatestToast());
        assertEquals("105", preferences.getPRE_Balance());
        assertFalse(preferences.getPRE_ClickBool());

        installed();
        TestSupport.idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast());
    }
}
