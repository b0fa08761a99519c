/*
 * Stand-in for an AppNext banner (an ad service, not rebuilt here): a plain view with a visible
 * placeholder look, no AppNext code and no network. A load reports later on the main looper:
 * loaded with a placement id while online, else an error; a click on a loaded banner reports
 * clicked.
 */
package com.appnext.banners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.appnext.core.AppnextError;

import standin.StandIn;

public class BannerView extends TextView {

    private String placementId = "";
    private BannerListener bannerListener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
        StandIn.placeholder(this, "AppNext ad", 0xFFA5D6A7, 50);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && bannerListener != null) {
                    bannerListener.onAdClicked();
                }
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(getContext(), placementId);
                if (bannerListener == null) {
                    return;
                }
                if (loaded) {
                    bannerListener.onAdLoaded(placementId);
                } else {
                    bannerListener.onError(new AppnextError("No ads"));
                }
            }
        });
    }
}
