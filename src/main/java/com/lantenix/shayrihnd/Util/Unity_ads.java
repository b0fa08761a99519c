/*
 * Shows a Unity placement ad for the id that UnityMonetizationListener stored, or starts Unity
 * initialization when that placement is not ready. The one static listener is passed to every
 * initialize call, so its readiness callback can fill in interstitialPlacementId for a later
 * UnityVideo call.
 */
package com.lantenix.shayrihnd.Util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

public class Unity_ads {

    public static String UnityAd = "YOUR_UNITY_GAME_ID";
    public static boolean isUnityTestMode = false;
    public static UnityMonetizationListener unityMonetizationListener = new UnityMonetizationListener();
    /**
     * Empty until the listener sees the rewardedVideo placement become ready.
     */
    public static String interstitialPlacementId = "";

    public static void UnityVideo(Context mContext) {
        if (UnityMonetization.isReady(interstitialPlacementId)) {
            // The cast assumes the placement returns show-ad content; any other content type
            // throws ClassCastException.
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(interstitialPlacementId);

            // mContext must be an Activity, since both show and initialize cast it; any other
            // Context type throws ClassCastException.
            ad.show((Activity) mContext, new ShowAdListenerAdapter() {

                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                    super.onAdFinished(placementId, finishState);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + finishState);

                    // Re-initialize so the next placement gets loaded
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) mContext, UnityAd, unityMonetizationListener, isUnityTestMode);
                    }

                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {
            // No ad is shown on this path; UnityVideo has to be called again once the listener
            // reports the placement ready.
            UnityMonetization.initialize((Activity) mContext, UnityAd, unityMonetizationListener, isUnityTestMode);
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }
}
