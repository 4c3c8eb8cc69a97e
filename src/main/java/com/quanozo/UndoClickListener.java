/*
 * Undo button handler. It undoes one editor step and refreshes both buttons. Its own check dims a
 * disabled undo button to 0.4, but updateUndoButton sets the final state afterwards, which is 0.3
 * when disabled.
 */
package com.quanozo;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   UndoClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.editor.undo();
      if(this.owner.editor.canUndo()) {
         this.owner.undoButton.setEnabled(true);
         this.owner.undoButton.setAlpha(1.0F);
      } else {
         this.owner.undoButton.setEnabled(false);
         this.owner.undoButton.setAlpha(0.4F);
      }

      this.owner.updateUndoButton();
      this.owner.updateRedoButton();
   }
}
