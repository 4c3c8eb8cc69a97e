package com.view;

import android.content.DialogInterface;

/**
 * "Don't show again" on the hint dialog: stores the flag, then closes the dialog.
 */
class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DontShowAgainClickListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply writes in the background, and dismiss does not wait for it.
        suitView.prefs.edit().putBoolean(suitView.dontShowAgainKey, true).apply();
        dialog.dismiss();
    }
}
