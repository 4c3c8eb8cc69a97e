/*
 * One-shot layout listener. On API 16 and later it removes itself, records mainLayout's measured
 * height on the activity and calls prepareEditor; removeOnGlobalLayoutListener exists only from
 * API 16.
 */
package com.quanozo;

import android.os.Build;
import android.view.ViewTreeObserver;

class HeightMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final EraseEditorActivity owner;

   HeightMeasureListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onGlobalLayout() {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.owner.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         this.owner.measuredHeight = this.owner.mainLayout.getMeasuredHeight();
         this.owner.prepareEditor();
      }

   }
}
