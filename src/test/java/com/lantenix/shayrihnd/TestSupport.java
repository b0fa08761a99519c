package com.lantenix.shayrihnd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lantenix.shayrihnd.Activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: running the main looper while answers arrive from other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock step by step, so delayed posts run. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
    }

    /** Taps sign-in with no account signed in yet; returns the sign-in screen's intent. */
    public static Intent tapSignIn(LoginActivity login) {
        GoogleSignIn.getClient(login, null).revokeAccess();
        login.findViewById(R.id.cvLogin).performClick();
        idleFor(Duration.ofMillis(200));
        shadowOf(login).getNextStartedActivity();
        return shadowOf(login).getNextStartedActivityForResult().intent;
    }

    /** The sign-in screen's answer for a Google account. */
    public static Intent account(String socialId, String name, String email) {
        return new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, socialId)
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, email);
    }

    /**
     * Signs in from LoginActivity as a person does: a tap, the sign-in screen answers with the
     * account, and the server's answer arrives. Returns the screen the app opened, or null
     * when it showed a message instead.
     */
    public static Intent signIn(Intent account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent signInScreen = tapSignIn(login);
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, account);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens MainActivity and picks a drawer entry (0 Home ... 7 About). */
    public static MainActivity openScreen(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, position, 0);
        idle();
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
