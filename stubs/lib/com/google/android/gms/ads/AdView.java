/*
 * Stand-in for a Google Mobile Ads banner (an ad service, not rebuilt here): a plain view with a
 * visible placeholder look, no Google code and no network. A load reports later on the main
 * looper: loaded with a unit id while online, else failed. A click on a loaded banner reports
 * opened, left application, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.StandIn;

public class AdView extends TextView {

    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        StandIn.placeholder(this, "Google ad", 0xFFFFEB3B, 50);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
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
                loaded = StandIn.fills(getContext(), adUnitId);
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
}
