/*
 * Handler for the start button that asks the menu to show its gallery-or-camera picker dialog.
 */
package com.velrenix.womensaree;

import android.view.View;

class ShowPickerClickListener implements View.OnClickListener {

   private final WomenSareMenu menu;

   ShowPickerClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(View view) {
      menu.showPickerDialog();
   }
}
