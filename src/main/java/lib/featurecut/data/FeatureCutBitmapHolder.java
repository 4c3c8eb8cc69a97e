package lib.featurecut.data;

import android.graphics.Bitmap;

/**
 * Passes the bitmap to FeatureCutActivity and its cut result back. Lazily created singleton for
 * the main thread.
 */
public class FeatureCutBitmapHolder {
    private static FeatureCutBitmapHolder instance;
    private Bitmap bitmap;

    public static FeatureCutBitmapHolder getInstance() {
        if (instance == null) {
            instance = new FeatureCutBitmapHolder();
        }
        return instance;
    }

    public void setBitmap(Bitmap newBitmap) {
        // The previous bitmap is dropped without being recycled.
        this.bitmap = newBitmap;
    }

    /**
     * copy: hands out a mutable copy instead of the held bitmap, so the caller may recycle it;
     * clear: the holder lets go of its bitmap (recycling it when a copy was handed out), so a
     * second call returns null. Same meaning as ResultBitmapHolder's.
     */
    public Bitmap getBitmap(boolean copy, boolean clear) {
        Bitmap result = this.bitmap;
        if (copy && result != null) {
            result = result.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (clear) {
            // Without copy, the held bitmap is itself the result and now the caller's, so it is
            // not recycled.
            if (copy && this.bitmap != null) this.bitmap.recycle();
            this.bitmap = null;
        }
        return result;
    }
}
