/*
 * Dialog button handler for EditorActivity dialogs; a click only dismisses the dialog and leaves
 * the activity open.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

class EditorDismissClickListener implements DialogInterface.OnClickListener
{
    final EditorActivity activity;

    EditorDismissClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
