/*
 * Handler for the rate-us button: it builds the store details link for this app's own package name
 * and opens it through a StoreOpenTask on the menu.
 */
package com.velrenix.womensaree;

import android.view.View;

import com.velrenix.womensaree.suit.StoreOpenTask;

class RateUsClickListener implements View.OnClickListener {
   private final WomenSareMenu menu;

   RateUsClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(View view) {
      String appStoreLink = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
      new StoreOpenTask(menu).execute(appStoreLink);
   }
}
