/* Stand-in for Audience Network's native ad template (see Ad): a placeholder view; a click reports clicked. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.StandIn;

public class NativeAdView {

    public enum Type {
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, final NativeAd nativeAd, Type type) {
        // A labelled coloured box appears instead of the real render's template showing the ad's
        // creative.
        TextView view = new TextView(context);
        StandIn.placeholder(view, "Facebook native ad", 0xFF90CAF9, type.heightDp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd.adListener != null) {
                    nativeAd.adListener.onAdClicked(nativeAd);
                }
            }
        });
        return view;
    }
}
