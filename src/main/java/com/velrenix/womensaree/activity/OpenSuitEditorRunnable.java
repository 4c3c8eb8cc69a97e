/*
 * Second step of CaptureRunnable, run on the UI thread. It dismisses the activity's progress
 * dialog, starts SuitEditorAdjActivity, and then passes the captured cache bitmap to
 * recycleBitmap.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.beldarex.SuitEditorAdjActivity;

class OpenSuitEditorRunnable implements Runnable{
    final CaptureRunnable owner;
    final Bitmap bitmap;

    OpenSuitEditorRunnable(CaptureRunnable owner, Bitmap bitmap){
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        Intent suitIntent = new Intent(owner.activity, SuitEditorAdjActivity.class);
        owner.activity.startActivity(suitIntent);

        owner.activity.recycleBitmap(bitmap);
    }
}
