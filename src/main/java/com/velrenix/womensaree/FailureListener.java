/*
 * Failure handler attached to the remote config fetch; it shows the exception message in a short
 * toast over the menu.
 */
package com.velrenix.womensaree;

import android.widget.Toast;

class FailureListener implements com.google.android.gms.c.b_2 {
   private final WomenSareMenu menu;

   FailureListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void a(Exception e) {
      Toast.makeText(menu, "Exception:" + e.getMessage(), Toast.LENGTH_SHORT).show();
   }
}
