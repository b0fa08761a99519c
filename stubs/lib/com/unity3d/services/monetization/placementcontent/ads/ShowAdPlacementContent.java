/* Stand-in for a Unity video placement (see UnityMonetization): showing it reports started, then finished. */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import standin.StandIn;

public class ShowAdPlacementContent extends PlacementContent {

    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, final ShowAdListenerAdapter listener) {
        UnityMonetization.used(placementId);
        // Plays nothing, unlike Unity, and always finishes COMPLETED, never SKIPPED or ERROR.
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(placementId);
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }
}
