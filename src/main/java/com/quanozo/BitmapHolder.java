package com.quanozo;

import android.graphics.Bitmap;

/**
 * Lazily created singleton with no synchronization, so it is meant for the main thread.
 */
public class BitmapHolder {
    private static BitmapHolder instance;
    private Bitmap bitmap;

    public static BitmapHolder getInstance() {
        if (instance == null) {
            instance = new BitmapHolder();
        }
        return instance;
    }

    /**
     * Hands out a copy and recycles the stored bitmap, so a second call returns null; when the copy
     * fails, null is returned and the stored bitmap kept.
     */
    public Bitmap getBitmap() {
        try {
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                return null;
            }
            Bitmap tmpBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
            if (tmpBitmap != null) this.bitmap.recycle();
            return tmpBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores a mutable copy, so the caller may recycle its own bitmap afterwards; a null or
     * recycled argument leaves the holder holding a recycled bitmap.
     */
    public void setBitmap(Bitmap newBitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        if (newBitmap != null && !newBitmap.isRecycled()) {
            this.bitmap = newBitmap.copy(newBitmap.getConfig(), true);
        }
    }

    /**
     * Returns true only when a live bitmap was recycled.
     */
    public boolean clearBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return false;
        }
        this.bitmap.recycle();
        return true;
    }
}
