/*
 * Redo button handler. It redoes one editor step, then refreshes both the undo and redo buttons,
 * since a redo can change either one.
 */
package com.quanozo;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   RedoClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.editor.redo();
      this.owner.updateUndoButton();
      this.owner.updateRedoButton();
   }
}
