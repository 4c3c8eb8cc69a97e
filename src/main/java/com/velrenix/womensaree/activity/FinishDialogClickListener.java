/*
 * Dialog button handler that dismisses the dialog and then finishes EditorActivity, which closes
 * the editor screen.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener
{
    final EditorActivity activity;

    FinishDialogClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
