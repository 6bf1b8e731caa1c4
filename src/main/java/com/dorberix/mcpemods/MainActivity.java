/*
 * Shows a sequence of HTML pages from the app's assets in a WebView, with a JSON config deciding
 * which ad networks fill a banner slot and the interstitials shown between pages. Page 0 decrypts
 * a URL, fetches the config, sets up the ad SDKs and may show a cross-promo screen or a splash
 * interstitial behind a loading overlay. Each later page is a new instance started with a "num"
 * extra, and it reparses the config string kept in a static field. Banners and interstitials each
 * try their network lists in order, moving to the next index on failure. Every interstitial
 * network reports through one InterstitialEventListener, whose current implementation decides
 * whether a close or an exhausted list hides the overlay or calls goToNext.
 */
package com.dorberix.mcpemods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.dorberix.mcpe.pixelmon.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Built once when the class loads: the external storage root with a trailing slash added.
     */
    public static final String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * The fields from here to startappReturnAds are static, so values that applyConfig sets on
     * page 0 stay in place for the instances opened for later pages.
     */
    public static boolean showUninstallButton = false;
    public static String[] uninstallFiles = new String[]{};
    public static String developerId = "ExampleDev";
    /**
     * The one shared cipher, also handed out by getCipher; in this class it only decrypts
     * encodedUrl on page 0.
     */
    private static final StringCipher cipher = new StringCipher("YOUR_KEY_16_CHAR");
    /**
     * The whole config array as text, stored by applyConfig; pages after 0 parse it again instead
     * of fetching it.
     */
    private static String configJson = "";
    /**
     * banners and bannersId are parallel lists, network name and unit id at the same index, filled
     * by splitting the config strings on spaces.
     */
    public static String[] banners = new String[]{};
    public static String[] bannersId = new String[]{};
    /**
     * interstitials and interstitialsId pair the same way; only indexes below the shorter list's
     * length are ever loaded.
     */
    public static String[] interstitials = new String[]{};
    public static String[] interstitialsId = new String[]{};
    /**
     * Per-page ad flags indexed by pageIndex, where "0" turns ads off for that page.
     */
    private static String[] adsAvailability = new String[]{};
    /**
     * A null or "0" value for appId or startappId skips that SDK's setup.
     */
    public static String appId = null;
    public static String startappId = null;
    public static boolean startappReturnAds = true;

    /**
     * Receives the callbacks of every interstitial this instance loads.
     */
    private InterstitialEventListener adListener = null;

    public static StringCipher getCipher() {
        return cipher;
    }

    public static String getConfigJson() {
        return configJson;
    }

    /**
     * Returns false only when the entry for the page is exactly "0". A missing entry throws inside
     * the try and counts as available, so with {"1","0"} page 1 gives false and page 2 gives true,
     * as does any page before the config has been read.
     */
    public static boolean isAdAvailable(int pageIndex) {
        boolean value;
        try {
            switch (adsAvailability[pageIndex]) {
                case "0":
                    value = false;
                    break;
                default:
                    value = true;
                    break;
            }
        } catch (Exception e) {
            value = true;
        }
        return value;
    }

    /**
     * Passed to ConfigLoader when page 0 fetches the remote config.
     */
    private final boolean debugMode = false;

    /**
     * Encrypted config URL, decrypted with cipher only on page 0. If decryption or URL parsing
     * throws, applyConfig runs against an empty config.
     */
    private final String encodedUrl = "hLs7RRmyYrgE0PMDZLkTAv+XZ3pyGLNuuMd9KvGXfmijc+b3+faub89YRPh/2nso+F1z1PYvSqWu\nhajx6XGB7A==";

    /**
     * Read from the "num" extra; 0 is the first page, the only one that fetches config and shows
     * the splash.
     */
    private int pageIndex = 0;

    private ConfigLoader configLoader = new ConfigLoader();
    /**
     * configLoaded blocks a second SDK setup in applyConfig and keeps onResume from starting
     * interstitials before the network lists exist.
     */
    private boolean showCrossPromo = false,
            configLoaded = false;
    /**
     * True while page 0 is waiting on a splash interstitial. In that mode a failed show hides the
     * overlay instead of calling goToNext.
     */
    private AtomicBoolean showInterstitial = new AtomicBoolean(false);
    private String crossImage = "", crossPackage = "";

    /**
     * Set when the user presses next and cleared on every resume, so a late ad load only pops up
     * if a press is still pending.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Whether the interstitial at adIndex has finished loading; cleared at the start of every
     * loadInterstitial.
     */
    private AtomicBoolean adReady = new AtomicBoolean(false);
    /**
     * Position in the interstitial list. Each failure moves it up by one, and reaching the shorter
     * list length means every network has failed.
     */
    private AtomicInteger adIndex = new AtomicInteger(0);

    /**
     * These fields keep the latest ad objects so that lifecycle methods can pause or destroy them
     * and showInterstitialAd can show the one at adIndex.
     */
    private com.google.android.gms.ads.AdView admobBanner = null;
    private AdView facebookBanner = null;
    private BannerView appnextBanner = null;

    private com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    private InterstitialAd facebookInterstitial = null;
    private Interstitial appnextInterstitial = null;
    private StartAppAd startappInterstitial = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView wv = findViewById(R.id.content);

        pageIndex = getIntent().getIntExtra("num", 0);

        // Pages after 0 remove the overlay at once; page 0 keeps it until the cross-promo, splash
        // or plain path in applyConfig hides it.
        if (pageIndex > 0) {
            hideLoading();
        }

        boolean showWebView;

        try {
            // Prefers a page in the device language, such as "index1es.html" for page 1 with
            // language "es", and falls back to "index1.html" when the asset list lacks it or
            // cannot be read.
            showWebView = Arrays.asList(getResources().getAssets().list("")).contains("index" + pageIndex + Locale.getDefault().getLanguage() + ".html");
        } catch (Exception e) {
            showWebView = false;
            e.printStackTrace();
        }

        if (showWebView) {
            try {

                // With the asset base URL, relative links in the page resolve to other asset
                // files; readStream drops line breaks from the HTML.
                wv.loadDataWithBaseURL("file:///android_asset/", readStream(getAssets().open("index" + pageIndex + Locale.getDefault().getLanguage() + ".html")), "text/html", "UTF-8", null);

            } catch (Exception e) {
                Toast.makeText(MainActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {

            try {

                wv.loadDataWithBaseURL("file:///android_asset/", readStream(getAssets().open("index" + pageIndex + ".html")), "text/html", "UTF-8", null);

            } catch (Exception e) {
                Toast.makeText(MainActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        if (pageIndex == 0) {
            try {

                // Any failure here, from decryption or from a malformed URL, is caught below.
                URL configUrl = new URL(cipher.decrypt(encodedUrl));

                configLoader.load(configUrl, new ConfigLoader.ConfigCallback() {
                    @Override
                    public void onConfigLoaded() {
                        applyConfig();
                    }
                }, debugMode);

            } catch (Exception configFormatException) {
                configFormatException.printStackTrace();
                // applyConfig still runs, so with an empty config the overlay is hidden and
                // banners and interstitials find nothing to load.
                applyConfig();
            }
        } else {
            // Later pages reparse the config text that page 0 stored instead of fetching it.
            configLoader.load(configJson, new ConfigLoader.ConfigCallback() {
                @Override
                public void onConfigLoaded() {
                    applyConfig();
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // pause AdMob banner if loaded
        if (admobBanner != null) admobBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from an ad or from the next page cancels the earlier press, so the freshly
        // loaded ad waits for a new one.
        isLoading.set(false);

        // resume AdMob banner if loaded
        if (admobBanner != null) admobBanner.resume();

        // Each resume restarts the interstitial list from index 0, so a new ad loads for the next
        // press; before config arrives there are no lists to use.
        if (configLoaded) {
            startInterstitials();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroy AdMob banner if loaded
        if (admobBanner != null) admobBanner.destroy();

        // Destroy facebook banner if loaded
        if (facebookBanner != null) facebookBanner.destroy();

        // Destroy appnext banner if loaded
        if (appnextBanner != null) appnextBanner.destroy();

        // Destroy facebook interstitial if loaded
        if (facebookInterstitial != null) facebookInterstitial.destroy();
    }

    @Override
    public void onBackPressed() {
        // Same conditions under which StartApp was set up on page 0, so its back-press ad is only
        // requested once the SDK exists.
        if (startappId != null && !startappId.equals("0") && startappReturnAds) {
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }

    private void hideLoading() {

        findViewById(R.id.loading).setVisibility(View.GONE);

    }

    /**
     * Joins the lines with no separators between them. It returns "" if the reader cannot be
     * created and whatever was read so far if reading fails, closing the reader in both the
     * success and read-failure cases.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r;
        try {
            r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Reads the first object of the config array. If that fails, json stays empty, so every lookup
     * below throws and the field keeps its current value.
     */
    private void applyConfig() {

        JSONObject json = new JSONObject();
        try {
            json = configLoader.getConfig().getJSONObject(0);

            // Stored for the next pages, which pass it back to ConfigLoader in onCreate.
            configJson = configLoader.getConfig().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs once per instance, and reads network settings and starts SDKs only on page 0; other
        // pages rely on the static values.
        if (!configLoaded) {
            if (pageIndex == 0) {
                try {
                    appId = json.getString("appid");
                } catch (Exception e) {
                }
                try {
                    startappId = json.getString("startappId");
                } catch (Exception e) {
                }
                try {
                    startappReturnAds = json.getBoolean("startappReturnAds");
                } catch (Exception e) {
                }
                // For example "admob facebook" becomes {"admob","facebook"}. Both keys are read in
                // one try, so if bannersId is missing, banners is still replaced while bannersId
                // keeps its old value.
                if (json.has("banners")) {
                    try {
                        banners = json.getString("banners").split(" ");
                        bannersId = json.getString("bannersId").split(" ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has("interstitials")) {
                    try {
                        interstitials = json.getString("interstitials").split(" ");
                        interstitialsId = json.getString("interstitialsId").split(" ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Initialize Google Mobile Ads
                if (appId != null && !appId.equals("0")) MobileAds.initialize(MainActivity.this, appId);

                // Initialize startapp
                if (startappId != null && !startappId.equals("0")) {
                    StartAppSDK.init(MainActivity.this, startappId, startappReturnAds);
                    StartAppAd.disableSplash();
                }

                // Initialize Appnext
                Appnext.init(this);
            }
            configLoaded = true;
        }

        // Splash decisions happen only on page 0.
        if (pageIndex == 0) {
            try {
                showInterstitial.set(json.getBoolean("verInter"));
            } catch (Exception e) {
            }
            // With no usable interstitial network no splash can load, so it is not waited for.
            if (Math.min(interstitials.length, interstitialsId.length) < 1) showInterstitial.set(false);
            try {
                showCrossPromo = json.getBoolean("verCross");
            } catch (Exception e) {
            }
            try {
                // Cross-promo image and package values are turned into strings by
                // ConfigLoader.decode and handed to VerCrossActivity as extras.
                crossImage = ConfigLoader.decode(json.getJSONObject("crossImg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                crossPackage = ConfigLoader.decode(json.getJSONObject("crossPaquete"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cross-promo wins over the splash interstitial. VerCrossActivity hides the overlay
            // through the callback, and onResume starts the interstitials when the user comes
            // back.
            if (showCrossPromo) {
                Intent intent = new Intent(MainActivity.this, VerCrossActivity.class);
                intent.putExtra("img", crossImage);
                intent.putExtra("paquete", crossPackage);
                VerCrossActivity.setCallback(new VerCrossActivity.VerCrossCallback() {
                    @Override
                    public void onVerCrossClosed() {
                        hideLoading();
                    }
                });
                startActivity(intent);
            } else if (showInterstitial.get()) {

                // Captured for the listener below: the number of usable interstitial networks.
                final int minCount = Math.min(interstitials.length, interstitialsId.length);

                // This starts the list and installs its own navigation listener, which the next
                // statement replaces with the splash listener so later load results drive the
                // splash.
                startInterstitials();

                adListener = new InterstitialEventListener() {
                    @Override
                    public void onAdLoaded() {
                        // The splash ad is shown as soon as it loads, with no button press needed.
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdFailed() {
                        // Acts only after every network has failed. With two networks, the first
                        // failure leaves adIndex at 1 and nothing happens; the second makes it 2,
                        // reveals the page and restarts the list in normal mode.
                        if (adIndex.get() >= minCount) {
                            hideLoading();
                            showInterstitial.set(false);
                            startInterstitials();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                        // After the splash closes, the page is shown and the list restarts from
                        // index 0 with the navigation listener, ready for the next button.
                        hideLoading();
                        showInterstitial.set(false);
                        startInterstitials();
                    }

                    @Override
                    public void onAdLeftApp() {

                    }
                };
            }
            // This covers verInter being false or no network to load. In the cross-promo case the
            // promo callback hides the loading screen instead, and onResume starts the
            // interstitials on return.
            if (!showCrossPromo && !showInterstitial.get()) {
                hideLoading();
                startInterstitials();
            }
        }
        try {
            // The key is read with the spelling the config uses.
            adsAvailability = json.getString("adsAvalaibility").split(" ");
        } catch (Exception e) {
        }
        // Banners are started on every page, once the config has been applied.
        startBanners();

        try {
            developerId = json.getString("developerId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showUninstallButton = json.getBoolean("showUninstallButton");
            // Split on ';'. Because both reads share one try, uninstallFiles is only updated when
            // showUninstallButton was read first.
            uninstallFiles = json.getString("uninstallFiles").split(";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startBanners() {
        // Nothing is loaded unless both lists have at least one entry.
        if (banners.length < 1 || bannersId.length < 1) return;
        loadBanner(0);
    }

    /**
     * Tries banner networks in order; each failure callback calls this with index + 1 until the
     * lists run out. Each network empties the slot before adding its view, so only one banner is
     * ever shown.
     */
    private void loadBanner(final int index) {
        if (index >= banners.length || index >= bannersId.length) return;
        ViewGroup ll = findViewById(R.id.ad);
        switch (banners[index]) {
            case "admob": {
                admobBanner = new com.google.android.gms.ads.AdView(this);
                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner.setAdUnitId(bannersId[index]);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Falls to the next configured network.
                        loadBanner(index + 1);
                    }

                    public void onAdLoaded() {

                    }

                    public void onAdLeftApplication() {

                    }
                });
                ll.removeAllViews();
                ll.addView(admobBanner);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                admobBanner.loadAd(adRequest);
                break;
            }
            case "facebook": {
                facebookBanner = new AdView(this, bannersId[index], AdSize.BANNER_HEIGHT_50);
                ll.removeAllViews();
                ll.addView(facebookBanner);
                facebookBanner.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBanner(index + 1);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookBanner.loadAd();
                break;
            }

            case "appnext": {
                appnextBanner = new BannerView(this);
                appnextBanner.setPlacementId(bannersId[index]);
                appnextBanner.setBannerSize(BannerSize.BANNER);
                appnextBanner.setBannerListener(new BannerListener() {
                    @Override
                    public void onError(AppnextError error) {
                        super.onError(error);
                        loadBanner(index + 1);
                    }

                    @Override
                    public void onAdLoaded(String placementID) {
                        super.onAdLoaded(placementID);
                    }

                    @Override
                    public void adImpression() {
                        super.adImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });
                ll.removeAllViews();
                ll.addView(appnextBanner);
                appnextBanner.loadAd(new BannerAdRequest());
                break;
            }

            // The StartApp banner takes no unit id from bannersId; failing to receive an ad or
            // failing to attach the view both move on to the next network.
            case "startapp": {
                Banner banner = new Banner(this,
                        new com.startapp.android.publish.ads.banner.BannerListener() {

                            @Override
                            public void onFailedToReceiveAd(View view) {
                                loadBanner(index + 1);
                            }

                            @Override
                            public void onClick(View view) {

                            }

                            @Override
                            public void onReceiveAd(View view) {

                            }

                        });
                ViewGroup.LayoutParams bannerParameters =
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                try {
                    ll.removeAllViews();
                    ll.addView(banner, bannerParameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadBanner(index + 1);
                }
            }
        }
    }

    /**
     * Returns early when there are no networks, or when there are no ids and the page has ads
     * turned off. Otherwise it resets the list to index 0 and installs the listener used for the
     * next button.
     */
    private void startInterstitials() {
        if (interstitials.length < 1 || (interstitialsId.length < 1 && !isAdAvailable(pageIndex)))
            return;

        final int minCount = Math.min(interstitials.length, interstitialsId.length);

        adIndex.set(0);
        adListener = new InterstitialEventListener() {
            @Override
            public void onAdLoaded() {
                // A press made while the ad was still loading shows it now.
                if (isLoading.get()) showInterstitialAd();
            }

            @Override
            public void onAdFailed() {
                // Once every network has failed and the user has pressed next, the app moves on
                // without an ad.
                if (adIndex.get() >= minCount && isLoading.get()) goToNext();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Closing the ad completes the press and opens the following page.
                goToNext();
            }

            @Override
            public void onAdLeftApp() {

            }
        };

        loadInterstitial(adIndex.get());
    }

    /**
     * Loads the interstitial at index. Each failure callback increments adIndex and loads the next
     * network before it notifies adListener, so onAdFailed sees the already advanced index. A name
     * that matches no case starts no load, so no callback follows.
     */
    private void loadInterstitial(final int index) {
        adReady.set(false);
        if (index >= Math.min(interstitials.length, interstitialsId.length)) return;
        switch (interstitials[index]) {
            case "admob": {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitial.setAdUnitId(interstitialsId[index]);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adReady.set(false);
                        // The increment must come before the notification, because the listener
                        // compares adIndex with the network count to detect that every network has
                        // failed.
                        loadInterstitial(adIndex.incrementAndGet());
                        if (adListener != null) adListener.onAdFailed();
                    }

                    @Override
                    public void onAdLoaded() {
                        adReady.set(true);
                        if (adListener != null) adListener.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        if (adListener != null) adListener.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (adListener != null) adListener.onAdLeftApp();
                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null) adListener.onAdClosed();
                    }

                });
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                admobInterstitial.loadAd(adRequest);
                break;
            }

            case "facebook": {
                facebookInterstitial = new InterstitialAd(this, interstitialsId[index]);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (adListener != null) adListener.onAdOpened();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (adListener != null) adListener.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adReady.set(false);
                        loadInterstitial(adIndex.incrementAndGet());
                        if (adListener != null) adListener.onAdFailed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adReady.set(true);
                        if (adListener != null) adListener.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
                break;
            }

            case "appnext": {
                appnextInterstitial = new Interstitial(this, interstitialsId[index]);
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        adReady.set(false);
                        loadInterstitial(adIndex.incrementAndGet());
                        if (adListener != null) adListener.onAdFailed();
                    }
                });
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s) {
                        adReady.set(true);
                        if (adListener != null) adListener.onAdLoaded();
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                        if (adListener != null) adListener.onAdOpened();
                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        if (adListener != null) adListener.onAdClosed();
                    }
                });
                appnextInterstitial.loadAd();
                break;
            }

            case "startapp": {
                startappInterstitial = new StartAppAd(this);
                // StartApp picks the ad format itself in AUTOMATIC mode; display events come later
                // through the listener passed to showAd.
                startappInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        adReady.set(true);
                        if (adListener != null) adListener.onAdLoaded();
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        adReady.set(false);
                        loadInterstitial(adIndex.incrementAndGet());
                        if (adListener != null) adListener.onAdFailed();
                    }
                });

                break;
            }
        }
    }

    /**
     * Shows the loaded ad of the network at adIndex. If show throws, splash mode reveals the page
     * and normal mode goes straight to the next page.
     */
    private void showInterstitialAd() {
        if (adReady.get()) {
            switch (interstitials[adIndex.get()]) {
                case "admob": {
                    try {
                        admobInterstitial.show();
                    } catch (Exception e) {
                        if (showInterstitial.get()) {
                            hideLoading();
                        } else {
                            goToNext();
                        }
                    }
                    break;
                }
                case "facebook": {
                    try {
                        facebookInterstitial.show();
                    } catch (Exception e) {
                        if (showInterstitial.get()) {
                            hideLoading();
                        } else {
                            goToNext();
                        }
                    }
                    break;
                }
                case "appnext": {
                    try {
                        appnextInterstitial.showAd();
                    } catch (Exception e) {
                        if (showInterstitial.get()) {
                            hideLoading();
                        } else {
                            goToNext();
                        }
                    }
                    break;
                }
                case "startapp": {
                    try {
                        // StartApp reports display events here. adNotDisplayed is handled like a
                        // load failure: it advances to the next network and notifies onAdFailed.
                        startappInterstitial.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                if (adListener != null) adListener.onAdClosed();
                            }

                            @Override
                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                if (adListener != null) adListener.onAdOpened();
                            }

                            @Override
                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                adReady.set(false);
                                loadInterstitial(adIndex.incrementAndGet());
                                if (adListener != null) adListener.onAdFailed();
                            }
                        });
                    } catch (Exception e) {
                        if (showInterstitial.get()) {
                            hideLoading();
                        } else {
                            goToNext();
                        }
                    }
                    break;
                }
            }
        } else {
            // While a network is still loading, nothing happens here: its load shows the ad if
            // next was pressed. Only an exhausted chain ends the splash or moves on.
            if (adIndex.get() >= Math.min(interstitials.length, interstitialsId.length)) {
                if (showInterstitial.get()) {
                    hideLoading();
                } else {
                    goToNext();
                }
            }
        }
    }

    /**
     * Page 0 opens another MainActivity with "num" 1; page 1 or later opens InstallActivity. The
     * current activity is not finished, so back returns to it.
     */
    private void goToNext() {
        if (pageIndex < 1) {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.putExtra("num", pageIndex + 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, InstallActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Marks the press as pending, then shows or waits for an ad when the page allows ads, or moves
     * on at once when it does not.
     */
    public void nextPage(View v) {
        isLoading.set(true);

        if (isAdAvailable(pageIndex)) {
            showInterstitialAd();
        } else {
            goToNext();
        }
    }

    /**
     * Network-neutral events. Each network's own listener in loadInterstitial and
     * showInterstitialAd translates its callbacks into these, and whichever implementation is in
     * adListener decides what happens next.
     */
    interface InterstitialEventListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdOpened();

        void onAdClosed();

        void onAdLeftApp();
    }

}
