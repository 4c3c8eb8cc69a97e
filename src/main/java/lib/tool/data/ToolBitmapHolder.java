package lib.tool.data;

import android.graphics.Bitmap;

/**
 * Passes the bitmap to ToolActivity and its result back; holds a reference, no copy.
 */
public class ToolBitmapHolder {
    /**
     * Static, so it outlives each activity; it stays set until the next setBitmap, even after a
     * result is read.
     */
    private static Bitmap bitmap;

    public static void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
