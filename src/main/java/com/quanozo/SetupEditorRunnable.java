package com.quanozo;

import android.widget.RelativeLayout;
import lib.eraser.ImageUtils;

/**
 * Posted after the first layout: builds the editor from the source fitted into the main layout,
 * centred, then the tabs and bars.
 */
class SetupEditorRunnable implements Runnable {
   final EraseEditorActivity owner;

   SetupEditorRunnable(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void run() {
      EraseEditorActivity activity = this.owner;
      activity.editor = new EraseView(activity);
      activity.editor.source = activity.sourceBitmap;
      activity.editor.suit = activity.maskBitmap;
      // Runs after layout, because mainLayout's width is 0 before the first layout pass.
      activity.editor.setImageBitmap(ImageUtils.scaleToFit(activity.sourceBitmap, activity.mainLayout.getWidth(), activity.measuredHeight));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      activity.mainLayout.addView(activity.editor, params);
      activity.editor.setUndoRedoListener(new EraseUndoRedoListener(activity));
      // The editor is created before setupTabs because the tab and bar listeners use owner.editor.
      activity.setupTabs();
   }
}
