package lib.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static bitmap helpers of the eraser screens.
 */
public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // For example, 16 dp at density 2.625 is 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales the bitmap, keeping its shape, to the largest size that fits in width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // This may enlarge as well as shrink: 400x300 into 200x200 takes 0.5 and gives 200x150.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // At least 1 px, so a very thin image keeps each side.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height);
    }

    /**
     * The drawable drawn at its own size (bitmap or shape alike).
     */
    public static Bitmap decodeResource(Context context, int resId) {
        Drawable drawable = context.getDrawable(resId);
        // Shapes without their own size report -1, so at least 1 px is used.
        return draw(drawable, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }

    /**
     * The drawable stretched to width x height.
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        return draw(context.getDrawable(resId), width, height);
    }

    /**
     * A width x height bitmap covered with copies of the drawable.
     */
    public static Bitmap createTiledBitmap(Context context, int resId, int width, int height) {
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(decodeResource(context, resId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPaint(paint);
        return bitmap;
    }

    /**
     * Decodes the image at the uri, halving its size while the longer side stays at least
     * maxSize, so the result is between maxSize and twice that (or smaller when the image is).
     */
    public static Bitmap loadScaledBitmap(Uri uri, Context context, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, not the pixels. The stream is opened again for the
        // real decode because this read uses it up.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // If the size cannot be read it stays -1, and sample stays 1.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: 4000 px with maxSize 1024 gives sample 2 and 2000 px, since 4000/4 = 1000 is
        // under 1024.
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Mutable so the result can be drawn on directly.
        options.inMutable = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Returns null when the data is not an image.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The base's pixels where the mask (same size) is opaque: each pixel keeps the base colour
     * and takes the mask's alpha.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0f, 0f, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the base and scales its alpha by the mask's. Outside a smaller mask, the
        // base stays as it is.
        canvas.drawBitmap(mask, 0f, 0f, paint);
        return result;
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
