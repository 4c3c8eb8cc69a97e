package com.velrenix.womensaree.suit;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The image loader's memory cache: keeps recent bitmaps up to an eighth of the heap, counted in
 * bytes.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements b.b.a.a.o.ImageCache
{

    public BitmapCache()
    {
        // maxMemory is in bytes, so a 256 MB heap gives a 32 MB cache. sizeOf must count in the
        // same unit.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Width times height times bytes per pixel. A 1000x1000 ARGB_8888 bitmap counts 4,000,000.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url)
    {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap)
    {
        put(url, bitmap);
    }
}
