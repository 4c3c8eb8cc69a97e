/*
 * Handler for the positive button of the back-press dialog: it dismisses the dialog, then has the
 * menu open a chooser for sending feedback.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class FeedbackClickListener implements DialogInterface.OnClickListener {
   private final WomenSareMenu menu;

   FeedbackClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
      menu.sendFeedback();
   }
}
