/*
 * Loads and shows ads from Google Mobile Ads, Facebook Audience Network and Appnext into layouts
 * passed in by the caller. Ad unit and placement ids are chosen per tab id "1", "2" or "3" from
 * Preferences. adLoad and adLoad2 read the tab's stored ad type ("google" or "fb") and call the
 * matching banner and interstitial helpers, plus an Appnext banner in a second layout. Each show
 * method displays whatever ad an earlier call left loaded in a static field, then starts loading
 * the next one. The listeners share state with FullScreenActivity and Preferences: a loaded ad can
 * start the impression countdown, and a click cancels that countdown and sets a click flag that a
 * later close or resume turns into an API credit call.
 */
package com.lantenix.shayrihnd.Util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.lantenix.shayrihnd.Activity.FullScreenActivity;
import com.lantenix.shayrihnd.MyApplication;

/**
 * All members are static, so every caller shares one set of ad objects, and each load call
 * replaces the object left by the previous one.
 */
public class Ads {
    /**
     * Google banner most recently created by banner; it is overwritten on every call that gets
     * past the empty-id check.
     */
    static com.google.android.gms.ads.AdView mAdView;

    /**
     * Facebook banner most recently created by bannerAdLoadFacebook. It stays null until a load
     * has run while online, which the offline branch of that method checks for.
     */
    static com.facebook.ads.AdView AdView_fb;

    /**
     * Google interstitial preloaded by loadInterstitial and displayed by a later showInterstitial
     * call once it reports isLoaded.
     */
    static InterstitialAd interstitial;
    /**
     * Facebook interstitial preloaded by loadInterstitialFB and displayed by a later
     * showInterstitialFB call once isAdLoaded is true.
     */
    static com.facebook.ads.InterstitialAd mInterstitialAd;

    /**
     * Facebook native ad loaded by loadNativeFB and rendered by the next showNativeFB call.
     */
    static NativeAd mNativeBannerAd;


    /**
     * Passed to AdSettings.addTestDevice before each Facebook request in loadNativeFB,
     * bannerAdLoadFacebook and loadInterstitialFB.
     */
    public static final String FB_TEST_DEVICE_ID = "817f1d45-880b-49c6-9ddd-a8faa37de940";


    /**
     * Maps the tab id to its stored banner unit id. If the id is empty, the method returns and
     * leaves the layout as it is. Otherwise it builds a new Google AdView, and when online it puts
     * that view in place of the layout's contents and requests an ad. When offline it empties the
     * layout instead. The listener links this banner to FullScreenActivity's timer and to the
     * click-credit flow.
     */
    public static void banner(final Context context, LinearLayout adViewLayout, final String new_id) {
        final Preferences preferences = new Preferences(context);

        String banner = null ;

        if(new_id.equalsIgnoreCase("1")){

            banner = preferences.getPRE_Banner_1();

        }else if(new_id.equalsIgnoreCase("2")){

            banner = preferences.getPRE_Banner_2();

        }else if(new_id.equalsIgnoreCase("3")){

            banner = preferences.getPRE_Banner_3();

        }


        // An empty stored id means no Google banner is configured for this tab, so nothing is
        // created or removed.
        if (banner.equalsIgnoreCase("") || banner == "") {
            return;
        }else {
            // A fresh AdView is made on each call; the static mAdView then points at the newest
            // one only.
            mAdView = new com.google.android.gms.ads.AdView(context);

            if (Utils.isOnline(context)) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.setEnabled(true);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(banner);
                // Clearing the layout before adding keeps repeated calls from stacking several
                // banners in the same container.
                adViewLayout.removeAllViews();
                adViewLayout.addView(mAdView);
                final AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // Captured as a local so that onAdFailedToLoad hides the view that made this
                // request, even if a later call has already reassigned mAdView.
                final com.google.android.gms.ads.AdView requestedAdView = mAdView;

                mAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLoaded() {
                        // The countdown starts only if FullScreenActivity has raised
                        // isBannerLoaded. The flag is reset afterwards so that later loads do not
                        // restart it. The showInterstitial and Facebook banner paths use the same
                        // check, so whichever ad loads or shows first starts the timer.
                        if (FullScreenActivity.isBannerLoaded) {

                            // The stored value is taken as whole seconds and must parse as a long.
                            // For example, "15" gives 15 * 1000 = 15000 ms passed to Counter,
                            // while "0" gives 0 and no countdown is started.
                            Long impressionMillis = Long.valueOf(new Preferences(context).getPRE_ImpressionSecound()) * 1000L;

                            if (impressionMillis != 0L) {
                                FullScreenActivity.Counter(impressionMillis);

                            }


                            FullScreenActivity.isBannerLoaded = false;
                        }

                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {

                        Log.i("Ads", "onAdFailedToLoad");

                        // Only the ad view that failed is hidden; it stays in the layout.
                        requestedAdView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("Ads", "onAdOpened");
                        // A running countdown is cancelled and nulled so other listeners see no
                        // active timer, and FullScreenActivity is closed before the click is
                        // recorded.
                        if (FullScreenActivity.yourCountDownTimer != null) {

                            FullScreenActivity.yourCountDownTimer.cancel();

                            FullScreenActivity.yourCountDownTimer = null;

                            FullScreenActivity.closeActivity();

                        }

                        Preferences preferences = new Preferences(context);
                        // Remembers which tab's ad was opened and raises the click flag.
                        // onAdClosed reads that flag later to decide whether to credit.
                        preferences.setPRE_TabForDownloadAPI(new_id);
                        preferences.setPRE_ClickBool(true);

                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");

                        // Credit is given only after an open set the flag. The flag is cleared in
                        // both branches, so one open leads to exactly one credit call.
                        if (preferences.getPRE_ClickBool()) {


                            // Both tests check for an empty stored token. With no token the
                            // skip-user call is used; otherwise API.Credit receives "1", two empty
                            // strings and the tab id.
                            if (preferences.getPRE_Token().equals("") || preferences.getPRE_Token().equalsIgnoreCase("")) {

                                API.Credit_skip_user(context);
                                preferences.setPRE_ClickBool(false);


                            } else {

                                API.Credit(context, "1", "", "", new_id);
                                preferences.setPRE_ClickBool(false);
                            }

                        }

                    }
                });

            } else {
                // Offline: the new view is hidden and the layout is emptied, so any banner from an
                // earlier call is removed as well.
                mAdView.setVisibility(View.GONE);
                adViewLayout.removeAllViews();
            }

        }
    }


    /**
     * For the tab's stored ad type, "google" shows any preloaded Google interstitial and queues
     * the next one, then loads a Google banner into adViewLayout. "fb" loads a Facebook banner and
     * shows or preloads a Facebook interstitial. Both branches load an Appnext banner into
     * adViewLayoutFull. An unknown type, or a tab id outside "1" to "3", does nothing.
     */
    public static void adLoad(Context context, LinearLayout adViewLayout, LinearLayout adViewLayoutFull, String new_tab_id1) {
        Preferences preferences = new Preferences(context);

        if(new_tab_id1.equalsIgnoreCase("1")){

            // Type strings are matched ignoring case, so "Google" or "FB" also select a branch.
            if(preferences.getPRE_add_type1().equalsIgnoreCase("google")){

                // The first call for a tab usually shows nothing, because showInterstitial only
                // preloads until an earlier load has finished.
                showInterstitial(context, new_tab_id1);

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type1().equalsIgnoreCase("fb")){

                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);
                showInterstitialFB(context, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }else if(new_tab_id1.equalsIgnoreCase("2")){

            if(preferences.getPRE_add_type2().equalsIgnoreCase("google")){

                showInterstitial(context, new_tab_id1);

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type2().equalsIgnoreCase("fb")){

                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);
                showInterstitialFB(context, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }else if(new_tab_id1.equalsIgnoreCase("3")){

            if(preferences.getPRE_add_type3().equalsIgnoreCase("google")){

                showInterstitial(context, new_tab_id1);

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type3().equalsIgnoreCase("fb")){

                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);
                showInterstitialFB(context, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }

    }

    /**
     * Same tab and type selection as adLoad, but it loads only the banner and the Appnext banner.
     * It neither shows nor preloads an interstitial.
     */
    public static void adLoad2(Context context, LinearLayout adViewLayout, LinearLayout adViewLayoutFull, String new_tab_id1) {
        Preferences preferences = new Preferences(context);

        if(new_tab_id1.equalsIgnoreCase("1")){

            if(preferences.getPRE_add_type1().equalsIgnoreCase("google")){

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type1().equalsIgnoreCase("fb")){
                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);
                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }else if(new_tab_id1.equalsIgnoreCase("2")){

            if(preferences.getPRE_add_type2().equalsIgnoreCase("google")){

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type2().equalsIgnoreCase("fb")){

                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }else if(new_tab_id1.equalsIgnoreCase("3")){

            if(preferences.getPRE_add_type3().equalsIgnoreCase("google")){

                banner(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);


            }
            else if(preferences.getPRE_add_type3().equalsIgnoreCase("fb")){

                bannerAdLoadFacebook(context, adViewLayout, new_tab_id1);

                bannerAdLoadAppNext(context, adViewLayoutFull, new_tab_id1);

            }


        }

    }



    /**
     * Picks the stored full-screen unit id for the tab and, when online, replaces the static
     * Google interstitial with a new one and starts its request. Any exception inside is caught
     * and printed, so failures here never reach showInterstitial. A previously loaded but unshown
     * interstitial is dropped when the field is reassigned.
     */
    public static void loadInterstitial(final Context activity, final String new_tab_id1) {

        try {
            final Preferences preferences = new Preferences(activity);

            String InterstitialAdUnitId = null;

            if(new_tab_id1.equalsIgnoreCase("1")){

                InterstitialAdUnitId = preferences.getPRE_Full_1();


            }else if(new_tab_id1.equalsIgnoreCase("2")){

                InterstitialAdUnitId = preferences.getPRE_Full_2();


            }else if(new_tab_id1.equalsIgnoreCase("3")){

                InterstitialAdUnitId = preferences.getPRE_Full_3();


            }


            // An empty id means no interstitial is configured for the tab, so the existing static
            // interstitial is left untouched.
            if (InterstitialAdUnitId.equalsIgnoreCase("") || InterstitialAdUnitId == "") {
                return;
            }else {

                if (Utils.isOnline(activity)) {

                    // Created only when online; offline calls keep whatever interstitial object
                    // was there before.
                    interstitial = new InterstitialAd(activity);
                    interstitial.setAdUnitId(InterstitialAdUnitId);
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);



                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                        }

                        // For an interstitial, Google fires onAdOpened when the ad is merely
                        // shown. Leaving the app is therefore what is treated as the click here:
                        // it stops the countdown, closes FullScreenActivity and raises the click
                        // flag for this tab.
                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();

                            if (FullScreenActivity.yourCountDownTimer != null) {

                                FullScreenActivity.yourCountDownTimer.cancel();

                                FullScreenActivity.yourCountDownTimer = null;

                                FullScreenActivity.closeActivity();

                            }

                            Preferences preferences = new Preferences(activity);
                            preferences.setPRE_TabForDownloadAPI(new_tab_id1);

                            preferences.setPRE_ClickBool(true);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            // Same crediting as the banner's onAdClosed. It uses the Preferences
                            // captured when loading began, and the flag is cleared after one
                            // credit call.
                            if (preferences.getPRE_ClickBool()) {


                                if (preferences.getPRE_Token().equals("") || preferences.getPRE_Token().equalsIgnoreCase("")) {

                                    API.Credit_skip_user(activity);
                                    preferences.setPRE_ClickBool(false);


                                } else {

                                    API.Credit(activity, "1", "", "", new_tab_id1);
                                    preferences.setPRE_ClickBool(false);
                                }

                            }

                        }

                    });

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the static Google interstitial only if it has finished loading. Either way it then
     * calls loadInterstitial, so the first call just preloads, and a later call shows the ad and
     * queues a replacement.
     */
    public static void showInterstitial(Context activity, String new_tab_id1) {

        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();


            // A shown interstitial can start the impression countdown in the same way as a loaded
            // banner. Preferences is read through the application context, not through the
            // argument.
            if (FullScreenActivity.isBannerLoaded) {

                Preferences preferences = new Preferences(MyApplication.getAppContext());
                Long impressionMillis = Long.valueOf(preferences.getPRE_ImpressionSecound()) * 1000L;


                if (impressionMillis != 0L) {

                    FullScreenActivity.Counter(impressionMillis);
                }

                FullScreenActivity.isBannerLoaded = false;
            }

        }

        // Runs whether or not an ad was shown. It replaces the static interstitial, so a loaded ad
        // is shown at most once.
        loadInterstitial(activity, new_tab_id1);
    }



    /**
     * Loads an Appnext banner using the tab's "other" placement id. The BannerView is created
     * before the id is checked, but it is only added to the layout when the id is set and the
     * device is online.
     */
    public static void bannerAdLoadAppNext(Context context, LinearLayout adViewLayout, String new_tab_id1) {

        BannerView  mBannerLarge = new BannerView(context);

        final Preferences preferences = new Preferences(context);

        String adLink = null ;

        if(new_tab_id1.equalsIgnoreCase("1")){

            adLink = preferences.getPRE_Other_1();

        }else if(new_tab_id1.equalsIgnoreCase("2")){

            adLink = preferences.getPRE_Other_2();

        }else if(new_tab_id1.equalsIgnoreCase("3")){

            adLink = preferences.getPRE_Other_3();

        }

        Log.d("FB", adLink);


        // An empty placement id leaves the layout as it is.
        if (adLink.equalsIgnoreCase("") || adLink == "") {
            return;
        }else {

            if (Utils.isOnline(context)) {
                mBannerLarge.setVisibility(View.VISIBLE);

                mBannerLarge.setPlacementId(adLink);
                mBannerLarge.setBannerSize(BannerSize.BANNER);
                // The request starts before the listener is attached and before the view is placed
                // in the layout.
                mBannerLarge.loadAd(new BannerAdRequest());

                mBannerLarge.setBannerListener(new BannerListener(){

                    @Override
                    public void onAdLoaded(String bannerPlacementID) {
                        super.onAdLoaded(bannerPlacementID);

                        Log.d("Load","Load");

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onError(AppnextError error) {
                        super.onError(error);

                        Log.d("Failed",error.getErrorMessage()+"");

                        // On error the whole layout is emptied, which removes the failed banner.
                        adViewLayout.removeAllViews();

                    }

                    @Override
                    public void adImpression() {
                        super.adImpression();
                    }
                });
                // The new banner replaces whatever the layout held before.
                adViewLayout.removeAllViews();
                adViewLayout.addView(mBannerLarge);

            } else {
                // Offline, only the new, never-added view is hidden, so any existing layout
                // contents stay visible.
                mBannerLarge.setVisibility(View.GONE);
            }

        }
    }


    /**
     * When online and the tab has a native id configured, it replaces the static Facebook native
     * ad and requests it. The listener only logs, so the result is consumed solely through
     * showNativeFB's isAdLoaded check.
     */
    public static void loadNativeFB(Context context, String new_tab_id1){

        if(Utils.isOnline(context)){

            Preferences preferences = new Preferences(context);

            String FacebookAddLink = null;

            if(new_tab_id1.equalsIgnoreCase("1")){

                FacebookAddLink = preferences.getPRE_Native_1();

            }else if(new_tab_id1.equalsIgnoreCase("2")){
                FacebookAddLink = preferences.getPRE_Native_2();

            }else if(new_tab_id1.equalsIgnoreCase("3")){
                FacebookAddLink = preferences.getPRE_Native_3();

            }


            // An empty native id keeps the previous native ad object, so a later showNativeFB may
            // still render it.
            if (FacebookAddLink.equalsIgnoreCase("") || FacebookAddLink == "") {
                return;
            }else {

                mNativeBannerAd = new NativeAd(context, FacebookAddLink);
                AdSettings.addTestDevice(FB_TEST_DEVICE_ID);



                // Set a listener to get notified on changes or when the native ad is clicked.
                mNativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                        Log.e("facebookNative","Error");

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("facebookNative","Error");

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad finished downloading all assets.

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });

                // Request an ad
                mNativeBannerAd.loadAd();


            }

        }
    }

    /**
     * Renders the loaded native ad at the library's HEIGHT_300 layout in place of adView's
     * contents. It then always starts a fresh load, so the first call only preloads and each later
     * call shows the ad fetched before it.
     */
    public static void showNativeFB(Context context, LinearLayout adView, String new_tab_id1) {

        if(mNativeBannerAd != null && mNativeBannerAd.isAdLoaded()){

            adView.removeAllViews();

            View adView1 = NativeAdView.render(context,mNativeBannerAd, NativeAdView.Type.HEIGHT_300);
            adView.addView(adView1);

        }

        // Replaces mNativeBannerAd even right after rendering, so the ad just shown is no longer
        // referenced by this class.
        loadNativeFB(context, new_tab_id1);



    }




    /**
     * Reads the same per-tab banner ids as the Google banner method; adLoad calls only one of the
     * two for a given tab. When online it puts a new 50dp-high Facebook banner into the layout and
     * loads it. When offline it hides the last Facebook banner.
     */
    public static void bannerAdLoadFacebook(Context context, LinearLayout adViewLayout, String new_tab_id1) {

        final Preferences preferences = new Preferences(context);
        AdSettings.addTestDevice(FB_TEST_DEVICE_ID);

        String FacebookAddLink = null;

        if(new_tab_id1.equalsIgnoreCase("1")){

            FacebookAddLink = preferences.getPRE_Banner_1();

        }else if(new_tab_id1.equalsIgnoreCase("2")){
            FacebookAddLink = preferences.getPRE_Banner_2();

        }else if(new_tab_id1.equalsIgnoreCase("3")){
            FacebookAddLink = preferences.getPRE_Banner_3();

        }


        if (FacebookAddLink.equalsIgnoreCase("") || FacebookAddLink == "") {
            return;
        }else {

            if(Utils.isOnline(context)){

                AdView_fb = new com.facebook.ads.AdView(context, FacebookAddLink, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // The container itself is made visible here, while the Google path sets visibility
                // on the ad view instead.
                adViewLayout.setVisibility(View.VISIBLE);

                adViewLayout.removeAllViews();
                adViewLayout.addView(AdView_fb);
                // The load starts before the listener is attached, so the listener must be set on
                // the same view that was just created.
                AdView_fb.loadAd();

                AdView_fb.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fb_banner: ", "" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("fb_banner: ", "" + ad);

                        // Same one-time countdown start as the Google banner's onAdLoaded, gated
                        // by isBannerLoaded and skipped when the stored seconds are 0.
                        if (FullScreenActivity.isBannerLoaded) {

                            Long impressionMillis = Long.valueOf(new Preferences(context).getPRE_ImpressionSecound()) * 1000L;


                            if (impressionMillis != 0L) {

                                FullScreenActivity.Counter(impressionMillis);

                            }


                            FullScreenActivity.isBannerLoaded = false;
                        }
                    }

                    // Facebook banners report clicks directly. There is no close callback here, so
                    // the raised flag is consumed by method_on_resume_back when the app comes
                    // back.
                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("fb_banner: ", "" + ad);

                        if (FullScreenActivity.yourCountDownTimer != null) {

                            FullScreenActivity.yourCountDownTimer.cancel();

                            FullScreenActivity.yourCountDownTimer = null;

                            FullScreenActivity.closeActivity();

                        }

                        Preferences preferences = new Preferences(context);
                        preferences.setPRE_TabForDownloadAPI(new_tab_id1);
                        preferences.setPRE_ClickBool(true);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e("fb_banner: ", "" + ad);
                    }
                });

            }else {

                // The banner view only exists once a load was started while online
                if (AdView_fb != null) {
                    // Only the view is hidden; it stays inside whatever layout it was added to.
                    AdView_fb.setVisibility(View.GONE);
                }

            }



        }

    }


    /**
     * Replaces the static Facebook interstitial with a new one for the tab's full-screen id and
     * starts loading it. Unlike the banner and native loaders, it does not check whether the
     * device is online.
     */
    public static void loadInterstitialFB(Context context, String new_tab_id1){

        AdSettings.addTestDevice(FB_TEST_DEVICE_ID);
        final Preferences preferences = new Preferences(context);

        String FacebookAddLink = null;

        if(new_tab_id1.equalsIgnoreCase("1")){

            FacebookAddLink = preferences.getPRE_Full_1();

        }else if(new_tab_id1.equalsIgnoreCase("2")){
            FacebookAddLink = preferences.getPRE_Full_2();

        }else if(new_tab_id1.equalsIgnoreCase("3")){
            FacebookAddLink = preferences.getPRE_Full_3();

        }


        // An empty id keeps the previous interstitial object, so showInterstitialFB can still show
        // an ad that was loaded earlier.
        if (FacebookAddLink.equalsIgnoreCase("") || FacebookAddLink == "") {
            return;
        }else {
            mInterstitialAd = new com.facebook.ads.InterstitialAd(context, FacebookAddLink);
            // Set listeners for the Interstitial Ad
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback

                }

                // Dismissal only logs. Crediting for Facebook tabs happens in
                // method_on_resume_back instead.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("onInterstitialDismissed",ad.toString());

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    Log.e("FbError",adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    Log.e("facebookInterstitial","load");
                }

                // Same click handling as the Facebook banner: the countdown is stopped,
                // FullScreenActivity is closed, and the tab and click flag are stored.
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                    if (FullScreenActivity.yourCountDownTimer != null) {

                        FullScreenActivity.yourCountDownTimer.cancel();

                        FullScreenActivity.yourCountDownTimer = null;

                        FullScreenActivity.closeActivity();

                    }

                    Preferences preferences = new Preferences(context);
                    preferences.setPRE_TabForDownloadAPI(new_tab_id1);
                    preferences.setPRE_ClickBool(true);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                    Log.e("onLoggingImpression",ad.toString());

                }
            });

            // load the ad
            mInterstitialAd.loadAd();

        }



    }



    /**
     * Shows the preloaded Facebook interstitial if it is ready, then always starts loading the
     * next one. As on the Google side, the first call only preloads.
     */
    public static void showInterstitialFB(Context context, String new_tab_id1) {

        if(mInterstitialAd != null && mInterstitialAd.isAdLoaded()){
            mInterstitialAd.show();
        }

        loadInterstitialFB(context, new_tab_id1);
    }



    /**
     * Credits a pending Facebook click when the screen resumes. It acts only for tabs whose ad
     * type is "fb"; Google tabs clear their flag in their own onAdClosed listeners. The tab id
     * must be "1", "2" or "3" for any branch to run.
     */
    public static void method_on_resume_back(Context context, String new_tab_id1){
        Preferences preferences = new Preferences(context);

        if(new_tab_id1.equalsIgnoreCase("1")){

            if(preferences.getPRE_add_type1().equalsIgnoreCase("fb")){


                // Example: a Facebook banner on tab "2" is clicked, so onAdClicked sets the flag
                // to true. On return, this runs with "2", type2 is "fb" and the flag is true. With
                // an empty token it calls Credit_skip_user and clears the flag, so a second resume
                // credits nothing.
                if (preferences.getPRE_ClickBool()) {


                    // Both tests check for an empty stored token, as in the Google close
                    // listeners.
                    if (preferences.getPRE_Token().equals("") || preferences.getPRE_Token().equalsIgnoreCase("")) {

                        API.Credit_skip_user(context);
                        preferences.setPRE_ClickBool(false);


                    } else {

                        API.Credit(context, "1", "", "", new_tab_id1);
                        preferences.setPRE_ClickBool(false);
                    }


                }

            }


        }else if(new_tab_id1.equalsIgnoreCase("2")){

            if(preferences.getPRE_add_type2().equalsIgnoreCase("fb")){


                if (preferences.getPRE_ClickBool()) {


                    if (preferences.getPRE_Token().equals("") || preferences.getPRE_Token().equalsIgnoreCase("")) {

                        API.Credit_skip_user(context);
                        preferences.setPRE_ClickBool(false);


                    } else {

                        API.Credit(context, "1", "", "", new_tab_id1);
                        preferences.setPRE_ClickBool(false);
                    }


                }

            }


        }else if(new_tab_id1.equalsIgnoreCase("3")){

            if(preferences.getPRE_add_type3().equalsIgnoreCase("fb")){


                if (preferences.getPRE_ClickBool()) {


                    if (preferences.getPRE_Token().equals("") || preferences.getPRE_Token().equalsIgnoreCase("")) {

                        API.Credit_skip_user(context);
                        preferences.setPRE_ClickBool(false);


                    } else {

                        API.Credit(context, "1", "", "", new_tab_id1);
                        preferences.setPRE_ClickBool(false);
                    }


                }

            }


        }


    }


}
