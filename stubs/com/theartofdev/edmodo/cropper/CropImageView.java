// Stand-in for the Android Image Cropper's CropImageView: the picture fitted in the view with a
// centred square crop window (side = the picture's shorter side) that the finger drags.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the picture scaled to fit and centred, dims all but the crop window, and moves that window
 * by finger drags kept inside the picture.
 */
public class CropImageView extends View
{
    private Bitmap bitmap;
    // crop window, in picture pixels
    private float left, top;
    private int side;
    private float lastX, lastY;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        if (bitmap != null)
        {
            // The window is a square of the shorter side that can only be dragged, unlike the
            // library's view, where the user can also resize it.
            side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            left = (bitmap.getWidth() - side) / 2f;
            top = (bitmap.getHeight() - side) / 2f;
        }
        invalidate();
    }

    /** The part of the picture inside the crop window, or null without a picture. */
    public Bitmap getCroppedImage()
    {
        if (bitmap == null) return null;
        return Bitmap.createBitmap(bitmap, Math.round(left), Math.round(top), side, side);
    }

    private float scale()
    {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bitmap == null) return;
        float scale = scale();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float right = left + side;
        float bottom = top + side;
        canvas.save();
        canvas.translate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // dim what falls outside the window
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 / scale);
        canvas.drawRect(left, top, right, bottom, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (bitmap == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            float scale = scale();
            left = Math.max(0, Math.min(bitmap.getWidth() - side, left + (event.getX() - lastX) / scale));
            top = Math.max(0, Math.min(bitmap.getHeight() - side, top + (event.getY() - lastY) / scale));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public static class CropResult
    {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error)
        {
            this.uri = uri;
            this.error = error;
        }

        /** getUri: the cropped picture. */
        public Uri b()
        {
            return uri;
        }

        /** getError. */
        public Exception c()
        {
            return error;
        }
    }
}
