package com.velrenix.womensaree.activity;

import android.view.View;

import com.stickers.StickerTouchListener;

/**
 * Clears the sticker selection, then hides the border and icons.
 */
class ResetClickListener implements View.OnClickListener {
    final EditorActivity activity;

    ResetClickListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickerTouchListener.reset();
        activity.clearStickerControls();
    }
}
