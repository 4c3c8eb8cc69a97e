package lib.image.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lazily created singleton for the main thread.
 */
public class ImageUtils {
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Box blur of the given radius (a horizontal then a vertical pass, colours weighted by alpha).
     * Returns a new mutable bitmap, or null for null; recycles the input when recycle is true.
     */
    public Bitmap transform(Bitmap bitmap, int radius, boolean recycle) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Recycled only after its pixels are in the array, which the passes read instead.
        if (recycle) bitmap.recycle();

        // First a horizontal pass along rows, then a vertical pass along columns on its output.
        pixels = blurPass(pixels, w, h, 1, w, radius);
        pixels = blurPass(pixels, h, w, w, 1, radius);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // Averages each pixel with its neighbours within radius along one direction: `length` pixels a
    // line, `step` apart, lines `lineStep` apart.
    private static int[] blurPass(int[] in, int length, int lines, int step, int lineStep, int radius) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long alpha = 0, red = 0, green = 0, blue = 0;
                int count = 0;
                // Near the edges fewer pixels are averaged: with radius 2, the first pixel
                // averages 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[line * lineStep + k * step];
                    int a = c >>> 24;
                    alpha += a;
                    // Colours are weighted by alpha so transparent pixels do not darken an edge.
                    // Opaque white next to transparent black stays white, at half alpha.
                    red += ((c >> 16) & 0xff) * a;
                    green += ((c >> 8) & 0xff) * a;
                    blue += (c & 0xff) * a;
                    count++;
                }
                // With no alpha in the window, the pixel stays fully transparent.
                if (alpha > 0) {
                    out[line * lineStep + i * step] = (int) (alpha / count) << 24 | (int) (red / alpha) << 16
                            | (int) (green / alpha) << 8 | (int) (blue / alpha);
                }
            }
        }
        return out;
    }

    /**
     * A new file name, IMG_<date>_<time>_<unique number>.jpg, in the public pictures folder. The
     * file is not created: the camera writes it, so a cancelled capture leaves nothing behind.
     */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Locale.US keeps the digits in the name ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file;
        int number = 0;
        // Tries _0, _1 and so on until no such file exists. Since the file is not created, two
        // calls before the camera writes may return the same name.
        do {
            file = new File(dir, "IMG_" + stamp + "_" + number++ + ".jpg");
        } while (file.exists());
        return file;
    }
}
