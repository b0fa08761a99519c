/*
 * Robolectric tests of Google sign-in against the local test server. A known account stores its
 * profile, ad tab settings and push topic, then opens the main screen. An unknown account goes to
 * registration and a blocked one is signed out. A failed request closes its loader, a cancelled
 * sign-in clears the login flags, and Back while offline still reaches the main screen.
 */
package com.lantenix.shayrihnd.Activity;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantenix.shayrihnd.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        preferences = new Preferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void knownAccountStoresAccountAndOpensMain() {
        // Topics are cleared first so the later assertion proves that this sign-in subscribed to
        // the push topic.
        FirebaseMessaging.getInstance().getTopics().clear();
        Intent next = signIn(account("g-asha", "Asha", "asha@example.com"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(preferences.getPRE_Token().isEmpty());
        // These values are the server's seed record for this account, stored in Preferences by the
        // login.
        assertEquals("1", preferences.getPRE_Id());
        assertEquals("100", preferences.getPRE_Balance());
        assertEquals("10", preferences.getPRE_ImpressionSecound());
        assertEquals("5", preferences.getPRE_max_click());
        assertEquals("ASHA10", preferences.getPRE_Referral());
        assertEquals("9876500001", preferences.getPRE_Mobile());
        assertEquals("https://t.me/shayari_sample_channel", preferences.getPRE_TelegramLink());
        // tab 1 is a Google tab, tab 2 a Facebook one
        assertEquals("google", preferences.getPRE_add_type1());
        assertEquals("ca-app-pub-1111111111111111/1000000001", preferences.getPRE_Banner_1());
        assertEquals("fb", preferences.getPRE_add_type2());
        assertEquals("222222_2001", preferences.getPRE_Banner_2());
        assertEquals("appnext-placement-2", preferences.getPRE_Other_2());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(Constants.topic));
    }

    @Test
    public void unknownAccountOpensRegistration() {
        // An account the server does not know keeps its Google id as PRE_Id and gets no token, so
        // a later launch would still send the user to the login screen.
        Intent next = signIn(account("g-new", "Neha", "neha@example.com"));

        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g-new", preferences.getPRE_Id());
        assertEquals("", preferences.getPRE_Token());
    }

    @Test
    public void blockedAccountIsRevokedAndShowsMessage() {
        // A null result means no next screen was opened; the blocked account is also signed out of
        // Google and no token is kept.
        assertNull(signIn(account("g-karan", "Karan", "karan@example.com")));

        assertEquals("Your account is blocked", ShadowToast.getTextOfLatestToast());
        assertNull(GoogleSignIn.getLastSignedInAccount(null));
        assertEquals("", preferences.getPRE_Token());
    }

    @Test
    public void failedSignInRequestClosesTheLoader() {
        // With the server down the sign-in request fails, and the test passes only once the loader
        // dialog is dismissed.
        TestServer.down();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent signInScreen = TestSupport.tapSignIn(login);
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, account("g-asha", "Asha", "asha@example.com"));
        TestSupport.waitFor(() -> !login.progressDialog.isShowing());
    }

    @Test
    public void cancelledSignInClearsLoginFlags() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent signInScreen = TestSupport.tapSignIn(login);
        // A cancelled result must reset all three login flags and start nothing.
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_CANCELED, new Intent());

        assertFalse(preferences.getPRE_Login());
        assertFalse(preferences.getPRE_IsGoogle());
        assertFalse(preferences.getPRE_IsFacebook());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineTapShowsToastAndBackOpensMain() {
        TestSupport.goOffline();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // While offline, the tap only shows a toast and never starts the Google sign-in screen for
        // a result.
        login.findViewById(R.id.cvLogin).performClick();
        TestSupport.idleFor(Duration.ofMillis(200));

        assertEquals("Internet not Working", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        // Back on the login screen opens the main screen and finishes, so a user can skip login.
        login.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
