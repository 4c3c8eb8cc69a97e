/*
 * Yes handler of BaseActivity's rewarded-video dialog. It dismisses the dialog, then starts a
 * rewarded ad through AdManager and passes along the sticker picker's unlock listener.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

import com.velrenix.womensaree.suit.AdManager;
import com.stickers.StickerPicker;

class RewardedVideoClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;
    final StickerPicker.UnlockListener unlockListener;

    RewardedVideoClickListener(BaseActivity activity, StickerPicker.UnlockListener unlockListener){
        this.activity = activity;
        this.unlockListener = unlockListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdManager.showRewardedAd(activity, unlockListener);
    }
}
