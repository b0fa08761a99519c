/*
 * Robolectric tests of the registration form for a new Google account. They cover the local checks
 * on mobile number and referral code, and the server's answer to an unknown code. A full
 * registration must store the new account and place it in the referrer's down line.
 */
package com.lantenix.shayrihnd.Activity;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity register;
    private EditText mobile, refer;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        // Signing in with an unknown account gives the intent that opens registration. Reusing
        // that intent gives this screen the same extras, such as the name.
        Intent next = signIn(account("g-neha", "Neha", "neha@example.com"));
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        mobile = register.findViewById(R.id.edMobile);
        refer = register.findViewById(R.id.edRefer);
    }

    private void submit(String mobileNo, String code) {
        mobile.setText(mobileNo);
        refer.setText(code);
        register.findViewById(R.id.cvSubmit).performClick();
    }

    @Test
    public void fieldChecksShowTheirErrorAndSendNothing() {
        assertEquals("Neha", ((TextView) register.findViewById(R.id.tvName)).getText().toString());
        // An unchanged dialog count after all three submits shows that none of them opened a
        // loader.
        int loaders = ShadowDialog.getShownDialogs().size();
        // A mobile of only spaces counts as missing, five digits count as invalid, and a code of
        // only spaces counts as missing.
        submit(" ", "RAVI20");
        assertEquals("Requied Mobile Number", mobile.getError().toString());
        submit("98765", "RAVI20");
        assertEquals("Invaild Mobile Number", mobile.getError().toString());
        submit("9876500009", "  ");
        assertEquals("Requied Reffer Code", refer.getError().toString());
        assertEquals(loaders, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unknownReferralCodeShowsServerMessage() {
        submit("9876500009", "NOBODY");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The screen stays open and shows the server's message.
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void registrationStoresAccountAndJoinsReferrersDownLine() {
        FirebaseMessaging.getInstance().getTopics().clear();
        submit("9876500009", "RAVI20");
        TestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        // The id, mobile and referral code come back from the server and are stored.
        assertEquals("5", preferences.getPRE_Id());
        assertEquals("9876500009", preferences.getPRE_Mobile());
        assertEquals("SH1005", preferences.getPRE_Referral());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(Constants.topic));

        // Signing in as the owner of RAVI20 and opening drawer position 4, the Group screen, shows
        // the new user as the second of two direct joinings.
        signIn(account("g-ravi", "Ravi", "ravi@example.com"));
        MainActivity main = TestSupport.openScreen(4);
        ListView joinings = main.findViewById(R.id.lvJoining);
        TestSupport.waitFor(() -> joinings.getAdapter() != null);
        assertEquals(2, joinings.getAdapter().getCount());
        assertEquals("Neha", ((com.lantenix.shayrihnd.Model.ModelGroup) joinings.getAdapter().getItem(1)).user_name);
    }
}
