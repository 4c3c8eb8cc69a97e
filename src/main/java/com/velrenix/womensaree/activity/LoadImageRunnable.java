package com.velrenix.womensaree.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the picked or cropped image off the main thread, halving its size until neither side
 * exceeds MAX_SIZE, then hands it to the suit view on the UI thread.
 */
class LoadImageRunnable implements Runnable {
    static final int MAX_SIZE = 2048;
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
            ContentResolver resolver = activity.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException | RuntimeException e) {
            Log.d("EditorActivity", "loadImageFromUri: " + e.getMessage());
            return;
        }
        activity.runOnUiThread(() -> activity.suitView.setSuitInputBitmap(bitmap));
    }
}
