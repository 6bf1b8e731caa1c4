/*
 * Robolectric test of InstallActivity end to end. It sets MainActivity's statics and taps the
 * screen's buttons by their text, then checks the files under externalPath, the toasts and the
 * store intent.
 */
package com.dorberix.mcpemods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorberix.mcpe.pixelmon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetStatics();
    }

    @Test
    public void installUninstallAndMoreApps() throws Exception {
        MainActivity.showUninstallButton = true;
        // other.txt surviving uninstall proves that the empty entry is skipped rather than
        // deleting the whole storage folder.
        MainActivity.uninstallFiles = new String[]{"addon", ""};
        MainActivity.developerId = "Dev";
        // The install/addon asset folder is expected to supply placeholder.txt.
        File placeholder = new File(MainActivity.externalPath + "addon/placeholder.txt");
        File other = new File(MainActivity.externalPath + "other.txt");
        other.getParentFile().mkdirs();
        // createNewFile returns false when the file is already there, so exists is checked as
        // well.
        assertTrue(other.createNewFile() || other.exists());
        InstallActivity screen = Robolectric.setupActivity(InstallActivity.class);

        TestSupport.click(screen, "Install");
        assertTrue(placeholder.isFile());
        assertEquals("Installed", ShadowToast.getTextOfLatestToast());

        TestSupport.click(screen, "Uninstall");
        // The whole addon folder is removed, not just the file inside it.
        assertFalse(placeholder.getParentFile().exists());
        assertTrue(other.exists());
        assertEquals("Uninstalled", ShadowToast.getTextOfLatestToast());

        TestSupport.click(screen, "More apps");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Dev", store.getDataString());

        // A new screen is needed, because the button's visibility is only set while the screen is
        // created.
        MainActivity.showUninstallButton = false;
        screen = Robolectric.setupActivity(InstallActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.uninstall).getVisibility());
    }
}
