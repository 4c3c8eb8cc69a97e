/*
 * Handler for the share button: it sends a plain-text message offered through a system chooser
 * titled "Share Via". The subject is the app name and the body is a store link for this package.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.yoga.photosuit.R;

class ShareAppClickListener implements View.OnClickListener {

   private final WomenSareMenu menu;

   ShareAppClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Both the subject and the text read app_name from resources, so changing that string
      // changes the shared message too.
      intent.putExtra(Intent.EXTRA_SUBJECT, "" + menu.getResources().getString(R.string.app_name));
      intent.putExtra(Intent.EXTRA_TEXT,
              "Hey!\nTry this awesome app '" + menu.getResources().getString(R.string.app_name) +
                      "' at\n" + "https://play.google.com/store/apps/details?id=" +
                      menu.getPackageName());

      menu.startActivity(Intent.createChooser(intent, "Share Via"));
   }
}
