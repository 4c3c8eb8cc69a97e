/*
 * Dismisses the dialog it belongs to when its button is clicked, whatever button index arrives;
 * nothing else is changed.
 */
package com.beldarex;

import android.content.DialogInterface;

/**
 * "No" on the rewarded video dialog: closes it.
 */
class RewardedDialogCancelListener implements DialogInterface.OnClickListener {
    final SuitEditorAdjActivity editor;

    RewardedDialogCancelListener(SuitEditorAdjActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
