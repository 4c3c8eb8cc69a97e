/*
 * Handler for the exit button of the back-press dialog: it dismisses the dialog first, then
 * finishes the menu activity.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
   private final WomenSareMenu menu;

   ExitClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
      menu.finish();
   }
}
