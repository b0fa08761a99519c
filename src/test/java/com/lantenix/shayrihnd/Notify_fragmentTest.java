/*
 * Tests the notifications screen at drawer position 6. Rows show by type: a text row shows its
 * message, an image row its image, a video row a play icon. Tapping the video opens a view intent,
 * and tapping the image opens ImageViewerActivity. assertImageViewerLoads checks that viewer and
 * is package-visible for reuse. An empty notifications array shows the error view instead of the
 * list.
 */
package com.lantenix.shayrihnd;

import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.lantenix.shayrihnd.Activity.ImageViewerActivity;
import com.lantenix.shayrihnd.Util.InitAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Notify_fragmentTest {

    @Test
    public void rowsByTypeOpenImageAndVideo() throws Exception {
        TestServer.fresh();
        MainActivity main = TestSupport.openScreen(6);
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // The data gives three notifications, in order: text, image, video.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);

        View textRow = rows.getChildAt(0), imageRow = rows.getChildAt(1), videoRow = rows.getChildAt(2);
        assertEquals("New shayari every week.", text(textRow, R.id.txtMsg));
        assertEquals(View.VISIBLE, textRow.findViewById(R.id.txtMsg).getVisibility());
        assertEquals(View.GONE, textRow.findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, imageRow.findViewById(R.id.txtMsg).getVisibility());
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.imgPlay).getVisibility());

        videoRow.findViewById(R.id.imgVideo).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        // The video opens through a generic ACTION_VIEW intent with its watch URL.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=howToEarn1", video.getDataString());

        imageRow.findViewById(R.id.img).performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        // The image URL is InitAPI.MainUrl plus the image path, passed as the "IMAGE" extra.
        assertEquals(InitAPI.MainUrl + "/images/offer.png", image.getStringExtra("IMAGE"));
        assertImageViewerLoads(image);
    }

    /** The image comes from the server, the spinner hides, and a tap closes the viewer. */
    static void assertImageViewerLoads(Intent image) {
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, image).setup().get();
        View progress = viewer.findViewById(R.id.progress);
        ImageView full = viewer.findViewById(R.id.imgFullViewImage);
        // Polls up to 500 times. Each pass moves the looper clock 20 ms and sleeps 10 ms of real
        // time so a background load can finish, and polling stops once the spinner hides.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            TestSupport.idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(full.getDrawable());
        // The loaded image must be 120 pixels wide.
        assertEquals(120, full.getDrawable().getIntrinsicWidth());

        // A tap on the full image finishes the viewer.
        full.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void noNotificationsShowsErrorView() throws Exception {
        // Replaces the notifications with an empty array before the screen loads.
        TestServer.freshWith(data -> data.add("notifications", new JsonArray()));
        MainActivity main = TestSupport.openScreen(6);
        View error = main.findViewById(R.id.llError);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }
}
