/*
 * Click handler for the erase editor's confirm button. It stores the editor's result bitmap in
 * BitmapHolder, which keeps its own copy, then finishes with RESULT_OK.
 */
package com.quanozo;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   ConfirmClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      BitmapHolder.getInstance().setBitmap(this.owner.editor.getResultBitmap());
      this.owner.setResult(Activity.RESULT_OK);
      this.owner.finish();
   }
}
