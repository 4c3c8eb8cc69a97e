/*
 * Dialog button handler that only dismisses its dialog. Unlike DontShowAgainClickListener, it
 * writes no preference.
 */
package com.view;

import android.content.DialogInterface;

/**
 * "OK" on the hint dialog: closes it.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    OkClickListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
