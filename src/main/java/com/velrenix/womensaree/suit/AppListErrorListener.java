/*
 * Handles a failed app-list request by logging the error message under AppListLoader's tag and
 * hiding the progress dialog.
 */
package com.velrenix.womensaree.suit;

import android.app.ProgressDialog;

final class AppListErrorListener implements b.b.a.s.ErrorListener
{

    final ProgressDialog dialog;

    AppListErrorListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void a(b.b.a.x error)
    {
        b.b.a.y.b(AppListLoader.TAG, "Error: " + error.getMessage());
        dialog.hide();
    }

}
