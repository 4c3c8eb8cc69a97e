/*
 * Handles Yes in the rewarded video dialog: closes the dialog, then asks AdManager to show a
 * rewarded ad for the editor, passing on the unlock listener from the sticker screen.
 */
package com.beldarex;

import android.content.DialogInterface;

import com.velrenix.womensaree.suit.AdManager;
import com.stickers.StickerFragment;

class UnlockDialogClickListener implements DialogInterface.OnClickListener
{
    final SuitEditorAdjActivity editor;
    final StickerFragment.UnlockListener listener;

    UnlockDialogClickListener(SuitEditorAdjActivity editor, StickerFragment.UnlockListener listener)
    {
        this.editor=editor;

        this.listener=listener;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        AdManager.showRewardedAd(editor,listener);
    }
}
