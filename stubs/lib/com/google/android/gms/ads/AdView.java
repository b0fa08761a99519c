/*
 * Stand-in for a Google Mobile Ads banner (an ad service, not rebuilt here): a plain view with a
 * visible placeholder look, no Google code and no network. A load reports later on the main
 * looper: loaded with a unit id while online, else failed. A click on a loaded banner reports
 * opened and left application at once, and closed when the user comes back to the app: when an
 * activity of the app is next resumed (the banner's own, or the one below it if it was closed).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import standin.StandIn;

public class AdView extends TextView {

    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;
    private boolean away;

    public AdView(Context context) {
        super(context);
        StandIn.placeholder(this, "Google ad", 0xFFFFEB3B, 50);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && adListener != null && !away) {
                    away = true;
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                    closeOnReturn();
                }
            }
        });
    }

    private void closeOnReturn() {
        final Application app = (Application) getContext().getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                away = false;
                adListener.onAdClosed();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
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
