/*
 * Stand-in for a Google Mobile Ads interstitial (see AdView): a load reports later, loaded with a
 * unit id while online; showing a loaded ad reports opened, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd {

    private final Context context;
    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(context, adUnitId);
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Nothing is shown here: opened and closed are posted together, whereas the real ad opens
        // a full-screen activity and reports closed only when it is dismissed.
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
