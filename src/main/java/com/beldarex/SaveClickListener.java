/*
 * On tap, resets sticker touch state; only when PermissionHelper.request with code 0 returns true
 * does it clear sticker controls, which in the editor starts saving and sharing.
 */
package com.beldarex;

import android.view.View;

import com.velrenix.womensaree.suit.PermissionHelper;
import com.stickers.StickerTouchListener;

class SaveClickListener implements View.OnClickListener
{
    final SuitEditorAdjActivity editor;

    SaveClickListener(SuitEditorAdjActivity editor)
    {
        this.editor=editor;
    }
    @Override
    public void onClick(View view)
    {
        StickerTouchListener.reset();
        if (PermissionHelper.request(editor,0)) {
            editor.clearStickerControls();
        }

    }
}
