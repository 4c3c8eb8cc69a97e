/*
 * Sends the offset bar's progress to the erase editor while the bar moves, both as the label text
 * and as the editor's offset. Only onProgressChanged acts; the start and stop callbacks are empty.
 */
package com.quanozo;

import android.widget.SeekBar;
import android.widget.TextView;
import com.yoga.photosuit.R;

/**
 * The distance between the finger and the point erased or repaired.
 */
class OffsetDistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final EraseEditorActivity owner;
   final TextView indicator;

   OffsetDistanceSeekBarListener(EraseEditorActivity activity, TextView indicator) {
      this.owner = activity;
      this.indicator = indicator;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      this.indicator.setText(this.owner.getString(R.string.text_offsetDistance, progress));
      this.owner.editor.setOffset(progress);
      // Redraws the editor right away rather than waiting for the next stroke.
      this.owner.editor.invalidate();
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
