/*
 * Receives Unity monetization callbacks and logs each one under the TAG_UNITY_AD tag. The only
 * event it acts on is the "rewardedVideo" placement becoming ready: its id is copied into
 * Unity_ads.interstitialPlacementId, which Unity_ads.UnityVideo checks before showing an ad.
 */
package com.lantenix.shayrihnd.Util;

import android.util.Log;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetizationListener implements IUnityMonetizationListener {
    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
        Log.e("TAG_UNITY_AD", "onPlacementContentReady--" + placementId);
        // equalsIgnoreCase also accepts other casings of the id; any other placement is only
        // logged and leaves the stored id unchanged.
        if (placementId.equalsIgnoreCase("rewardedVideo"))
            Unity_ads.interstitialPlacementId = placementId;
    }

    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
        Log.e("TAG_UNITY_AD", "onPlacementContentStateChange--" + placementId);
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError serviceError, String message) {
        Log.e("TAG_UNITY_AD", "onUnityServicesError--" + serviceError + "--" + message);
    }
}
