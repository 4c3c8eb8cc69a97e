package com.view;

import android.view.MotionEvent;
import android.view.View;

import com.stickers.StickerTouchListener;

/**
 * SuitView's top view: touches on a sticker go to the sticker view, the rest move the suit.
 */
class TopViewTouchListener extends StickerTouchListener {
    final SuitView suitView;

    TopViewTouchListener(SuitView suitView) {
        // The sticker view is taken from suitView here, because super must run before the field
        // can be set.
        super(suitView.getStickerView());
        this.suitView = suitView;
    }

    @Override
    protected boolean onOtherTouch(View v, MotionEvent event) {
        return suitView.onTouch(v, event);
    }
}
