/*
 * Handler for the folder button: each press starts FolderActivity from the menu with a plain
 * intent and no extras.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.velrenix.womensaree.activity.FolderActivity;

class OpenFolderClickListener implements View.OnClickListener {

   private final WomenSareMenu menu;

   OpenFolderClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(View view) {
      menu.startActivity(new Intent(menu, FolderActivity.class));
   }
}
