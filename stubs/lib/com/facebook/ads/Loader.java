/* Part of the Audience Network stand-in (see Ad): one load, reported later to the ad's listener. */
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

abstract class Loader implements Ad {

    final Context context;
    final String placementId;
    boolean loaded;

    Loader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract AdListener listener();

    public void loadAd() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                // Fills whenever an id and a network exist, unlike the real SDK, which requests
                // ads from servers.
                loaded = StandIn.fills(context, placementId);
                AdListener listener = listener();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(Loader.this);
                } else {
                    listener.onError(Loader.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
