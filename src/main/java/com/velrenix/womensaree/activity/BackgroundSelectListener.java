package com.velrenix.womensaree.activity;

import com.velrenix.womensaree.suit.BackgroundSelector;

/**
 * Forwards the chosen background path straight to the editor's suit view.
 */
class BackgroundSelectListener implements BackgroundSelector.BgSelectListener {
    final EditorActivity activity;

    BackgroundSelectListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackgroundSelected(String path) {
        this.activity.suitView.setSuitViewBackGround(path);
    }
}
