package com.quanozo;

import android.view.View;

/**
 * Brings back the whole original image (undoable).
 */
class ResetClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   ResetClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.editor.reset();
   }
}
