/*
 * Tests push handling. MyFirebaseMessagingService posts a notification only for data messages that
 * carry content, and tapping it opens the splash screen. After a push, the splash screen routes to
 * NotificationActivity. The notification list has a start button, a double-press back exit, a
 * loader that closes when its request fails, and a reload when a push arrives while it is open.
 * Utils.isClickNotification is static state the tests read and reset between runs.
 */
package com.lantenix.shayrihnd.Notification;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lantenix.shayrihnd.Activity.NotificationActivity;
import com.lantenix.shayrihnd.Activity.SplashActivity;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;
import com.lantenix.shayrihnd.Util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void noPushLeftOpen() {
        // A push left unhandled would otherwise route the next test's splash screen to the
        // notification list.
        Utils.isClickNotification = false;
    }

    /** The messaging host delivers a data message to the service the manifest names. */
    private static void deliver(Map<String, String> data) {
        // setupService creates the service through its lifecycle; the message is then handed to it
        // directly, with the topic as sender.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("/topics/shayari", data));
    }

    private static void deliver() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New shayari");
        data.put("body", "Fresh lines are in");
        deliver(data);
    }

    @Test
    public void dataMessagePostsNotificationThatOpensSplash() {
        // A message with no data posts no notification.
        deliver(Collections.<String, String>emptyMap());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        deliver();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification must use the channel id from resources, the logo icon and the title
        // from the data.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_id), notification.getChannelId());
        assertEquals(R.mipmap.ic_logo, notification.getSmallIcon().getResId());
        assertEquals("New shayari", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent wrapped in the PendingIntent; a tap opens the splash
        // screen, not the list.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void startAfterPushOpensNotificationList() {
        deliver();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // After a push, the splash screen opens the list and clears the flag, so a later start
        // goes the normal way.
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.isClickNotification);

        // The list is built from the intent the splash screen produced.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows.getChildCount() == 3);

        list.findViewById(R.id.cvStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Moving the clock 2.1 s after the first press makes the next press count as a first press
        // again. Only a quick third press then finishes.
        TestSupport.idleFor(Duration.ofMillis(2100));
        list.onBackPressed();
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedListRequestClosesTheLoader() {
        TestServer.down();
        // With the server down, the list's loader must still close.
        Robolectric.buildActivity(NotificationActivity.class).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loader.isShowing());
    }

    @Test
    public void pushReloadsTheListInFront() throws Exception {
        signIn(account("g-asha", "Asha", "asha@example.com"));
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        // One notification is removed after the list has loaded. The count can only drop to 2 if
        // the push triggers a reload.
        TestServer.freshWith(data -> data.getAsJsonArray("notifications").remove(0));
        deliver();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }
}
