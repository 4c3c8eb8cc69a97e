package com.beldarex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.stickers.StickerTouchListener;
import com.view.StickerView;

/**
 * Keeps the sticker overlay, sticker view and image view the same size as the edit area.
 */
class LayoutSyncListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SuitEditorAdjActivity editor;
    final StickerView stickerView;

    LayoutSyncListener(SuitEditorAdjActivity editor, StickerView stickerView) {

        this.editor=editor;
        this.stickerView=stickerView;
    }

    /**
     * Runs on every layout pass, not just once, so sizes follow later changes.
     */
    @Override
    public void onGlobalLayout()
    {

        //resizing the views....

        FrameLayout.LayoutParams ll =
                (FrameLayout.LayoutParams) StickerTouchListener.topView.getLayoutParams();
        ll.width = editor.editArea.getWidth();
        ll.height = editor.editArea.getHeight();

        FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        // Setting params asks for another layout, which calls this again: only when the size changed.
        boolean changed = ll2.width != editor.editArea.getWidth() || ll2.height != editor.editArea.getHeight();

        ll2.width = editor.editArea.getWidth();
        ll2.height = editor.editArea.getHeight();

        if (changed) {
            stickerView.setLayoutParams(ll2);

            // The image view reuses the sticker view's params object, so both always change together.
            editor.imageView.setLayoutParams(ll2);
        }

        editor.setStickerView(stickerView);
    }
}
