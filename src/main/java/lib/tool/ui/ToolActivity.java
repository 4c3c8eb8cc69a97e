package lib.tool.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yoga.photosuit.R;

import lib.tool.data.ToolBitmapHolder;

/**
 * Turns the holder's bitmap a quarter turn clockwise per tap on the picture. Done puts the result
 * (always a new bitmap) in the holder and returns RESULT_OK; back returns RESULT_CANCELED.
 */
public class ToolActivity extends Activity implements View.OnClickListener {
    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No photo yet (still loading, or unreadable): nothing to work on, so it cancels.
        if (ToolBitmapHolder.getBitmap() == null) {
            // finish alone leaves the default RESULT_CANCELED; the return skips the layout and
            // listeners.
            finish();
            return;
        }
        setContentView(R.layout.tool_activity);
        imageView = findViewById(R.id.tool_image);
        // A copy, so the result never is the caller's own bitmap, which it recycles on the result.
        bitmap = ToolBitmapHolder.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(this);
        // onClick treats every view other than the picture as Done.
        findViewById(R.id.tools_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageView) {
            // Each tap replaces the working bitmap; the previous one is dropped, not recycled.
            bitmap = rotate(bitmap);
            imageView.setImageBitmap(bitmap);
        } else {
            // The holder now points at the working bitmap, never at the caller's original.
            ToolBitmapHolder.setBitmap(bitmap);
            setResult(RESULT_OK);
            finish();
        }
    }

    /** A new bitmap: the input turned 90 degrees clockwise (w x h becomes h x w). */
    static Bitmap rotate(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Two full-size int arrays, 4 bytes per pixel each, on top of both bitmaps.
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixel (x, y) goes to row x, column h-1-y of the h-wide output. In a 3-wide,
                // 2-high image, (0,0) lands at index 1, the top right.
                out[x * h + (h - 1 - y)] = in[y * w + x];
            }
        }
        Bitmap result = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        // The stride is h because the new bitmap is h wide and w high.
        result.setPixels(out, 0, h, 0, 0, h, w);
        return result;
    }
}
