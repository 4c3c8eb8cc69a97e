/*
 * Click handler that tells the editor activity's suit view to blur its suit images.
 */
package com.velrenix.womensaree.activity;

import android.view.View;

/**
 * Blurs the suit view's pictures.
 */
class BlurClickListener implements View.OnClickListener {
    final EditorActivity activity;

    BlurClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.suitView.blurSuitImages();
    }
}
