/* Stand-in for an Audience Network banner (see Ad): a click on a loaded banner reports clicked. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.StandIn;

public class AdView extends LinearLayout {

    private final Loader loader;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        TextView label = new TextView(context);
        StandIn.placeholder(label, "Facebook ad", 0xFF90CAF9, adSize.heightDp);
        // Unlike Audience Network, which shows the ad it loads, this view only ever shows the
        // placeholder label.
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loader = new Loader(context, placementId) {
            @Override
            AdListener listener() {
                return adListener;
            }
        };
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loader.loaded && adListener != null) {
                    adListener.onAdClicked(loader);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loader.loadAd();
    }
}
