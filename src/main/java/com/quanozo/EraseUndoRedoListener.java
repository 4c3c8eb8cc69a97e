package com.quanozo;

import lib.eraser.Eraser;

/**
 * Keeps the undo and redo buttons in step with the editor after every stroke.
 */
class EraseUndoRedoListener implements Eraser.UndoRedoListener {
   final EraseEditorActivity owner;

   EraseUndoRedoListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onUndoChanged(boolean enabled, int count) {
      // The flag and count are not passed on; updateUndoButton takes no arguments.
      this.owner.updateUndoButton();
   }

   @Override
   public void onRedoChanged(boolean enabled, int count) {
      this.owner.updateRedoButton();
   }
}
