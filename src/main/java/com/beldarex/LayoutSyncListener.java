/*
 * On every global layout of the edit area, sizes the sticker top view, the sticker view and the
 * image view to the edit area's width and height, then hands the sticker view to the editor.
 * StickerTouchListener.topView must already be set when this runs.
 */
package com.beldarex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.stickers.StickerTouchListener;
import com.view.StickerView;

class LayoutSyncListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SuitEditorAdjActivity editor;
    final StickerView stickerView;

    LayoutSyncListener(SuitEditorAdjActivity editor, StickerView stickerView) {

        this.editor=editor;
        this.stickerView=stickerView;
    }

    @Override
    public void onGlobalLayout()
    {

        //resizing the views....

        FrameLayout.LayoutParams topParams =
                (FrameLayout.LayoutParams) StickerTouchListener.topView.getLayoutParams();
        // Edited in place with no setLayoutParams call, so the new size is picked up when the view
        // is next laid out.
        topParams.width = editor.editArea.getWidth();
        topParams.height = editor.editArea.getHeight();

        FrameLayout.LayoutParams stickerParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        // Setting params asks for another layout, which calls this again: only when the size changed.
        boolean changed = stickerParams.width != editor.editArea.getWidth() || stickerParams.height != editor.editArea.getHeight();

        stickerParams.width = editor.editArea.getWidth();
        stickerParams.height = editor.editArea.getHeight();

        if (changed) {
            stickerView.setLayoutParams(stickerParams);

            // The image view gets the very same params object as the sticker view, so both carry
            // one size.
            editor.imageView.setLayoutParams(stickerParams);
        }

        // Runs on every pass, not only when the size changed.
        editor.setStickerView(stickerView);
    }
}
