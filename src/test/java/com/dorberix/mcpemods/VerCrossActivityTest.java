/*
 * Robolectric tests of VerCrossActivity. One serves a real PNG from TestSupport's server and
 * checks the image, the store link and the single close callback. The other points at a port with
 * nothing listening and checks that the screen stays open without an image.
 */
package com.dorberix.mcpemods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.dorberix.mcpe.pixelmon.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VerCrossActivityTest {

    /**
     * paquete is fixed, so the store link can be compared exactly.
     */
    private static VerCrossActivity start(String img) {
        Intent intent = new Intent().putExtra("img", img).putExtra("paquete", "com.example.promoted");
        return Robolectric.buildActivity(VerCrossActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePromotionOpensItsStorePageAndTellsOnceWhenClosed() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG gives bytes that BitmapFactory can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = TestSupport.serve(png.toByteArray());
        final int[] closed = {0};
        // The callback is static and cleared on its first use, so it is set before the screen
        // starts. It counts through an array, which the lambda can change.
        VerCrossActivity.setCallback(() -> closed[0]++);
        VerCrossActivity screen = start(TestSupport.url(server, "/promo.png"));
        final ImageView image = screen.findViewById(R.id.image);
        // The image is fetched on a background thread and posted back, so the test waits until the
        // drawable appears.
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        server.stop(0);
        assertNotNull(image.getDrawable());

        // Tapping the image starts the store page for the paquete package.
        image.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promoted", store.getDataString());

        // Close and back both reach finish, but the callback is dropped after the first call, so
        // the count stays at one.
        TestSupport.click(screen, "Close");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(1, closed[0]);
    }

    @Test
    public void unreadableImageLeavesTheScreenWithoutIt() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the fetch fails on its thread.
        VerCrossActivity screen = start("http://127.0.0.1:1/promo.png");
        // Gives the background fetch time to fail before idling. The failure posts nothing, so the
        // image stays empty and the screen stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
        assertFalse(screen.isFinishing());
    }
}
