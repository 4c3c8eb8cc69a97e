/*
 * Passes each background path chosen in BgSelectFragment to the editor activity's suit view, which
 * sets it as the background.
 */
package com.velrenix.womensaree.activity;

import com.velrenix.womensaree.suit.BgSelectFragment;

class BackgroundSelectListener implements BgSelectFragment.BgSelectListener {
    final EditorActivity activity;

    BackgroundSelectListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBgSelected(String path) {
        this.activity.suitView.setSuitViewBackGround(path);
    }
}
