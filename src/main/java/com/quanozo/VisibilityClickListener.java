package com.quanozo;

import android.view.View;

/**
 * Shows or hides the suit behind the image being erased.
 */
class VisibilityClickListener implements View.OnClickListener {
   final EraseEditorActivity owner;

   VisibilityClickListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.editor.suitVisible = !this.owner.editor.suitVisible;
      // onDraw reads suitVisible, so a redraw is needed for the change to show.
      this.owner.editor.invalidate();
   }
}
