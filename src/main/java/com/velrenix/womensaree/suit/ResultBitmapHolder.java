package com.velrenix.womensaree.suit;

import android.graphics.Bitmap;

/**
 * Holds the bitmap a filter screen hands back to the editors (request code 0).
 */
public class ResultBitmapHolder
{
    private static ResultBitmapHolder instance;
    private Bitmap bitmap;

    public static ResultBitmapHolder getInstance()
    {
        if (instance == null)
        {
            instance = new ResultBitmapHolder();
        }
        return instance;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    /**
     * With copy, returns a mutable copy instead of the held bitmap; with clear, the holder lets go
     * of its bitmap (recycling it when a copy was handed out). Null when nothing is held.
     */
    public Bitmap getBitmap(boolean copy, boolean clear)
    {
        Bitmap held = bitmap;
        // A recycled bitmap counts as nothing held.
        if (held == null || held.isRecycled())
        {
            return null;
        }
        // The copy is mutable ARGB_8888, whatever the held bitmap's config.
        Bitmap result = copy ? held.copy(Bitmap.Config.ARGB_8888, true) : held;
        if (clear)
        {
            bitmap = null;
            // Without copy the caller now owns the held bitmap, so it must not be recycled here.
            if (copy) held.recycle();
        }
        return result;
    }
}
