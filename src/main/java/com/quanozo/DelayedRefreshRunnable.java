/*
 * Posts ViewRefreshRunnable so the editor refreshes on the UI thread, waits 10 ms, then dismisses
 * the progress dialog, even after an exception.
 */
package com.quanozo;

import android.app.ProgressDialog;

class DelayedRefreshRunnable
    implements Runnable
{
    final BgEraserActivity activity;
    final ProgressDialog progressDialog;

    DelayedRefreshRunnable(BgEraserActivity bgEraserActivity, ProgressDialog progressdialog)
    {
        activity = bgEraserActivity;
        progressDialog = progressdialog;
    }

    @Override
    public void run()
    {
        try
        {
            activity.runOnUiThread(new ViewRefreshRunnable(this));
            Thread.sleep(10L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Off the UI thread, runOnUiThread only queues the refresh, so the dialog can close before
        // the refresh has run.
        progressDialog.dismiss();
    }
}
