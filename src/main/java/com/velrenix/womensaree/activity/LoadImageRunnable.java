package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Decodes the picked or cropped image off the main thread, at most about 2048 px on its long
 * side, then hands it to the suit view on the UI thread once the view is laid out.
 */
class LoadImageRunnable implements Runnable {
    final EditorActivity activity;
    final Uri uri;

    LoadImageRunnable(EditorActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Must run off the main thread, because the decode blocks.
     */
    @Override
    public void run() {
        // final so the lambdas below can capture it.
        final Bitmap bitmap;
        try {
            bitmap = lib.eraser.ImageUtils.loadScaledBitmap(uri, activity, 1024);
        } catch (IOException | RuntimeException e) {
            Log.d("EditorActivity", "loadImageFromUri: " + e.getMessage());
            return;
        }
        // Posted on the view, so it runs after the view's first layout and the photo is centred.
        activity.runOnUiThread(() -> activity.suitView.post(() -> activity.suitView.setSuitInputBitmap(bitmap)));
    }
}
