/*
 * Fills backgroundView, if present, with the tile drawable repeated over screenWidth by
 * canvasHeight. It keeps one decoded tile in the static cachedBitmap, then asks the activity to
 * load the intent's data URI.
 */
package com.quanozo;

import com.yoga.photosuit.R;

import lib.eraser.ImageUtils;

class BackgroundInitRunnable
    implements Runnable
{

    final BgEraserActivity activity;

    BackgroundInitRunnable(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public void run()
    {
        if(activity.backgroundView != null)
            activity.backgroundView.setImageBitmap(ImageUtils.createTiledBitmap(activity, R.drawable.trans_bg_tile, activity.screenWidth, activity.canvasHeight));
        BgEraserActivity.cachedBitmap = ImageUtils.decodeResource(activity, R.drawable.trans_bg_tile);
        BgEraserActivity.requestLoadImage(activity, activity.getIntent().getData());
    }
}
