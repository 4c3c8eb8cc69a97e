/*
 * On tap, puts the cropped image in the shared BitmapHolder, returns RESULT_OK and closes the crop
 * screen; the editor then reads that holder back.
 */
package com.beldarex;

import android.view.View;

import com.quanozo.BitmapHolder;

class CropDoneListener implements View.OnClickListener
{
    final SquareCropActivity activity;

    CropDoneListener(SquareCropActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view)
    {
        BitmapHolder.getInstance().setBitmap(activity.cropImageView.getCroppedImage());
        activity.setResult(SquareCropActivity.RESULT_OK);
        activity.finish();
    }
}
