/*
 * Handles the completion of the remote config fetch started in setupRemoteConfig. When task.b() is
 * true, it calls remoteConfig.b(), copies the result of remoteConfig.a for each named key into
 * PreferenceStore, and parses the restricted version code. Otherwise it only shows a toast. On
 * both branches it ends by calling showUpdateDialog, so the update prompt is checked after this
 * handler runs.
 */
package com.velrenix.womensaree;

import android.util.Log;
import android.widget.Toast;

import com.velrenix.womensaree.suit.PreferenceStore;

class ConfigFetchListener implements com.google.android.gms.c.a_2<Void> {
   private final WomenSareMenu menu;

   ConfigFetchListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void a(com.google.android.gms.c.e<Void> task) {
      if (task.b()) {
         menu.remoteConfig.b();
         PreferenceStore.getInstance().setAppPromotionUrl(menu.remoteConfig.a("apppromotionurl"));

         String path = menu.remoteConfig.a("stickers_remote_path");
         PreferenceStore.getInstance().setStickersRemotePath(path);
         PreferenceStore.getInstance().setStickersFilePath(menu.remoteConfig.a("stickers_file_path"));

         PreferenceStore.getInstance().setSuitRemotePath(menu.remoteConfig.a("suit_remote_base_path"));
         PreferenceStore.getInstance().setSuitFilePath(menu.remoteConfig.a("suit_file_name"));

         PreferenceStore.getInstance().setBgRemotePath(menu.remoteConfig.a("bg_remote_base_path"));
         PreferenceStore.getInstance().setBgFilePath(menu.remoteConfig.a("bg_filepath"));


         String restrictedversioncode = menu.remoteConfig.a("restrictedversioncode");
         try {
            // A value that is not a whole number, such as "12a", throws NumberFormatException.
            // That exception is only logged, so the restricted code is not stored and the update
            // check below still runs.
            int code = Integer.parseInt("" + restrictedversioncode);
            PreferenceStore.getInstance().setRestrictedVersionCode(code);
         } catch (NumberFormatException e) {
            Log.e(menu.getClass().getName(), "RemoteConfig.NumberFormatException:" + e.getMessage());
         }


      } else {
         Toast.makeText(menu, "Task Unsuccessful", Toast.LENGTH_SHORT).show();
      }

      menu.showUpdateDialog();
   }
}
