/*
 * Each helper is static and holds no state. resetStatics writes MainActivity's statics directly,
 * or through setStatic's reflection for the private ones. It runs from each test class's tearDown.
 */
package com.dorberix.mcpemods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: MainActivity's statics back to their first values, a tap on a button by
 * its word, a wait for background work, and a one-file HTTP server on 127.0.0.1.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * These are the values a fresh run expects, such as developerId ExampleDev and return ads on.
     * Clearing configJson matters because pages re-read the kept config text.
     */
    static void resetStatics() throws Exception {
        MainActivity.showUninstallButton = false;
        MainActivity.uninstallFiles = new String[]{};
        MainActivity.developerId = "ExampleDev";
        MainActivity.banners = new String[]{};
        MainActivity.bannersId = new String[]{};
        MainActivity.interstitials = new String[]{};
        MainActivity.interstitialsId = new String[]{};
        MainActivity.appId = null;
        MainActivity.startappId = null;
        MainActivity.startappReturnAds = true;
        setStatic("configJson", "");
        setStatic("adsAvailability", new String[]{});
    }

    /**
     * Reflection reaches private statics, and the null receiver works only because the field is
     * static. A wrong name throws NoSuchFieldException.
     */
    static void setStatic(String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text ignoring case and as a substring, and the first match
        // is clicked. No match at all throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Runs the main Looper until the condition holds, for work posted from another thread.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up without failing after 500 rounds of 10 ms, about five seconds. Callers assert
        // the condition themselves afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static HttpServer serve(final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which url reads back. A backlog of 0 takes the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same body with its exact length, so one server answers whatever
            // path a test builds.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
