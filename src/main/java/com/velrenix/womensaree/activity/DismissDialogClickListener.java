/*
 * Button handler used as the No choice of BaseActivity's rewarded-video dialog; a click only
 * dismisses the dialog.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
