/*
 * Shows a task screen whose layout depends on the "TYPE" extra. Click and download tasks hide the
 * animation and only show a prompt. Any other type shows the animation and the stored impression
 * seconds. The public static Counter method runs the countdown: it replaces any running timer,
 * redraws tvTimer once a second and, when time runs out, reports the impression with the intent's
 * "TAB_id". State lives in static fields assigned in onCreate, so Counter and closeActivity act on
 * the most recently created instance. Up, back and the back button each cancel the timer before
 * finishing.
 */
package com.lantenix.shayrihnd.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.API;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import pl.droidsonroids.gif.GifImageView;

public class FullScreenActivity extends AppCompatActivity {

    /**
     * Shared by animationPopUp; an overshoot curve scales the view slightly past full size before
     * settling back.
     */
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();
    /**
     * Static so the static Counter can write to it; it is assigned in init during onCreate.
     */
    private static TextView tvTimer;

    /**
     * Only one countdown exists at a time, because Counter cancels and drops the previous timer
     * before creating a new one.
     */
    public static CountDownTimer yourCountDownTimer;
    static Preferences preferences;
    static Activity activity;
    static int changeColor = 1;
    private static Context ctx;
    /**
     * Read from the "TAB_id" extra; passed to the ad calls and to API.Impression when the
     * countdown ends.
     */
    private static String task_id;
    /**
     * Compared against Constants.click and Constants.download to pick which layout state onCreate
     * shows.
     */
    private static String taskType = "";
    /**
     * Set to true only in the timed-task branch; nothing in this class resets it.
     */
    public static boolean isBannerLoaded;
    TextView tvStatus;
    TextView tvToolbar;
    LinearLayout ll_round;
    GifImageView gif_anim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // These statics must be set before Counter or closeActivity run, since both read them.
        ctx = this;
        activity = this;
        preferences = new Preferences(ctx);

        taskType = getIntent().getStringExtra("TYPE");
        task_id = getIntent().getStringExtra("TAB_id");
        LinearLayout linear_Banner = findViewById(R.id.linear_banner);
        LinearLayout llBannerTop = findViewById(R.id.llBannerTop);

        gif_anim = findViewById(R.id.gif_anim);
        ll_round = findViewById(R.id.ll_round);

        Ads.adLoad(ctx, linear_Banner, llBannerTop, task_id);

        // Binds tvTimer, tvStatus and tvToolbar, which the lines below use.
        init();
        tvToolbar.setText("Task");

        // Click and download tasks have no countdown, so the animation views are hidden and
        // tvTimer shows a label instead of a number.
        if (taskType.equals(Constants.click)) {
            gif_anim.setVisibility(View.GONE);
            ll_round.setVisibility(View.GONE);
            Toast.makeText(ctx, "Please complete click task", Toast.LENGTH_SHORT).show();
            tvStatus.setText("Please complete click task");
            tvTimer.setText("Click");
        } else if (taskType.equals(Constants.download)) {
            gif_anim.setVisibility(View.GONE);
            ll_round.setVisibility(View.GONE);
            Toast.makeText(ctx, "Please complete download task", Toast.LENGTH_SHORT).show();
            tvStatus.setText("Please complete download task");
            tvTimer.setText("Download");
        } else {
            gif_anim.setVisibility(View.VISIBLE);
            ll_round.setVisibility(View.VISIBLE);
            isBannerLoaded = true;

            // The stored value is in seconds and is shown as it is, e.g. "30".
            tvTimer.setText("" + Long.valueOf(preferences.getPRE_ImpressionSecound()));
            Utils.animationPopUp(tvTimer);

            tvStatus.setText("Please wait...");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Cancelling first keeps onFinish from reporting an impression after the screen is gone.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled even though default back handling already closes the screen, so a
        // pending countdown cannot report an impression afterwards.
        super.onBackPressed();
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        finish();
    }

    @Override
    protected void onResume() {
        Ads.method_on_resume_back(ctx, task_id);
        super.onResume();
    }

    private void init() {
        tvTimer = findViewById(R.id.tvTimer);
        tvStatus = findViewById(R.id.tvStatus);
        tvToolbar = findViewById(R.id.tvToolbar);
    }



    /**
     * countValue is in milliseconds and ticks arrive every 1000 ms; integer division drops the
     * fraction, so 29999 ms remaining shows "29".
     */
    public static void Counter(final long countValue) {
        // Any exception while setting up the timer is swallowed, leaving no countdown running.
        try {
            if (yourCountDownTimer != null) {
                yourCountDownTimer.cancel();
                yourCountDownTimer = null;
            }
            setProgress(countValue);

            yourCountDownTimer = new CountDownTimer(countValue, 1000) {
                public void onTick(long millisUntilFinished) {

                    tvTimer.setText("" + millisUntilFinished / 1000);
                    animationPopUp(tvTimer);

                }

                // onFinish uses the static ctx and task_id, so it reports for the most recently
                // created instance.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onFinish() {
                    API.Impression(ctx, task_id);
                }
            }.start();
        } catch (Exception e) {
        }
    }

    public static void setProgress(long countValue) {
    }

    /**
     * Finishes whichever instance was stored in the static activity field by the last onCreate.
     */
    public static void closeActivity() {

        activity.finish();

    }

    /**
     * Shrinks the view to 10% and grows it back over 1000 ms, the same length as one tick, so each
     * new number pops in once. A null view is ignored.
     */
    public static void animationPopUp(View view) {
        if (view == null)
            return;

        view.setScaleY(0.1f);
        view.setScaleX(0.1f);
        view.animate().scaleY(1f).scaleX(1f).setDuration(1000).setInterpolator(INTERPOLATOR).start();
    }

    public void onClickBack(View view) {
        // Same as the up action: an impression not watched to the end is not credited.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        finish();

    }
}
