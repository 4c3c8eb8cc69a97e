package com.facecrop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows the bitmap fitted to the view with an oval over it: one finger moves the oval, two
 * fingers pinch it bigger or smaller.
 */
public class OvalCropView extends View {
    private Bitmap bitmap;
    // The oval in bitmap pixels.
    private final RectF oval = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Maps bitmap pixels to view pixels: view = bitmap * scale + offset.
     */
    private float scale = 1f, offsetX, offsetY;
    private float lastX, lastY;

    public OvalCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A factor of 1.1 gives 0.1. Each side moves out by 5% of the size, so the oval
                // grows 10% about its centre.
                float factor = detector.getScaleFactor() - 1;
                oval.inset(-oval.width() * factor / 2, -oval.height() * factor / 2);
                invalidate();
                return true;
            }
        });
    }

    /** Starts with the oval over the middle half of the bitmap. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A 400x300 bitmap starts with the oval at (100,75)-(300,225).
        oval.set(bitmap.getWidth() / 4f, bitmap.getHeight() / 4f, bitmap.getWidth() * 3 / 4f, bitmap.getHeight() * 3 / 4f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap must be set before the first layout. Fitted inside: a 1000x500 bitmap in a
        // 500x500 view gets scale 0.5 and offsetY 125.
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Divided by scale so the outline stays 4 view pixels wide after canvas.scale.
        paint.setStrokeWidth(4 / scale);
        canvas.drawOval(oval, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event so it can track pinches. A move with a single finger drags
        // the oval instead.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            // View-pixel deltas divided by scale move the oval in bitmap pixels.
            oval.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
            invalidate();
        }
        // When the first finger of two lifts, the other one goes on moving the oval.
        int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Stored on every event, including the first down, so the next move has a starting point.
        lastX = event.getX(i);
        lastY = event.getY(i);
        return true;
    }

    /**
     * A new bitmap the size of the oval's bounds: the pixels inside the oval, transparent outside
     * it and outside the picture.
     */
    public Bitmap crop() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] source = new int[bw * bh];
        bitmap.getPixels(source, 0, bw, 0, 0, bw, bh);

        int left = Math.round(oval.left);
        int top = Math.round(oval.top);
        // At least 1, so a collapsed oval still gives a 1x1 bitmap; createBitmap rejects a size of
        // 0.
        int w = Math.max(1, Math.round(oval.width()));
        int h = Math.max(1, Math.round(oval.height()));
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel centre is mapped to -1..1 across the box; with w = 4, x = 0 gives
                // -0.75. The pixel is inside the ellipse when dx*dx + dy*dy <= 1.
                float dx = (x + 0.5f) / w * 2 - 1;
                float dy = (y + 0.5f) / h * 2 - 1;
                int sx = left + x;
                int sy = top + y;
                // Pixels outside the ellipse or the bitmap stay 0, which is transparent.
                if (dx * dx + dy * dy <= 1 && sx >= 0 && sy >= 0 && sx < bw && sy < bh) {
                    pixels[y * w + x] = source[sy * bw + sx];
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
