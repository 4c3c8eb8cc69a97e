package com.beldarex;

import android.view.MotionEvent;
import android.view.View;

import com.stickers.StickerTouchListener;
import com.yoga.photosuit.R;

/**
 * The editor's top view: touches on a sticker go to the sticker view, the rest move the picture.
 */
class StickerTopTouchListener extends StickerTouchListener {
    final SuitEditorAdjActivity editor;

    StickerTopTouchListener(SuitEditorAdjActivity editor) {
        // The sticker view is looked up here, so the editor's layout must already be set when this
        // is built.
        super(editor.findViewById(R.id.sticker_view_bear));
        this.editor = editor;
    }

    @Override
    protected boolean onOtherTouch(View v, MotionEvent event) {
        // Touches that hit no sticker go to the editor's handler, and its return value is passed
        // on.
        return editor.onTouch(v, event);
    }
}
