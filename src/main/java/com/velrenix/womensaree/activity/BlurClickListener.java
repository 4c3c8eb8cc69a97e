package com.velrenix.womensaree.activity;

import android.view.View;

/**
 * Click handler that triggers the suit view's action.
 */
class SuitActionClickListener implements View.OnClickListener {
    final EditorActivity activity;

    SuitActionClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.suitView.blurSuitImages();
    }
}
