/*
 * Handler for the Update button of the update prompt: it dismisses the dialog first, then opens
 * this package's store details link through a StoreOpenTask run on the menu.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

import com.velrenix.womensaree.suit.StoreOpenTask;

class UpdateClickListener implements DialogInterface.OnClickListener {
   private final WomenSareMenu menu;

   UpdateClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
      String appStoreLink = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
      new StoreOpenTask(menu).execute(appStoreLink);
   }
}
