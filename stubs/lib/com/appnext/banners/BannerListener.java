/* Stand-in for AppNext's banner listener (see BannerView). */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onAdLoaded(String bannerPlacementId) {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }

    public void adImpression() {
    }
}
