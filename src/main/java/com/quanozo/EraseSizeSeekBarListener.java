/*
 * Sends the brush size bar to the erase editor and its label on every change. The editor halves
 * the raw progress into a radius and the label shows the same half, so progress 30 gives 15 in
 * both.
 */
package com.quanozo;

import android.widget.SeekBar;
import com.yoga.photosuit.R;

/**
 * The brush size; shown as half the progress, like setupTabs shows it.
 */
class EraseSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final EraseEditorActivity owner;

   EraseSizeSeekBarListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      this.owner.editor.setEraseOffset(progress);
      this.owner.eraseBrushSizeView.setText(this.owner.getString(R.string.text_erase_brush_size, progress / 2));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
