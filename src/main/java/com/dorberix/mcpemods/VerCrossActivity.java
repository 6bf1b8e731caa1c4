package com.dorberix.mcpemods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dorberix.mcpe.pixelmon.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Cross promotion: shows the image at the "img" extra and opens the store page of the app named by
 * the "paquete" extra when it is tapped.
 */
public class VerCrossActivity extends AppCompatActivity {

    /**
     * Told once, when the screen closes.
     */
    private static VerCrossCallback callback = null;

    private String promotedPackage = "";

    public static void setCallback(VerCrossCallback verCrossCallback) {
        callback = verCrossCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_cross);

        promotedPackage = getIntent().getStringExtra("paquete");
        final String imageUrl = getIntent().getStringExtra("img");
        final ImageView image = findViewById(R.id.image);
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // An image that can't be read leaves the screen without it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(imageUrl).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void openStore(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promotedPackage)));
    }

    public void close(View v) {
        finish();
    }

    /**
     * Close and back both end here.
     */
    @Override
    public void finish() {
        super.finish();
        if (callback != null) {
            VerCrossCallback closed = callback;
            callback = null;
            closed.onVerCrossClosed();
        }
    }

    public interface VerCrossCallback {
        void onVerCrossClosed();
    }
}
