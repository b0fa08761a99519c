/* Stand-in for Audience Network's native ad (see Ad); NativeAdView renders it. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Loader {

    NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }
}
