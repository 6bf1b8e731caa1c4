/*
 * Shows the screen reached after the last page, with handlers that take the tapped view. All of
 * them read MainActivity's statics (externalPath, uninstallFiles, developerId,
 * showUninstallButton), so those must hold their values before a button is tapped. install walks
 * the install/ asset tree through copyAsset and reports the outcome in a toast. uninstall deletes
 * each listed path below externalPath through the recursive delete.
 */
package com.dorberix.mcpemods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dorberix.mcpe.pixelmon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The screen after the last page: installs the add-on files from the assets folder install/ under
 * MainActivity.externalPath, removes MainActivity.uninstallFiles, and opens the developer's apps.
 */
public class InstallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);

        // The visibility is set once, while the screen is created, so a later change to
        // showUninstallButton only shows on a new screen.
        findViewById(R.id.uninstall).setVisibility(MainActivity.showUninstallButton ? View.VISIBLE : View.GONE);
    }

    public void install(View v) {
        try {
            // The tree is copied into externalPath itself, so asset install/addon/x lands at
            // externalPath/addon/x. The first IOException ends the copy where it stands and shows
            // the failure toast; files already copied stay.
            copyAsset("install", new File(MainActivity.externalPath));
            Toast.makeText(InstallActivity.this, R.string.installed, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(InstallActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset file, or a folder with everything below it, to the given place.
     */
    private void copyAsset(String asset, File destination) throws IOException {
        // A non-empty list means a folder. Each child recurses with both the asset path and the
        // destination extended by its name, so install/addon/placeholder.txt goes to
        // externalPath/addon/placeholder.txt.
        String[] children = getAssets().list(asset);
        if (children.length > 0) {
            for (String child : children) {
                copyAsset(asset + "/" + child, new File(destination, child));
            }
            return;
        }
        // Folders are never created by the recursion itself, so each file makes its parent folders
        // here.
        destination.getParentFile().mkdirs();
        InputStream in = getAssets().open(asset);
        OutputStream out = new FileOutputStream(destination);
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, so the loop copies chunks of up to 8192 bytes
        // until then.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }

    public void uninstall(View v) {
        // Each name is appended to externalPath as it stands, so a name like b/c removes that
        // nested path. A missing path is passed over without error, because File.delete only
        // returns false.
        for (String name : MainActivity.uninstallFiles) {
            // An empty name would be the whole storage folder.
            if (!name.isEmpty()) delete(new File(MainActivity.externalPath + name));
        }
        Toast.makeText(InstallActivity.this, R.string.uninstalled, Toast.LENGTH_SHORT).show();
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    public void moreApps(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + MainActivity.developerId)));
    }
}
