package com.lantenix.shayrihnd.Util;

import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Status.Stutus_collection;
import com.lantenix.shayrihnd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * JUnit builds a new instance for each test, so these are created again for every test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Preferences preferences = new Preferences(app);

    @Test
    public void interstitialsShowTheAdLoadedByTheCallBefore() {
        preferences.setPRE_Full_1("ca-app-pub-1111111111111111/1000000002");
        preferences.setPRE_Full_2("222222_2002");
        // The static ads are cleared, so the first pair of calls finds nothing loaded to show.
        Ads.interstitial = null;
        Ads.mInterstitialAd = null;

        Ads.showInterstitial(app, "1");
        Ads.showInterstitialFB(app, "2");
        TestSupport.idle();
        com.google.android.gms.ads.InterstitialAd google = Ads.interstitial;
        com.facebook.ads.InterstitialAd facebook = Ads.mInterstitialAd;
        assertTrue(google.isLoaded());
        assertTrue(facebook.isAdLoaded());

        Ads.showInterstitial(app, "1");
        Ads.showInterstitialFB(app, "2");
        // The second call has used up the loaded ad, and a new instance now waits for the next
        // call.
        assertFalse(google.isLoaded());
        assertFalse(facebook.isAdLoaded());
        assertNotSame(google, Ads.interstitial);
        assertNotSame(facebook, Ads.mInterstitialAd);
    }

    @Test
    public void facebookTab3PutsNativeAdAtEvery15thPosition() {
        preferences.setPRE_add_type3("fb");
        preferences.setPRE_Native_3("3333_3003");
        Stutus_collection collection = Robolectric.buildActivity(Stutus_collection.class,
                new Intent().putExtra("name_cat", "1").putExtra("name_cat1", "x")).setup().get();
        ListView list = collection.findViewById(R.id.listview_main);
        int[] expected = {View.GONE, View.GONE, View.VISIBLE};
        // Position 14 has no ad and position 15 has one, so the first ad comes at the fifteenth
        // index after the start, not at 0.
        int[] positions = {0, 14, 15};
        for (int i = 0; i < positions.length; i++) {
            View row = list.getAdapter().getView(positions[i], null, (ViewGroup) list.getParent());
            assertEquals(expected[i], row.findViewById(R.id.llAds).getVisibility());
        }

        // the 16th entry sits after the ad page
        list.performItemClick(null, 15, 0);
        TestSupport.idleFor(Duration.ofMillis(200));
        ViewPager pager = collection.findViewById(R.id.viewPager);
        // The 16 entries plus one ad page give 17 pages. List row 15 lands on page 16 because the
        // ad page takes index 15. The counter then reads 16 + 1 over 17, which is "17/17".
        assertEquals(17, pager.getAdapter().getCount());
        assertEquals(16, pager.getCurrentItem());
        assertEquals("17/17", text(collection, R.id.tv_number));
        pager.setCurrentItem(1);
        // The counter counts the ad page as well: page 1 shows "2/17".
        assertEquals("2/17", text(collection, R.id.tv_number));
        // instantiateItem builds the page directly, so it can be checked even when the pager has
        // not laid it out.
        View adPage = (View) pager.getAdapter().instantiateItem(pager, 15);
        assertEquals(View.VISIBLE, adPage.findViewById(R.id.card_adds).getVisibility());
        assertEquals(View.GONE, adPage.findViewById(R.id.card1).getVisibility());
        View textPage = (View) pager.getAdapter().instantiateItem(pager, 16);
        assertEquals(View.VISIBLE, textPage.findViewById(R.id.card1).getVisibility());
    }
}
