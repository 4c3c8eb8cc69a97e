package com.quanozo;

import android.widget.SeekBar;

/**
 * The magic erase threshold: the number is shown while moving, and on release the last magic
 * erase is done again with it.
 */
class MagicThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final EraseEditorActivity owner;

   MagicThresholdSeekBarListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      this.owner.autoErase.setText(String.valueOf(progress));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // Applied only on release, so the magic erase is not redone at every step of the drag.
      this.owner.editor.setMagicThreshold(seekBar.getProgress());
      this.owner.editor.applyThreshold();
   }
}
