/*
 * Offers two task cards, each of which opens Task_details_activity with that task's label and id.
 * When the device is online, a Unity interstitial is shown first. A tap goes from onClick to
 * UnityVideo_task1 or UnityVideo_task2. If the placement is ready, the ad is shown and the task
 * opens when the ad finishes. If it is not ready, Unity initialization starts and the task opens
 * at once. Offline taps skip the ad path and open the task directly.
 */
package com.lantenix.shayrihnd.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantenix.shayrihnd.Activity.Task_details_activity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Unity_ads;
import com.lantenix.shayrihnd.Util.Utils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

public class TaskFragment extends Fragment implements View.OnClickListener {

    Context ctx;
    Preferences preference;
    TextView tv_username;
    RelativeLayout card_task1, card_task2;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        ctx = getActivity();
        preference = new Preferences(ctx);
        card_task2 = rootView.findViewById(R.id.card_task2);
        card_task1 = rootView.findViewById(R.id.card_task1);
        tv_username = rootView.findViewById(R.id.tv_username);
        card_task1.setOnClickListener(this);
        card_task2.setOnClickListener(this);
        // Fills the greeting label with the name stored in Preferences.
        tv_username.setText(preference.getPRE_Name());

        LinearLayout ll_admob = rootView.findViewById(R.id.linear_banner);
        LinearLayout llBannerTop = rootView.findViewById(R.id.llBannerTop);
        // Passes the same "3" argument that onResume later passes to Ads.
        Ads.adLoad(ctx, ll_admob, llBannerTop, "3");

        return rootView;

    }

    @Override
    public void onClick(View v) {

        // Each case animates the card on its own, and each card leads to the task with the
        // matching number.
        switch (v.getId()) {
            case R.id.card_task1:
                Utils.animationPopUp(v);
                if (Utils.isOnline(ctx)) {
                    UnityVideo_task1(ctx);
                } else {
                    method_next_task1();
                }
                break;

            case R.id.card_task2:
                Utils.animationPopUp(v);
                if (Utils.isOnline(ctx)) {
                    UnityVideo_task2(ctx);
                } else {
                    method_next_task2();
                }
                break;
        }

    }

    /**
     * ctx is cast to Activity, so it must be the hosting activity; onClick passes the value of
     * getActivity() that was saved in onCreateView.
     */
    public void UnityVideo_task1(final Context ctx) {
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
            // The task opens only from onAdFinished, whatever finish state is reported.
            // onAdStarted only logs.
            ad.show((Activity) ctx, new ShowAdListenerAdapter() {
                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                    super.onAdFinished(placementId, finishState);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + finishState);
                    // If the placement reports not ready once the ad finishes, initialization is
                    // requested again before the task opens.
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
                    }
                    method_next_task1();
                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {
            // Starts initialization and opens the task without waiting for it, so this tap shows
            // no ad.
            UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
            method_next_task1();
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }

    /**
     * Same flow as UnityVideo_task1 but ends in method_next_task2, so a change to one flow usually
     * has to be made in the other too.
     */
    public void UnityVideo_task2(final Context ctx) {
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
            ad.show((Activity) ctx, new ShowAdListenerAdapter() {
                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                    super.onAdFinished(placementId, finishState);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + finishState);
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
                    }
                    method_next_task2();
                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {
            UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
            method_next_task2();
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }

    /**
     * Both extras are Strings, including the id "1". The activity is started through ctx, not
     * through the fragment.
     */
    private void method_next_task1() {

        Intent  i = new Intent(ctx, Task_details_activity.class);
        i.putExtra("tab", "Task 1");
        i.putExtra("tab_id", "1");
        ctx.startActivity(i);
    }

    /**
     * Same as method_next_task1, with the label "Task 2" and the id "2".
     */
    private void method_next_task2() {

        Intent  i = new Intent(ctx, Task_details_activity.class);
        i.putExtra("tab", "Task 2");
        i.putExtra("tab_id", "2");
        ctx.startActivity(i);
    }

    @Override
    public void onResume() {
        // Runs the ad resume call before super.onResume, the same as the other two fragments.
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }
}
