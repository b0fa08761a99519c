/*
 * Stand-in for Unity Ads monetization (an ad service, not rebuilt here): no Unity code and no
 * network. initialize reports the default placements, "video" and "rewardedVideo", ready to the
 * listener later on the main looper; a shown placement is used up until the next initialize.
 */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

public class UnityMonetization {

    public enum PlacementContentState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};
    private static final Map<String, PlacementContent> ready = new LinkedHashMap<>();

    public static void initialize(Activity activity, String gameId, final IUnityMonetizationListener listener, boolean testMode) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                for (String placementId : DEFAULT_PLACEMENTS) {
                    PlacementContent content = new ShowAdPlacementContent(placementId);
                    ready.put(placementId, content);
                    if (listener != null) {
                        listener.onPlacementContentReady(placementId, content);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return ready.get(placementId);
    }

    /** Called by a shown placement: it must load again before it is ready. */
    public static void used(String placementId) {
        ready.remove(placementId);
    }
}
