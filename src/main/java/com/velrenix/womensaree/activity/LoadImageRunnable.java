package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Decodes the picked or cropped image off the main thread, at most about 2048 px on its long
 * side, then hands it to the suit view on the UI thread.
 */
class LoadImageRunnable implements Runnable {
    final EditorActivity activity;
    final Uri uri;

    LoadImageRunnable(EditorActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        final Bitmap bitmap;
        try {
            bitmap = lib.eraser.ImageUtils.loadScaledBitmap(uri, activity, 1024);
        } catch (IOException | RuntimeException e) {
            Log.d("EditorActivity", "loadImageFromUri: " + e.getMessage());
            return;
        }
        activity.runOnUiThread(() -> activity.suitView.setSuitInputBitmap(bitmap));
    }
}
