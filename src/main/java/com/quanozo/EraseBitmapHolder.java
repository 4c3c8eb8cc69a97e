package com.quanozo;

import android.graphics.Bitmap;

/**
 * These static bitmaps are shared by the whole process and stay null until assigned.
 */
public abstract class BitmapHolder2 {
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
}
