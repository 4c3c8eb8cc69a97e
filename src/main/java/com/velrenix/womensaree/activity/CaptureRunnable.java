/*
 * Takes a snapshot of the suit view through its drawing cache and stores a copy in BitmapHolder.
 * It then opens the adjust screen on the UI thread.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.quanozo.BitmapHolder;

class CaptureRunnable implements Runnable{
    final EditorActivity activity;

    CaptureRunnable(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.suitView.getView().setDrawingCacheEnabled(true);
        activity.suitView.getView().buildDrawingCache();
        Bitmap bitmap = activity.suitView.getView().getDrawingCache();
        // createBitmap makes a copy, so BitmapHolder keeps its own bitmap after the cache is
        // destroyed.
        BitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(bitmap));
        activity.suitView.getView().destroyDrawingCache();
        activity.suitView.getView().setWillNotCacheDrawing(false);
        activity.runOnUiThread(new OpenSuitEditorRunnable(this, bitmap));
    }
}
