/*
 * Click handler for the erase editor's cancel button. It ends the screen with RESULT_CANCELED and
 * leaves BitmapHolder unchanged.
 */
package com.quanozo;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   CancelClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.setResult(Activity.RESULT_CANCELED);
      this.owner.finish();
   }
}
