package com.featurecrop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.featurecut.data.FeatureCutPath;

/**
 * Shows the bitmap fitted to the view; the finger draws a path (each touch starts a new one) that
 * is closed from its last point back to its first.
 */
public class CutPathView extends View {
    private Bitmap bitmap;
    // The path in bitmap pixels, kept inside the picture.
    final List<FeatureCutPath.Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 1f, offsetX, offsetY;

    public CutPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap must be set before the first layout. Same fit as OvalCropView: scale to fit,
        // then centre.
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
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) path.moveTo(points.get(i).x, points.get(i).y);
            else path.lineTo(points.get(i).x, points.get(i).y);
        }
        // Closes from the last point back to the first, the same edge cut() adds.
        path.close();
        paint.setStrokeWidth(4 / scale);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch discards the old path and starts another.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) points.clear();
        // Clamped to 0..width and 0..height even when the finger leaves the picture.
        float x = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - offsetX) / scale));
        float y = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - offsetY) / scale));
        points.add(new FeatureCutPath.Point(x, y));
        invalidate();
        return true;
    }

    /**
     * A new bitmap of the same size: the pixels inside the closed path (even-odd), transparent
     * outside it.
     */
    public Bitmap cut() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] source = new int[w * h];
        bitmap.getPixels(source, 0, w, 0, 0, w, h);
        int[] pixels = new int[w * h];
        // With no points n is 0, and the result is fully transparent.
        int n = points.size();
        // A row crosses at most n edges, so n slots are always enough.
        float[] crossings = new float[n];
        // For each row, the x where the path's edges cross the row's centre; pixels between pairs are
        // inside.
        for (int y = 0; y < h; y++) {
            float cy = y + 0.5f;
            int count = 0;
            // j trails i, so the edge from the last point to the first is included, closing the
            // path.
            for (int i = 0, j = n - 1; i < n; j = i++) {
                FeatureCutPath.Point p = points.get(i);
                FeatureCutPath.Point q = points.get(j);
                // Half-open test: a vertex exactly on cy counts for one edge only. Horizontal
                // edges never pass, so the division below never divides by zero.
                if ((p.y > cy) != (q.y > cy)) {
                    // Edge from (0,0) to (10,10) at cy = 2.5 crosses at x = 2.5.
                    crossings[count++] = p.x + (cy - p.y) * (q.x - p.x) / (q.y - p.y);
                }
            }
            Arrays.sort(crossings, 0, count);
            // Sorted crossings pair up as enter and leave. A closed path gives an even count.
            for (int k = 0; k + 1 < count; k += 2) {
                // Rounded and clamped to the row; crossings 2.4 and 7.6 copy columns 2 to 7.
                int from = Math.max(0, Math.round(crossings[k]));
                int to = Math.min(w, Math.round(crossings[k + 1]));
                if (to > from) System.arraycopy(source, y * w + from, pixels, y * w + from, to - from);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
