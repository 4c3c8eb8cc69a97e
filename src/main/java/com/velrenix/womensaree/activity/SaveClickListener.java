package com.velrenix.womensaree.activity;

import android.view.View;

import com.stickers.StickerTouchListener;

/**
 * Save button: clears the sticker selection, then hides the border and icons and captures the
 * picture for the adjust screen.
 */
class SaveClickListener implements View.OnClickListener {
    final EditorActivity activity;

    SaveClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the shared gesture flag first, so a sticker gesture in progress cannot keep
        // claiming touches after saving.
        StickerTouchListener.reset();
        activity.clearStickerControls();
    }
}
