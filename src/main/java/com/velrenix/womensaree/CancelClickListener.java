/*
 * Handler for the No button of the update prompt; it only dismisses the dialog and leaves the menu
 * running.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

   private final WomenSareMenu menu;

   CancelClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
