/*
 * Two static bitmap slots shared across classes, a mask and a source.
 */
package com.quanozo;

import android.graphics.Bitmap;

public abstract class EraseBitmapHolder {
    public static Bitmap maskBitmap;
    public static Bitmap sourceBitmap;
}
