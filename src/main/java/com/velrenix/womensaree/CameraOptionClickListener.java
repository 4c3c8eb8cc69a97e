/*
 * Handles the camera choice in the gallery-or-camera dialog: it closes that dialog first, then
 * asks the menu to start a camera capture.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class CameraOptionClickListener implements View.OnClickListener {

   private final WomenSareMenu menu;
   private final Dialog dialog;

   CameraOptionClickListener(WomenSareMenu menu, Dialog dialog) {
      this.menu = menu;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
      menu.openCamera();
   }
}
