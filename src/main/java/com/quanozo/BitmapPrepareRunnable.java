/*
 * Builds sourceBitmap for editing. It loads the picture from m_imageUri, or takes it from
 * BitmapHolder when no URI is set, fits it to the screenWidth by canvasHeight area, adds a
 * transparent border and fits it again. An unpadded copy goes to the static baseBitmap, and its
 * size goes to bitmapWidth and bitmapHeight. A null bitmap, an OutOfMemoryError or any exception
 * sets pendingLoad, which DismissFinishListener reads once the dialog closes.
 */
package com.quanozo;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import android.graphics.Color;
import lib.eraser.ImageUtils;

class BitmapPrepareRunnable
    implements Runnable
{

    final BgEraserActivity activity;
    final ProgressDialog progressDialog;

    BitmapPrepareRunnable(BgEraserActivity bgEraserActivity, ProgressDialog progressdialog)
    {
        activity = bgEraserActivity;
        progressDialog = progressdialog;
    }

    @Override
    public void run()
    {
        try
        {
            if(activity.m_imageUri != null)
            {
                int maxSide;
                // The larger side of the area bounds the decode, so a 1080 by 1600 area gives
                // 1600.
                if(activity.screenWidth > activity.canvasHeight)
                    maxSide = activity.screenWidth;
                else
                    maxSide = activity.canvasHeight;
                activity.sourceBitmap = ImageUtils.loadScaledBitmap(activity.m_imageUri, activity, maxSide);
                // Rescale when either side overflows the area or both sides fall short. An image
                // that fills one side exactly and is smaller on the other is kept, for example
                // 1080 by 900 in a 1080 by 1600 area.
                if(activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.canvasHeight
                        || activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.canvasHeight)
                    activity.sourceBitmap = ImageUtils.scaleToFit(activity.sourceBitmap, activity.screenWidth, activity.canvasHeight);
            } else
            {
                // Without a URI, the bitmap comes from the shared BitmapHolder instead of being
                // decoded.
                activity.sourceBitmap = BitmapHolder.getInstance().getBitmap();
            }
            // A null result from either source leaves nothing to edit, so pendingLoad marks the
            // load as failed.
            if(activity.sourceBitmap == null)
            {
                activity.pendingLoad = true;
            } else
            {
                Bitmap bitmap;
                // The mutable copy is taken before padding, so baseBitmap keeps the unpadded image
                // whose size matches bitmapWidth and bitmapHeight.
                BgEraserActivity.baseBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
                // The padding goes on each side. For example, with a padding of 100, a 600 by 800
                // image becomes 800 by 1000.
                int padding = ImageUtils.dpToPx(activity, 40);
                BgEraserActivity.bitmapWidth = activity.sourceBitmap.getWidth();
                BgEraserActivity.bitmapHeight = activity.sourceBitmap.getHeight();
                // Pad the image with a transparent border on every side
                bitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth() + padding + padding, padding + (activity.sourceBitmap.getHeight() + padding), activity.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                // The transparent fill keeps the border see-through.
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(activity.sourceBitmap, padding, padding, null);
                activity.sourceBitmap = bitmap;
                // The border can push the image past the area again, so the same fit test runs on
                // the padded bitmap.
                if(activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.canvasHeight
                        || activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.canvasHeight)
                    activity.sourceBitmap = ImageUtils.scaleToFit(activity.sourceBitmap, activity.screenWidth, activity.canvasHeight);
            }
            Thread.sleep(10L);
        }
        catch(OutOfMemoryError outofmemory)
        {
            outofmemory.printStackTrace();
            activity.pendingLoad = true;
            progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.pendingLoad = true;
            progressDialog.dismiss();
        }
        // This dismiss runs on success and also after either catch block has already dismissed the
        // dialog.
        progressDialog.dismiss();
    }
}
