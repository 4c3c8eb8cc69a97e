/*
 * Receives a bitmap loaded by AppListLoader.loadCloudImage and adds it to the activity's sticker
 * view as a new sticker.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.velrenix.womensaree.suit.AppListLoader;

class CloudImageListener implements AppListLoader.CloudImageLoadListener{
    final BaseActivity activity;

    CloudImageListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap resource) {
        activity.addStickerToView(resource);
    }
}
