/*
 * Posts ViewRedrawRunnable so the editor redraws on the UI thread, waits 10 ms, then dismisses the
 * progress dialog, even after an exception.
 */
package com.quanozo;

import android.app.ProgressDialog;

class DelayedRedrawRunnable
    implements Runnable
{
    final BgEraserActivity activity;
    final ProgressDialog progressDialog;

    DelayedRedrawRunnable(BgEraserActivity bgEraserActivity, ProgressDialog progressdialog)
    {
        activity = bgEraserActivity;
        progressDialog = progressdialog;
    }

    @Override
    public void run()
    {
        try
        {
            activity.runOnUiThread(new ViewRedrawRunnable(this));
            Thread.sleep(10L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Off the UI thread, runOnUiThread only queues the redraw, so the dialog can close before
        // the redraw has run.
        progressDialog.dismiss();
    }
}
