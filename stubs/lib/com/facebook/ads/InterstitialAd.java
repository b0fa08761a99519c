/* Stand-in for Audience Network's interstitial (see Ad): showing a loaded one reports displayed, then dismissed. */
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd extends Loader {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // No ad screen opens, unlike Audience Network. Dismissed follows displayed at once.
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
