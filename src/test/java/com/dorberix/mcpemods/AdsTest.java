/*
 * Robolectric tests of MainActivity's banner, interstitial and StartApp return-ad chains. Each
 * test sets the static network lists before a page starts, then idles the main Looper so that
 * posted loads and failures run. The names and ids are paired by index.
 */
package com.dorberix.mcpemods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.appnext.banners.BannerView;
import com.dorberix.mcpe.pixelmon.R;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() throws Exception {
        // Statics outlive a test, so without this reset one test's network lists would leak into
        // the next.
        TestSupport.resetStatics();
    }

    /**
     * Starts page 0 with the given banner chain and runs everything posted. It returns the
     * container that holds whichever banner ended up there.
     */
    private static ViewGroup bannerContainerAfterLoads(String[] names, String[] ids) {
        MainActivity.banners = names;
        MainActivity.bannersId = ids;
        MainActivity activity = MainActivityTest.startPage(0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.ad);
    }

    @Test
    public void bannerChainTriesTheNextNetworkUntilOneLoads() {
        // admob and facebook have empty ids and fail, so the chain moves on to appnext. The
        // container ends with that single BannerView.
        ViewGroup ad = bannerContainerAfterLoads(new String[]{"admob", "facebook", "appnext"}, new String[]{"", "", "x"});
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof BannerView);

        // An empty name (a doubled space in the config) matches no network and stops the chain.
        ad = bannerContainerAfterLoads(new String[]{"facebook", "", "appnext"}, new String[]{"", "x", "x"});
        // After facebook fails, the chain reaches the empty name and stops there, so the facebook
        // AdView is left in the container.
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void destroyedPageStopsItsBanners() {
        MainActivity.banners = new String[]{"facebook", "appnext"};
        MainActivity.bannersId = new String[]{"", "x"};
        // The facebook banner's failure is still pending when the page goes away.
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // The page runs a full pause/resume cycle before it is destroyed. Idling afterwards must
        // not put the appnext banner in place, so the facebook AdView is still first.
        page.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = page.get().findViewById(R.id.ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void nextShowsTheLoadedInterstitialAndItsCloseNavigates() {
        MainActivity.interstitials = new String[]{"facebook", "admob"};
        MainActivity.interstitialsId = new String[]{"", "x"};
        MainActivity page = MainActivityTest.startPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // facebook fails and admob loads, so the tap starts nothing yet. InstallActivity only
        // starts after the shown interstitial closes, which the next idle delivers.
        TestSupport.click(page, "Next");
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstallActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // When both networks fail there is nothing to show, so Next goes straight to
        // InstallActivity.
        MainActivity.interstitials = new String[]{"facebook", "appnext"};
        MainActivity.interstitialsId = new String[]{"", ""};
        page = MainActivityTest.startPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(page, "Next");
        assertEquals(InstallActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheStartappReturnAdOnlyWhenConfiguredAndOn() {
        // Only the first back press logs under StartAppAd, because it has a configured id with
        // return ads on. With return ads off, with the id "0" and with no id at all, nothing more
        // is logged, so the count stays at one.
        MainActivity.startappId = "app";
        MainActivity page = MainActivityTest.startPage(0);
        page.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());

        MainActivity.startappReturnAds = false;
        page.onBackPressed();
        MainActivity.startappReturnAds = true;
        MainActivity.startappId = "0";
        page.onBackPressed();
        MainActivity.startappId = null;
        page.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }
}
