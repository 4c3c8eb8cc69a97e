/*
 * Turns vertical seek bar progress into a suit height for the editor activity's suit view.
 */
package com.velrenix.womensaree.activity;

import android.widget.SeekBar;

import com.widgets.VerticalSeekBar;

class SuitHeightSeekListener implements SeekBar.OnSeekBarChangeListener{
    final EditorActivity activity;
    final VerticalSeekBar bar;

    SuitHeightSeekListener(EditorActivity activity, VerticalSeekBar bar){
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Measured from the top, pos is max minus progress, halved with integer division, then
        // multiplied by ten. For example, max 100 and progress 37 give 63, then 31, then height
        // 310. A pos of 0 or 1 leaves the height unchanged.
        int pos = bar.getMax() - progress;
        if (pos > 1) {
            pos = (pos / 2) * 10;
            activity.suitView.setSuitHeight(pos);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
