/*
 * Tests the share screen at drawer position 5 and the About screen at position 7. A referral code
 * stored in Preferences before opening must appear in the shared text along with the app name and
 * store link. Tapping the code copies it to the clipboard with a toast. About shows the manifest's
 * version name.
 */
package com.lantenix.shayrihnd.Fragment;

import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    @Test
    public void shareCarriesAppNameStoreLinkAndReferralCode() {
        // The code is stored before the screen is built, so the screen can read it.
        new Preferences(RuntimeEnvironment.getApplication()).setPRE_Referral("ASHA10");
        MainActivity main = TestSupport.openScreen(5);

        main.findViewById(R.id.cvShare).performClick();
        // The share goes through a chooser; the actual send intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Hindi Shayari"));
        assertTrue(body.contains("https://play.google.com/store/apps/details?id=com.lantenix.shayrihnd"));
        assertTrue(body.contains("Referral Code : ASHA10"));

        main.findViewById(R.id.tvReferal).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is matched exactly as the app shows it.
        assertEquals("Referal Code Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionNameFromManifest() {
        MainActivity main = TestSupport.openScreen(7);
        // The expected version name is "1.0".
        assertEquals("1.0", text(main, R.id.tv_versionname));
    }
}
