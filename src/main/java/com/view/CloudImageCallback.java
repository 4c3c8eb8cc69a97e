/*
 * Passes each bitmap that AppListLoader's cloud image loader delivers to SuitView, which wraps it
 * as the background drawable.
 */
package com.view;

import android.graphics.Bitmap;

import com.velrenix.womensaree.suit.AppListLoader;

class CloudImageCallback implements AppListLoader.CloudImageLoadListener {
    final SuitView suitView;

    CloudImageCallback(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onImageLoaded(Bitmap b) {
        suitView.setSuitViewBackGround(b);
    }
}
