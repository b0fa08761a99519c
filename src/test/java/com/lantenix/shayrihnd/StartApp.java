/*
 * Walks the app one screen at a time. After each screen is set up, the main looper runs until it
 * is idle. The screen, and a showing dialog that has no owner activity, are drawn to numbered PNG
 * files. The intent that screen started then names the next activity to build. The walk stops at
 * the first screen that started no activity with an explicit component.
 */
package com.lantenix.shayrihnd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lantenix.shayrihnd.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): starts the server replacement with its sample data
 * on InitAPI's port, launches SplashActivity as the launcher does,
 * follows the screens the app opens itself and saves each as a PNG in target/screens.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Counts images across the whole walk. The pre-increment in draw makes the first file "01-…",
     * so the files sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        TestServer.fresh();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity top = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        while (true) {
            // Runs posted work before drawing, so the screen is saved with what its handlers have
            // filled in. Posts that are only due later are not run here.
            TestSupport.idle();
            save(top);
            Intent next = shadowOf(top).getNextStartedActivity();
            // Also stops on an implicit intent, such as a chooser, because there is no class to
            // build from it.
            if (next == null || next.getComponent() == null) {
                return;
            }
            // Builds the next screen from the class name in the intent, with that same intent, as
            // the system would launch it.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(screen, next).setup().get();
        }
    }

    private void save(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        draw(activity.getWindow().getDecorView(), name);
        // ShadowDialog reports only the most recent dialog, so a screen that opened several
        // dialogs saves just the last one. The isShowing check leaves out a dialog that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == null) {
            draw(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void draw(View view, String name) throws Exception {
        // The view must already be laid out. A width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
