/*
 * Dialog button handler bound to an EditorActivity; a click dismisses the dialog and takes no
 * other action.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    DismissDialogListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
