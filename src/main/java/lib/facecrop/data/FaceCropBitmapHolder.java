package lib.facecrop.data;

import android.graphics.Bitmap;

/**
 * Passes the bitmap to FaceCropActivity and its cropped result back; holds a reference, no copy.
 */
public class FaceCropBitmapHolder {
    private static Bitmap bitmap;

    public static void setBitmap(Bitmap newBitmap) {
        // Static, so the bitmap stays held until set again; setting null lets it go.
        bitmap = newBitmap;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
