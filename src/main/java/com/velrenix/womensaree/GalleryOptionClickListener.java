/*
 * Handles the gallery choice in the gallery-or-camera dialog: it closes the dialog, then asks the
 * menu to open the image picker, which checks permission first.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class GalleryOptionClickListener implements View.OnClickListener {


   private final WomenSareMenu menu;
   private final Dialog dialog;

   GalleryOptionClickListener(WomenSareMenu menu, Dialog dialog) {
      this.menu = menu;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
      menu.openGallery();
   }
}
