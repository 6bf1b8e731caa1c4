package com.dorberix.mcpemods;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.Locale;

/**
 * Reads the app's config, a JSON array whose first object MainActivity applies.
 */
public class ConfigLoader {

    private static final String TAG = "ConfigLoader";

    private JSONArray config = null;

    public interface ConfigCallback {
        void onConfigLoaded();
    }

    /**
     * Fetches the URL's text off the main thread, then parses it and calls back on the main
     * thread. A failed fetch or parse still calls back, with no config.
     */
    public void load(final URL url, final ConfigCallback callback, final boolean debug) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = MainActivity.readStream(url.openStream());
                    if (debug) Log.d(TAG, "Config fetched: " + text);
                } catch (Exception e) {
                    if (debug) Log.e(TAG, "Config fetch failed", e);
                }
                final String json = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        load(json, callback);
                    }
                });
            }
        }).start();
    }

    /**
     * Parses config text kept from an earlier load ("" when there was none) and calls back at
     * once, with or without a config.
     */
    public void load(String json, ConfigCallback callback) {
        try {
            config = new JSONArray(json);
        } catch (Exception e) {
            config = null;
        }
        callback.onConfigLoaded();
    }

    /**
     * The parsed array, or null when there is none.
     */
    public JSONArray getConfig() {
        return config;
    }

    /**
     * Values keyed by language, as the pages are: the one for the device language, else the one
     * under "default".
     */
    public static String decode(JSONObject values) throws JSONException {
        String language = Locale.getDefault().getLanguage();
        return values.has(language) ? values.getString(language) : values.getString("default");
    }
}
