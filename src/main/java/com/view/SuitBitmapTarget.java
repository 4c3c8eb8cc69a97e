/*
 * Hands each bitmap resource it receives to SuitView.setBackgroundBitmap, which recycles the
 * previous background and shows the new one.
 */
package com.view;

import android.graphics.Bitmap;

class SuitBitmapTarget extends b.c.a.f.a.f<Bitmap> {
    final SuitView suitView;

    SuitBitmapTarget(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void a(Bitmap resource, b.c.a.f.b.b_2<? super Bitmap> transition) {
        suitView.setBackgroundBitmap(resource);
    }
}
