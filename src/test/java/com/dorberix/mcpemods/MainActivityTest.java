/*
 * Robolectric tests of MainActivity's pages. Each page is a MainActivity started with an int extra
 * num and shown from assets in the content WebView. Next goes from page 0 to page 1, and from page
 * 1 to InstallActivity.
 */
package com.dorberix.mcpemods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorberix.mcpe.pixelmon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetStatics();
    }

    /**
     * Starts from the app's launch intent, as the launcher would. Page 0 gets no num extra, like a
     * launch from the home screen.
     */
    static MainActivity startPage(int num) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorberix.mcpe.pixelmon");
        if (num > 0) intent.putExtra("num", num);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Pages are loaded through loadDataWithBaseURL, so the shadow's last call holds both the HTML
     * and its base URL.
     */
    static ShadowWebView.LoadDataWithBaseURL page(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadDataWithBaseURL();
    }

    @Test
    public void startShowsPageZeroThenNextGoesToPageOneAndInstall() {
        MainActivity first = startPage(0);
        // With the asset base URL, the page's relative links resolve inside the assets folder.
        assertEquals("file:///android_asset/", page(first).baseUrl);
        assertTrue(page(first).data.contains("<h1>Welcome</h1>"));
        // With no config there is no cross promotion or splash to wait for, so the overlay is
        // already hidden.
        assertEquals(View.GONE, first.findViewById(R.id.loading).getVisibility());

        TestSupport.click(first, "Next");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("num", 0));

        // Robolectric only records started intents, so page 1 is built from that intent here.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(page(second).data.contains("<h1>How to install</h1>"));
        TestSupport.click(second, "Next");
        assertEquals(InstallActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "es")
    public void deviceLanguagePageWins() {
        // The es qualifier sets the device language, so the Spanish page wins over the default
        // one.
        assertTrue(page(startPage(0)).data.contains("<h1>Bienvenido</h1>"));
    }

    @Test
    public void missingPageShowsSomethingWrong() {
        // Page 2 cannot be loaded, so the something_wrong text appears as a toast instead.
        startPage(2);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
