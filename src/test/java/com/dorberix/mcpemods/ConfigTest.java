/*
 * Robolectric tests of config loading. They check ConfigLoader's fetch and language lookup on
 * their own, then MainActivity applying a config to its statics, its page-0 overlay, the
 * cross-promotion screen and the splash interstitial. Real fetches go to TestSupport's local
 * server and are waited out with idleUntil. For MainActivity, pageZeroWith injects an already
 * loaded ConfigLoader before the activity is created.
 */
package com.dorberix.mcpemods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorberix.mcpe.pixelmon.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @After
    public void tearDown() throws Exception {
        // Also clears configJson, so config text kept by one test is not re-read by the next
        // test's pages.
        TestSupport.resetStatics();
    }

    /**
     * Serves body on a fresh local server, loads it and waits for the callback, recording whether
     * it ran on the main Looper. Returns the parsed array, or null.
     */
    private static JSONArray fetch(String body) throws Exception {
        HttpServer server = TestSupport.serve(body.getBytes("UTF-8"));
        final ConfigLoader loader = new ConfigLoader();
        final boolean[] calledOnMain = {false};
        loader.load(new URL(TestSupport.url(server, "/config")), () -> calledOnMain[0] = Looper.myLooper() == Looper.getMainLooper(), false);
        // The fetch runs on its own thread and posts the parse back, so the Looper must be idled
        // repeatedly until that posted work has run.
        TestSupport.idleUntil(() -> calledOnMain[0]);
        server.stop(0);
        assertTrue(calledOnMain[0]);
        return loader.getConfig();
    }

    @Test
    public void loaderFetchesTheArrayAndCallsBackOnTheMainThread() throws Exception {
        // A valid array comes back parsed. Text that is not a JSON array leaves getConfig null,
        // yet the callback still fires on the main thread.
        assertEquals("a", fetch("[{\"key\":\"a\"}]").getJSONObject(0).getString("key"));
        assertNull(fetch("not json"));
    }

    @Test
    public void decodeTakesTheDeviceLanguageElseDefault() throws Exception {
        JSONObject values = new JSONObject("{\"es\":\"uno\",\"default\":\"one\"}");
        // decode reads Locale.getDefault on every call. With es it finds the es key; en has no
        // key, so it falls back to default.
        Locale.setDefault(new Locale("es"));
        assertEquals("uno", ConfigLoader.decode(values));
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("one", ConfigLoader.decode(values));
    }

    /**
     * Page 0's URL is never decoded, so a loader that has read the config stands in for its
     * fetch; the failed decrypt then applies it.
     */
    static ActivityController<MainActivity> pageZeroWith(String config) throws Exception {
        // buildActivity constructs the activity without creating it, so the loader can be swapped
        // in before onCreate runs.
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class);
        ConfigLoader loader = new ConfigLoader();
        // This load parses synchronously, so getConfig is ready as soon as it returns and the
        // empty callback has nothing to wait for.
        loader.load(config, () -> { });
        // configLoader is private, so it is replaced through reflection.
        Field field = MainActivity.class.getDeclaredField("configLoader");
        field.setAccessible(true);
        field.set(page.get(), loader);
        return page;
    }

    @Test
    public void configReachesEveryPage() throws Exception {
        // The space-separated values become arrays, uninstallFiles splits on semicolons, and
        // adsAvalaibility "1 0" has a 1 at index 0, so isAdAvailable(0) is true.
        pageZeroWith("[{\"banners\":\"admob facebook\",\"bannersId\":\"b1 b2\",\"interstitials\":\"admob\","
                + "\"interstitialsId\":\"i1\",\"developerId\":\"Dev\",\"showUninstallButton\":true,"
                + "\"uninstallFiles\":\"a;b/c\",\"adsAvalaibility\":\"1 0\"}]").setup();
        assertArrayEquals(new String[]{"admob", "facebook"}, MainActivity.banners);
        assertArrayEquals(new String[]{"b1", "b2"}, MainActivity.bannersId);
        assertArrayEquals(new String[]{"admob"}, MainActivity.interstitials);
        assertArrayEquals(new String[]{"i1"}, MainActivity.interstitialsId);
        assertEquals("Dev", MainActivity.developerId);
        assertTrue(MainActivity.showUninstallButton);
        assertArrayEquals(new String[]{"a", "b/c"}, MainActivity.uninstallFiles);
        assertTrue(MainActivity.isAdAvailable(0));

        // Page 1 reads the kept config text again: its "0" turns the loaded interstitial off.
        TestSupport.setStatic("adsAvailability", new String[]{});
        MainActivity.developerId = "ExampleDev";
        MainActivity page = MainActivityTest.startPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dev", MainActivity.developerId);
        // Slot 1 is "0", so Next skips the interstitial and starts InstallActivity at once.
        TestSupport.click(page, "Next");
        assertEquals(InstallActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Without showUninstallButton, uninstallFiles is skipped too.
        pageZeroWith("[{\"uninstallFiles\":\"x\"}]").setup();
        // The earlier a and b/c are unchanged, so x was never applied.
        assertArrayEquals(new String[]{"a", "b/c"}, MainActivity.uninstallFiles);
    }

    @Test
    public void pageZeroKeepsItsOverlayForCrossPromotionAndSplash() throws Exception {
        // verCross, with a language-keyed image and package, makes page 0 start VerCrossActivity
        // with the decoded default values as its img and paquete extras.
        MainActivity page = pageZeroWith("[{\"verCross\":true,\"crossImg\":{\"default\":\"http://127.0.0.1:1/promo.png\"},"
                + "\"crossPaquete\":{\"default\":\"com.example.promoted\"}}]").setup().get();
        Intent cross = shadowOf(page).getNextStartedActivity();
        assertEquals(VerCrossActivity.class.getName(), cross.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/promo.png", cross.getStringExtra("img"));
        assertEquals("com.example.promoted", cross.getStringExtra("paquete"));
        // The loading overlay stays up while the cross screen is open. Closing that screen through
        // its Close button runs the callback that hides the overlay.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        TestSupport.click(Robolectric.buildActivity(VerCrossActivity.class, cross).setup().get(), "Close");
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());

        // The splash ad is loaded and shown while the page is created; its close removes the overlay.
        page = pageZeroWith("[{\"verInter\":true,\"interstitials\":\"admob\",\"interstitialsId\":\"i1\"}]").create().get();
        // Nothing has run from the Looper yet, so the overlay is still up. Idling delivers the
        // ad's load, show and close; after that the overlay is gone and no activity has been
        // started.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Every network failing removes it once the last one has failed.
        page = pageZeroWith("[{\"verInter\":true,\"interstitials\":\"admob facebook\",\"interstitialsId\":\"  x\"}]").create().get();
        // One task covers only the start of the chain, so the overlay is still visible. Idling
        // runs the remaining failures, and the overlay is hidden after the last one.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());

        // With no interstitial network there is no splash to wait for.
        TestSupport.resetStatics();
        // The interstitial statics were cleared just before this, so verInter alone finds no
        // network and the overlay is already hidden once create returns.
        page = pageZeroWith("[{\"verInter\":true}]").create().get();
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
    }
}
